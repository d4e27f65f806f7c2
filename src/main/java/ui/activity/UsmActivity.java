package ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import staticclass.Constants;
import staticclass.General;

import ui.fragment.AkherAkhbarFragment;
import ui.fragment.ChemsFmFragment;
import ui.fragment.JawhraFmFragment;
import ui.fragment.JourneeFragment;
import ui.fragment.MozaiqueFmFragment;
import ui.fragment.NesmaFragment;
import ui.fragment.SabahNewsFragment;

/**
 * The Sport screen, from the home menu's "Sport" tile or a sport notification: one tab per news
 * source with a team feed (position -1 reads the favourite team saved in "Mon espace"), then the
 * current round's matches. With no team chosen, only the matches tab is there and a line tells
 * the user where to choose one.
 */
public class UsmActivity extends AppCompatActivity {
    private TabLayout tlusm;
    private ViewPager vpusm;
    private TextView tvusm;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titres = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usm);
        // The pending sport notification is consumed here, as NewsActivity does with page.
        Constants.sport = 0;
        tlusm = (TabLayout) findViewById(R.id.tlusm);
        vpusm = (ViewPager) findViewById(R.id.vpusm);
        tvusm = (TextView) findViewById(R.id.tvusm);

        if (General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE) != 0) {
            fragments.add(new ChemsFmFragment(this, -1));
            titres.add("Shems Fm");
            fragments.add(new NesmaFragment(this, -1));
            titres.add("Nessma");
            fragments.add(new JawhraFmFragment(this, -1));
            titres.add("Jawhara Fm");
            fragments.add(new AkherAkhbarFragment(this, -1));
            titres.add("Akher Khabar");
            fragments.add(new SabahNewsFragment(this, -1));
            titres.add("Assabah");
            fragments.add(new MozaiqueFmFragment(this, -1));
            titres.add("Mosaique Fm");
        } else {
            tvusm.setVisibility(View.VISIBLE);
        }
        fragments.add(new JourneeFragment(this));
        titres.add(getString(R.string.usm_matchs));

        vpusm.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titres.get(position);
            }
        });
        tlusm.setupWithViewPager(vpusm);
    }
}
