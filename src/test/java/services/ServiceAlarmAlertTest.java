/*
 * Follows one alarm from scheduling to its stop button. Alarm.schedule sets an AlarmManager alarm,
 * and firing it makes the receiver start ServiceAlarmAlert. The started service goes to the
 * foreground with a notification while a MediaPlayer plays R.raw.adhan_fajr. The notification's
 * Arrêter action, sent back through onStartCommand, stops the foreground state and ends the
 * player. DeviceTelephonyManager, registered through @Config, delays the first call-state callback
 * the way a device does.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.e.protailtunisie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import metier.Alarm;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceAlarmAlertTest.DeviceTelephonyManager.class)
public class ServiceAlarmAlertTest {

    /**
     * A device tells a new PhoneStateListener the current call state through the listener's
     * looper, after listen() returns; Robolectric calls it inside listen(). This posts it, as a
     * device does.
     */
    @Implements(TelephonyManager.class)
    public static class DeviceTelephonyManager extends ShadowTelephonyManager {
        @Override
        protected void initListener(PhoneStateListener listener, int flags) {
            // super.initListener runs from a posted Runnable, so the listener first hears the call
            // state when the main looper next idles, after listen() has returned.
            new Handler(Looper.getMainLooper()).post(() -> DeviceTelephonyManager.super.initListener(listener, flags));
        }
    }

    @Test
    public void theAlarmRingsTheFajrAdhanUnderItsNotificationAndArreterStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a 60 000 ms duration and no preparation delay, so the players
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player's shadow as it is created; the service's first player is
        // players.get(0).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 4);
        time.set(Calendar.MINUTE, 10);
        // The text fajr set here comes back as the notification text, and the asserts expect the
        // matching adhan_fajr resource.
        new Alarm(1, 1, time, "**", true, "fajr", Alarm.Difficulty.EASY).schedule(app);

        // the time comes: AlarmManager sends the broadcast, the receiver starts the service
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm set = shadowOf(alarms).peekNextScheduledAlarm();
        shadowOf(alarms).fireAlarm(set);
        // Idling delivers the broadcast fireAlarm sent, and the receiver's start of the service is
        // recorded on the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceAlarmAlert.class.getName(), started.getComponent().getClassName());

        // Builds the service with the very intent the receiver sent, then calls onCreate and
        // onStartCommand with start id 1.
        ServiceController<ServiceAlarmAlert> controller = Robolectric.buildService(ServiceAlarmAlert.class, started).create().startCommand(0, 1);
        ServiceAlarmAlert service = controller.get();
        // Runs the main looper work the start posted, including the call-state callback that
        // DeviceTelephonyManager posts.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("fajr", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Arrêter", notification.actions[0].title.toString());
        assertEquals(R.raw.adhan_fajr, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // "Arrêter"
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // Start id 2 delivers the stop intent the way the action's PendingIntent would.
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
