/*
 * Rings an alarm tone, with optional vibration, as a foreground service. A start intent with no
 * action carries a serialized Alarm under the "alarm" extra; it posts a notification whose two
 * buttons start this same service again with the STOP or STOPVIBRATOR action. A call-state
 * listener pauses the tone while the phone rings and starts it again when the line is idle. The
 * WakeLocker lock is released once the tone has been started, and again on stop.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.e.protailtunisie.R;

import java.io.IOException;

import metier.Alarm;
import metier.SerializeHelper;
import metier.WakeLocker;

public class ServiceAlarmAlert extends Service {

    /**
     * Sent by the notification buttons and matched case-insensitively in onStartCommand.
     */
    private static final String ACTION_STOP = "STOP";
    private static final String ACTION_VIBRATOR = "STOPVIBRATOR";
    /**
     * Created per alarm in startAlarm and released on completion or in stopAlarm.
     */
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    private void startAlarm(Alarm alarm) {
        if (alarm.getAlarmTonePath() != "") {
            if (alarm.getVibrate()) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Repeat index 0 loops the pattern until cancelled: wait 1000 ms, vibrate 200,
                // pause 200, vibrate 200, then start over.
                vibrator.vibrate(new long[]{1000, 200, 200, 200}, 0);
            }


            // Ring the alarm
            try {

                // An alarm named "fajr", in any case, plays its own raw tone; every other name
                // plays the shared one.
                if (alarm.getAlarmName().equalsIgnoreCase("fajr"))
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.adhan_fajr);
                else
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.adhan);

                mediaPlayer.start();
                // When the tone ends, vibration is cancelled and the player is freed, so a later
                // STOP only meets an already released player.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if (vibrator != null)
                            vibrator.cancel();

                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                        }


                        try {
                            mediaPlayer.release();
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception ex) {
                mediaPlayer.release();
            }

        }

        // Reached whether or not the tone started.
        WakeLocker.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An empty action means a new alarm to ring; any other action is a button press from the
        // notification.
        String intentAction = intent.getAction();
        if (TextUtils.isEmpty(intentAction)) {
            Alarm alarm = null;
            byte[] abAlarm;
            Bundle bundle = intent.getExtras();

            try {
                abAlarm = bundle.getByteArray("alarm");
                // Create object alarm from byte array
                alarm = (Alarm) SerializeHelper.deserialize(abAlarm);
            } catch (IOException | ClassNotFoundException e) {

            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The id must match the one given to the builder below, or the notification is not
                // shown on Android 8 and later.
                NotificationChannel notificationChannel = new NotificationChannel("adhan", "adhan", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Intent stopIntent = new Intent(this, ServiceAlarmAlert.class);
            stopIntent.setAction(ACTION_STOP);
            // Each button targets this service with its own action, and stopAlarm removes the
            // notification through stopForeground.
            PendingIntent piStopAction = PendingIntent.getService(this, 3, stopIntent, 0);

            Intent vibratorStopIntent = new Intent(this, ServiceAlarmAlert.class);
            vibratorStopIntent.setAction(ACTION_VIBRATOR);
            PendingIntent piStopVibratorAction = PendingIntent.getService(this, 0, vibratorStopIntent, 0);


            Notification notification = new NotificationCompat.Builder(getApplicationContext(),"adhan")
                    .setAutoCancel(false)
                    .setContentTitle("اذان")
                    .setContentText(alarm.getAlarmName())
                    .addAction(R.drawable.ic_stop_white, "Arrêter", piStopAction)
                    .addAction(R.drawable.ic_stop_white, " Arrêter vibreur", piStopVibratorAction)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setWhen(System.currentTimeMillis())
                    .build();


            // Running in the foreground keeps the service alive while the tone plays; id 1 is the
            // notification that stopForeground(true) removes.
            startForeground(1, notification);

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

                    // OFFHOOK is not handled, so a tone paused when the phone rang stays paused
                    // through the call until idle.
                    switch (state) {

                        case TelephonyManager.CALL_STATE_IDLE:
                            try {
                                // Failures from a stopped or released player are swallowed.
                                mediaPlayer.start();
                            } catch (IllegalStateException e) {
                            }
                            break;


                        case TelephonyManager.CALL_STATE_RINGING:
                            try {
                                mediaPlayer.pause();
                            } catch (IllegalStateException e) {
                            }
                            break;
                    }

                    super.onCallStateChanged(state, incomingNumber);
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);

            // Ring the alarm
            this.startAlarm(alarm);
        } else {
            // User pressed stop. Stop ringing
            if (intentAction.equalsIgnoreCase(ACTION_STOP)) {
                this.stopAlarm();
                WakeLocker.release();
            } else if (intentAction.equalsIgnoreCase(ACTION_VIBRATOR)) {
                // Only vibration stops; the tone keeps playing.
                this.stopVibrator();
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported
        return null;
    }


    public void stopVibrator() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
        }
    }


    public void stopAlarm() {

        // Removes the foreground notification before the player is torn down.
        stopForeground(true);
        if (vibrator != null)
            vibrator.cancel();
        try {
            // Swallowing these exceptions lets STOP arrive after the tone has already finished and
            // released the player.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
        }

        try {
            mediaPlayer.release();
        } catch (Exception e) {
        }
    }


}
