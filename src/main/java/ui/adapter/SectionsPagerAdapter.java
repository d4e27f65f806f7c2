package ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ui.fragment.NewsCategorieFragment;
import ui.fragment.NewsRegionFragment;

/**
 * Returns a fragment corresponding to one of the news tabs.
 */
public class SectionsPagerAdapter extends FragmentStateAdapter {


    private final Context mContext;
    /**
     * Only the length is used here, so ten entries make ten pages.
     */
    String[] tabTitles = new String[]{"Région", "National", "Politique", "Economie", "International", "Sport", "Société", "Culture", "Religion", "Santé"};


    public SectionsPagerAdapter(FragmentActivity fm, Context context) {
        super(fm);
        mContext = context;
    }


    /**
     * Pages 1 to 9 hand their own index to NewsCategorieFragment, in the order of the tabTitles
     * entries after "Région".
     */
    @Override
    public Fragment createFragment(int id) {
        // the first tab shows news by region, the others news by category
        if (id == 0)
            return new NewsRegionFragment(mContext);

        else
            return new NewsCategorieFragment(mContext, id);
    }

    @Override
    public int getItemCount() {
        return tabTitles.length;
    }
}
