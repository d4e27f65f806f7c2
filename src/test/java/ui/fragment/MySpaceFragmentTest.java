/*
 * Checks that the team spinner on the navigation_mySpace tab starts at position 0 of 19 entries.
 * Picking a team must save it both as an index and as a name through PrefManager. A second
 * HomeScreenActivity must show the saved team. The spinner is reached by selecting the
 * bottom-navigation item and idling the main looper so the fragment transaction runs.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.e.protailtunisie.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import metier.PrefManager;
import staticclass.Constants;
import ui.activity.HomeScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class MySpaceFragmentTest {

    @org.junit.Before
    public void pictures() {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
    }


    private static Spinner openMySpace(HomeScreenActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mySpace);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.spEquipe);
    }

    @Test
    public void theChosenTeamIsSavedAsIndexAndNameAndShownWhenMonEspaceOpensAgain() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Spinner teams = openMySpace(home);
        assertTrue(teams.isShown());
        assertEquals(19, teams.getAdapter().getCount());
        assertEquals(0, teams.getSelectedItemPosition());

        // The selection listener is run through the main looper, so it is idled before the
        // preferences are read.
        teams.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        // A separate PrefManager reads the same shared preferences the fragment wrote, checking
        // what was stored rather than what is shown.
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.initSharedPreference();
        assertEquals(5, prefs.getIntSharedPreference(Constants.C_EQUIPEINDICE));
        assertEquals("EST", prefs.getStringSharedPreference(Constants.C_EQUIPE));

        // A new activity with a new fragment, so position 5 can only come from the stored
        // preference.
        HomeScreenActivity again = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Spinner shown = openMySpace(again);
        assertEquals(5, shown.getSelectedItemPosition());
        assertEquals("EST", ((TextView) shown.getSelectedView().findViewById(R.id.tvspinner)).getText().toString());
    }
}
