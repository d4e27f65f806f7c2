/*
 * Pages for a two-tab prayer screen: tab 0 is a PrayersFragment built with the context and
 * activity, and tab 1 is a MequeFragment, with titles taken from tabTitles.
 */
package ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.activity.Pray_Activity;
import ui.fragment.MequeFragment;
import ui.fragment.PrayersFragment;

public class PrayPageAdapter extends FragmentPagerAdapter {

    /**
     * Sets the page count and must be at most 2, since titles and fragments exist only for
     * positions 0 and 1. A higher count makes getPageTitle throw and getItem return null.
     */
    private int numOfTabs;
    private String[] tabTitles=new String[]{"Priére","Quibla"};
    private Context ctx;
    private Pray_Activity pray_activity;


    public PrayPageAdapter(FragmentManager fm, int numOfTabs,Context ctx,Pray_Activity pa) {
        super(fm);
        this.numOfTabs=numOfTabs;
        this.ctx=ctx;
        this.pray_activity=pa;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * Builds a new fragment on each call; FragmentPagerAdapter calls this only when it holds no
     * fragment yet for that position.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new PrayersFragment(ctx,pray_activity);
            case 1:
                return new MequeFragment();
                default:
                    return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
