/*
 * Posts the radio's notification under one fixed id, so each startNotify call replaces the one
 * shown, and cancelNotify removes it. Whenever the status is not playing, and on cancel, it calls
 * the StopPauseState given at construction. Each button is a PendingIntent that starts
 * RadioService with its action.
 */
package player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.e.protailtunisie.R;

import services.RadioService;

/**
 * The radio's media notification: the station playing, with play or pause, and stop. Its buttons
 * send RadioService.ACTION_PLAY, ACTION_PAUSE and ACTION_STOP to the service.
 */
public class MediaNotificationManager {
    public static final int NOTIFICATION_ID = 555;
    private static final String CHANNEL_ID = "radio";
    private final RadioService service;
    private final StopPauseState stopPauseState;
    private final NotificationManager notificationManager;

    public interface StopPauseState {
        void stopPause();
    }

    public MediaNotificationManager(RadioService service, StopPauseState stopPauseState) {
        this.service = service;
        this.stopPauseState = stopPauseState;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void startNotify(String status) {
        // Only the exact text "PlaybackStatus_PLAYING" counts as playing; any other status text
        // gets the play button and no ongoing flag.
        boolean playing = status.equals("PlaybackStatus_PLAYING");
        if (!playing) {
            stopPauseState.stopPause();
        }
        // Notification channels exist from Android O on; creating one that already exists leaves
        // it as it is, so doing this on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Needs the service to have a current channel, whose title heads the notification.
        String title = service.getChannel().getTitreChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_arrow_black)
                .setContentTitle(title)
                .setContentText(service.getString(R.string.live_broadcast))
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (playing) {
            builder.addAction(0, "Pause", action(RadioService.ACTION_PAUSE, 1));
        } else {
            builder.addAction(0, "Lecture", action(RadioService.ACTION_PLAY, 0));
        }
        builder.addAction(0, "Stop", action(RadioService.ACTION_STOP, 2));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotify() {
        notificationManager.cancel(NOTIFICATION_ID);
        stopPauseState.stopPause();
    }

    /**
     * The request codes 0, 1 and 2 keep the play, pause and stop intents apart.
     */
    private PendingIntent action(String action, int requestCode) {
        Intent intent = new Intent(service, RadioService.class).setAction(action);
        return PendingIntent.getService(service, requestCode, intent, 0);
    }
}
