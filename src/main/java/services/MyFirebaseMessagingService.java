/*
 * Shows a system notification for each incoming push message that carries a notification payload.
 * handleIntent first stores the raw notification body in preferences under "url", then hands the
 * intent to the SDK, which calls onMessageReceived. showNotification picks the tap target from the
 * "activity" data key: the article screen, given the stored "url" and the "source" value, or the
 * news screen otherwise. On Android O and later it also creates the notification channel before
 * posting.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.e.protailtunisie.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import metier.PrefManager;

import staticclass.General;

import ui.activity.AoneArticle;
import ui.activity.NewsActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part and are ignored here.
        if (remoteMessage.getNotification() != null)
            showNotification(remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getTitle(),remoteMessage.getData().get("activity"),remoteMessage.getData().get("source"));
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            if(intent.hasExtra("gcm.notification.body")) {
                // Preferences are set up here when the body is present, so General.prefManager is
                // ready when showNotification reads "url".
                General.prefManager = new PrefManager(this);
                General.prefManager.initSharedPreference();
                String body = intent.getExtras().get("gcm.notification.body") + "";
                General.prefManager.saveStringSharedPreference("url", body);}
        }catch (Exception e){}
        // After the body is kept: the SDK calls onMessageReceived from here, which reads "url".
        super.handleIntent(intent);
    }

    private void showNotification(String message, String title, String activity,String source) {
        try {
        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        Intent notificationIntent;
        Bundle bundle = new Bundle();
        // a message without an "activity" key opens the news screen
        switch (String.valueOf(activity)){
            case "AoneArticle":
    // The notification body saved by handleIntent is passed as the article's "url".
    bundle.putString("url",General.prefManager.getStringSharedPreference("url"));
    bundle.putString("source",source);
    notificationIntent = new Intent(this, AoneArticle.class);
    notificationIntent.putExtras(bundle);
    break;
            default: 
    notificationIntent = new Intent(this, NewsActivity.class);
}


        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification, so each new one updates the extras of
        // the same PendingIntent; FLAG_ONE_SHOT lets it be used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses the alarm ringtone rather than the notification sound; on Android O and later, the
        // channel's sound applies instead of this one.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)//a resource for your custom small icon
                .setContentTitle(title)//the "title" value you sent in your notification
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(message)//ditto
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setSound(alarmSound);
        builder.setContentIntent(pendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android version depending on API level
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Portail Tunisie",
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this call for each message has no further effect.
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }
        // Id 0 for every message, so each notification replaces the previous one instead of
        // stacking.
        mNotifyMgr.notify(0, builder.build());
        }catch (Exception e){}
    }
}
