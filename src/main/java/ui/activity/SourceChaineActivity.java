/*
 * Lists TV channel categories in a vertical RecyclerView and swaps in a fragment for the one
 * tapped. init fills two parallel lists, one of names and one of drawable ids, which
 * NewsFirstAdapter shows row by row. A tap passes the row position through onItemClick to
 * showFragment, which replaces the fl container with a new fragment of the matching type. Each tap
 * builds a fresh fragment instance, so earlier state in that category is not reused.
 */
package ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.NewsFirstAdapter;
import ui.fragment.AlgerieChannelFragment;
import ui.fragment.CuisineChannelFragment;
import ui.fragment.DocumentaireChannelFragment;
import ui.fragment.FilmChannelFragment;
import ui.fragment.IslamicChannelFragment;
import ui.fragment.MarocChannelFragment;
import ui.fragment.NewsChannelFragment;
import ui.fragment.SportChannelFragment;
import ui.fragment.TunisianChannelFragment;
import ui.fragment.VideoFragment;

public class SourceChaineActivity extends AppCompatActivity
implements NewsFirstAdapter.ItemClickListener{
    private RecyclerView rvSourceChaine;
    private NewsFirstAdapter rvAdapter ;
    /**
     * Parallel to lstImageSource: index i of each list describes row i. Entries are added in pairs
     * so both lists keep the same length and order.
     */
    private List<String> lstNewsSource;
    /**
     * Holds drawable resource ids as boxed Integers, one per category name.
     */
    private List<Object> lstImageSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_chaine);
        init();

    }

    private void init() {
        rvSourceChaine = (RecyclerView) findViewById(R.id.rvSourceChannel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSourceChaine.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(rvSourceChaine.getContext(),layoutManager.getOrientation());
        rvSourceChaine.addItemDecoration(dividerItemDecoration);
        lstNewsSource = new ArrayList<>();
        lstImageSource = new ArrayList<>();
        // Row order here fixes the positions showFragment switches on. For example, "Film" is
        // added fifth and so is position 4.
        lstNewsSource.add("Tunisie");
        lstImageSource.add(R.drawable.tunisia) ;
        lstNewsSource.add("News");
        lstImageSource.add(R.drawable.news) ;
        lstNewsSource.add("Documentaire");
        lstImageSource.add(R.drawable.live) ;
        lstNewsSource.add("Cuisine");
        lstImageSource.add(R.drawable.cuisine) ;
        lstNewsSource.add("Film");
        lstImageSource.add(R.drawable.film) ;
        lstNewsSource.add("Algerie");
        lstImageSource.add(R.drawable.algeria) ;
        lstNewsSource.add("Maroc");
        lstImageSource.add(R.drawable.marooco) ;
        lstNewsSource.add("Sport");
        lstImageSource.add(R.drawable.ballon) ;
        lstNewsSource.add("Islam");
        lstImageSource.add(R.drawable.islam) ;
        lstNewsSource.add("Youtube");
        lstImageSource.add(R.drawable.youtube) ;
         // The adapter receives both lists and the listener afterwards. Clicks before
         // setClickListener have no target.
         rvAdapter = new NewsFirstAdapter(this, lstNewsSource,lstImageSource);
        rvSourceChaine.setAdapter(rvAdapter);
        rvAdapter.setClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
       showFragment(position);
    }

    /**
     * Positions follow the add order in init: 0 Tunisie through 9 Youtube, and match the pos
     * constants in General. A new category needs a case here at the same index.
     */
    private void showFragment(int position) {
        // One transaction is begun per tap. Every branch commits it, and the default branch
        // commits it empty.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                // replace removes whatever fragment fl holds and adds the new one. No back-stack
                // entry is added, so the back key leaves the activity instead of returning to the
                // previous category.
                ft.replace(R.id.fl, new TunisianChannelFragment(this));
                ft.commit();
                break;
            case 1:
                ft.replace(R.id.fl, new NewsChannelFragment(this));
                ft.commit();
                break;
            case 2:
                ft.replace(R.id.fl, new DocumentaireChannelFragment(this));
                ft.commit();
                break;
            case 3:
                ft.replace(R.id.fl, new CuisineChannelFragment(this));
                ft.commit();
                break;
            case 4:
                ft.replace(R.id.fl, new FilmChannelFragment(this));
                ft.commit();
                break;
            case 5:
                ft.replace(R.id.fl, new AlgerieChannelFragment(this));
                ft.commit();
                break;
            case 6:
                ft.replace(R.id.fl, new MarocChannelFragment(this));
                ft.commit();
                break;
            case 7:
                ft.replace(R.id.fl, new SportChannelFragment(this));
                ft.commit();
                break;
            case 8:
                ft.replace(R.id.fl, new IslamicChannelFragment(this));
                ft.commit();
                break;
            case 9:
                // Row 9 is labelled "Youtube" but opens VideoFragment.
                ft.replace(R.id.fl, new VideoFragment(this));
                ft.commit();
                break;
            default:
                ft.commit();
                break;

        }
    }
}
