/*
 * Hosts the bottom navigation and shows one fragment at a time in a single container. On every
 * creation it resets the shared channel category and chosen channel in General to -1 and sets up
 * ads.
 */
package ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import metier.AdMob;

import staticclass.General;

import ui.fragment.AutreFragment;
import ui.fragment.FirstFragment;
import ui.fragment.MySpaceFragment;

public class HomeScreenActivity extends AppCompatActivity {

    Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        General.channelCategorie = -1;
        General.channelChosen = -1;
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AdMob.initAdmob(this);
        // The home fragment is committed directly at startup, without going through the navigation
        // listener.
        frag = new FirstFragment(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).commit();
        // Each tap builds a new fragment instance and replaces the container. An unmatched item id
        // leaves frag unchanged and commits it again. Returning true marks the tapped item as
        // selected.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        frag = new FirstFragment(HomeScreenActivity.this);
                        break;
                    case R.id.navigation_mySpace:
                        frag = new MySpaceFragment(HomeScreenActivity.this);
                        break;
                    case R.id.navigation_autre:
                        frag = new AutreFragment(HomeScreenActivity.this);
                        break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).commit();
                return true;
            }
        });

    }

}
