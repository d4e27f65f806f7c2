/*
 * Shows news categories as swipeable pages with one tab per category and opens on the page
 * requested through Constants.page. After that, page is reset to -1 and sport to 0, so a later
 * opening without a new request starts on the first page.
 */
package ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import staticclass.Constants;

import ui.adapter.SectionsPagerAdapter;

public class NewsActivity extends AppCompatActivity {
    private SectionsPagerAdapter newspAdapter;
    private TabLayout tlNews;
    private ViewPager2 vppNews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        init();
        initViewPager();
        // -1 means no page was requested. A value such as 5 opens the "Sport" tab directly.
        if (Constants.page!=-1)
            vppNews.setCurrentItem(Constants.page);
        Constants.page=-1;
        Constants.sport=0;

    }


    private void initViewPager() {
        // Tab titles are matched to pages by position. This array must follow the adapter's page
        // order and have at least as many entries as the adapter has pages.
        String [] news = {"Région","National","Politique","Economie","International","Sport","Société","Culture","Religion","Santé"};
        newspAdapter = new SectionsPagerAdapter(this,this);
        vppNews.setAdapter(newspAdapter);
        TabLayout tabLayout =(TabLayout) findViewById(R.id.tlNews);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, vppNews,
                (tab, position) -> tab.setText(news[position])
        );
        mediator.attach();

    }

    private void init() {
            vppNews = (ViewPager2) findViewById(R.id.vppnews);
            tlNews = (TabLayout) findViewById(R.id.tlusm);
    }



}
