/*
 * Drives the navigation_autre tab of HomeScreenActivity under Robolectric by clicking its rows and
 * reading each started intent from the activity's shadow. The first test checks the rate, share
 * and radio rows, then the web fallback for rating when no store app resolves, then the return to
 * the home tab. The second rebuilds the tab through its empty constructor, as the system does
 * after a rotation. It then checks that when the in-app review service cannot be bound, a rating
 * dialog appears and its positive button opens the same store intent as the rate row.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.e.protailtunisie.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LocalWeb;
import ui.activity.HomeScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class AutreFragmentTest {

    @org.junit.Before
    public void pictures() {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
    }


    @Test
    public void theRowsRateTheAppInTheStoreOrOnTheWebShareItAndOpenTheRadioAppThenHomeComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        nav.setSelectedItemId(R.id.navigation_autre);
        // Idling the main looper runs the fragment transaction queued by the selection, so the
        // container holds the new fragment when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AutreFragment);
        assertTrue(home.findViewById(R.id.lleval).isShown());

        home.findViewById(R.id.lleval).performClick();
        // getNextStartedActivity pops the oldest intent not yet read, so each click's intent is
        // read right after that click and the three rows cannot be confused.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.e.protailtunisie", rate.getDataString());

        home.findViewById(R.id.llshare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked: the store link must come last, whatever
        // message precedes it.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.e.protailtunisie"));

        home.findViewById(R.id.llradio).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.basicradioworld",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Without a store app, the rating goes to the store's web page.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true) set just above, startActivity throws for intents nothing
        // resolves, so the store-scheme intent fails on the next click and the code must fall
        // back. The fake browser entry registered for this web intent is what lets the fallback
        // resolve.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.e.protailtunisie"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.lleval).performClick();
        // Only the data string is compared, so the fake browser's package and class names need
        // only be non-empty placeholders for resolution.
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());

        // Selecting the home item swaps FirstFragment back into the same container, again only
        // after the looper is idled.
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FirstFragment);
        assertTrue(home.findViewById(R.id.rvMenu).isShown());
    }

    @Test
    public void aRebuiltAutreTabRatesTheAppAndTheReviewFallsBackToTheRatingDialog() throws Exception {
        // no Play Store: its review service cannot be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // as the system rebuilds the tab after a rotation: through the empty constructor
        AutreFragment autre = new AutreFragment();
        // commitNow runs the replace at once, so lleval exists for the click on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, autre).commitNow();

        home.findViewById(R.id.lleval).performClick();
        assertEquals("market://details?id=com.e.protailtunisie", shadowOf(home).getNextStartedActivity().getDataString());

        // the in-app review cannot start, the rating dialog comes instead
        autre.showRateApp();
        // showRateApp is called directly and the dialog appears after the failed bind, not at
        // once, hence the wait before reading the latest dialog.
        LocalWeb.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button must start the same store intent as the rate row; the idle lets any
        // posted work run before the intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.e.protailtunisie", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
