/*
 * Feeds FirebaseMessagingService intents straight to handleIntent and checks the notification
 * posted and where its tap leads. push builds one incoming message, and the test sends four of
 * them, each with its own message id. A push whose activity is AoneArticle opens that article,
 * with the body as its url and the source passed along. NewsActivity, or no activity at all, opens
 * the news screen. Each push is read back at notification id 0, so a later push replaces the
 * earlier one's tap.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.activity.AoneArticle;
import ui.activity.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A notification message as Firebase delivers it to the service. */
    private static Intent push(String id, String body, String activity) {
        // This RECEIVE intent carries the keys the service parses. gcm.notification.* supply the
        // title and body, gcm.n.e = 1 marks a notification message, and the remaining extras
        // arrive as data.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", id)
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "Urgent")
                .putExtra("gcm.notification.body", body)
                .putExtra("source", "nesma");
        // Left out when activity is null, to cover a message with no activity key.
        if (activity != null)
            push.putExtra("activity", activity);
        return push;
    }

    @Test
    public void aPushedArticleIsNotifiedAndItsTapOpensTheArticleShownOtherPushesTheNewsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.handleIntent(push("m1", "https://www.nessma.tv/ar/article/1", "AoneArticle"));

        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Urgent", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("https://www.nessma.tv/ar/article/1", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved Intent shows which screen a tap starts and with which extras.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AoneArticle.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://www.nessma.tv/ar/article/1", tap.getStringExtra("url"));
        assertEquals("nesma", tap.getStringExtra("source"));

        // A second article pushed before the first is tapped: the notification's tap opens the second.
        service.handleIntent(push("m2", "https://www.nessma.tv/ar/article/2", "AoneArticle"));
        // Each push uses a new google.message_id, since the service drops a message whose id it
        // has already handled.
        tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("https://www.nessma.tv/ar/article/2", tap.getStringExtra("url"));

        nm.cancelAll();
        service.handleIntent(push("m3", "Les titres du jour", "NewsActivity"));
        Intent news = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());

        // A message with no "activity" key is shown too, and opens the news screen.
        nm.cancelAll();
        service.handleIntent(push("m4", "Les titres du soir", null));
        news = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
    }
}
