/*
 * Starts the video screen with an address extra and checks that the screen's video web view loads
 * exactly that address. Robolectric's web view shadow reports the last address passed to the view.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.e.protailtunisie.R;
import com.rw.videowebview.VideoWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void theVideoPlayerLoadsItsUrlInTheVideoWebview() {
        String url = "https://www.youtube.com/embed/abc123";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("urltoLoad", url)
                .putExtra("urlChannel", "other");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();

        VideoWebview webview = activity.findViewById(R.id.webview);
        // getLastLoadedUrl reports only the most recent load, so any later load of a different
        // address would fail this equality.
        assertEquals(url, shadowOf(webview).getLastLoadedUrl());
    }
}
