/*
 * Hosts two prayer pages in a ViewPager with tabs that follow it, starts ads through
 * AdMob.initAds, and deactivates Database each time the activity pauses. The latitude and
 * longitude fields are public and static, so any class can read or set them; this class does
 * neither.
 */
package ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;

import database.Database;

import metier.AdMob;

import ui.adapter.PrayPageAdapter;

public class Pray_Activity extends AppCompatActivity {
    private TabLayout tlprayers;
    private ViewPager vpPrayers;
    public static double latitudeSelected;
    public static double longitudeSelected;
    @Override
    protected void onPause() {
        Database.deactivate();
        super.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pray_);
        tlprayers = (TabLayout) findViewById(R.id.tlprayers);
        vpPrayers = (ViewPager) findViewById(R.id.vppray);
        AdMob.initAds(Pray_Activity.this);
        PrayPageAdapter pagerAdapter = new PrayPageAdapter(getSupportFragmentManager(), 2,this,this);
        vpPrayers.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the
        // visible page in step.
        tlprayers.setupWithViewPager(vpPrayers);
    }
}
