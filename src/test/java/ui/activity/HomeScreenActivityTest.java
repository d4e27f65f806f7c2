package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.e.protailtunisie.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.fragment.AutreFragment;
import ui.fragment.FirstFragment;
import ui.fragment.MySpaceFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @org.junit.Before
    public void pictures() {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
    }


    @Test
    public void eachBottomNavigationItemPutsItsFragmentInTheContainer() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FirstFragment);
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());

        nav.setSelectedItemId(R.id.navigation_mySpace);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MySpaceFragment);
        assertTrue(home.findViewById(R.id.spEquipe).isShown());

        nav.setSelectedItemId(R.id.navigation_autre);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AutreFragment);
        assertTrue(home.findViewById(R.id.lleval).isShown());

        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FirstFragment);
        assertTrue(home.findViewById(R.id.rvMenu).isShown());
    }
}
