/*
 * Presents a list of regional news sources with a city picker, and opens a source's own screen
 * once a city has been chosen. onStart looks up the views from v, restores the saved city from
 * shared preferences and then builds the source list through initRecyclerView, so it relies on
 * onCreateView having inflated v first. Picking a city saves its name and index to preferences.
 * Tapping a source goes through onItemClick, which won't proceed while the prompt entry at index 0
 * is selected, and then showFragment maps the position to a fragment that replaces the content of
 * R.id.fl.
 */
package ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import staticclass.Constants;
import staticclass.General;

import ui.adapter.NewsFirstAdapter;

public class NewsRegionFragment extends Fragment implements NewsFirstAdapter.ItemClickListener {

    /**
     * Display names of the sources. Index i here pairs with index i of lstImageSource and with
     * case i of showFragment, so all three must stay in the same order.
     */
    private List<String> lstNewsSource;
    private RecyclerView rvsource;
    private View v;

    /**
     * Logo addresses, in the same order as lstNewsSource.
     */
    private List<Object> lstImageSource;
    private NewsFirstAdapter rvAdapter;
    private Spinner spVille;
    private Context ctx;


    /**
     * Public no-argument constructor, which the fragment framework needs in order to recreate the
     * fragment by itself.
     */
    public NewsRegionFragment() {
    }

    public NewsRegionFragment(Context ctx) {
        this.ctx = ctx;
    }



    /**
     * Sets up the vertical list, its divider, both parallel lists, the adapter with this fragment
     * as its click listener, and a touch listener. onStart calls it each time the fragment starts.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        rvsource.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(rvsource.getContext(),layoutManager.getOrientation());
        // onStart runs again on the same view after a stop: the list keeps its one divider.
        if (rvsource.getItemDecorationCount() == 0)
            rvsource.addItemDecoration(dividerItemDecoration);
        // New lists on each call keep the nine sources from piling up over repeated starts.
        lstNewsSource= new ArrayList<String>();
        lstImageSource=new ArrayList<Object>();
        //ajout de lien d'image
        lstImageSource.add("https://www.nessma.tv/images/logonessmamenu.png");
        lstImageSource.add("http://www.shemsfm.net/images/front/footerLogo.png");
        lstImageSource.add("https://www.jawharafm.net/ar/static/fr/image/png/logo-jfm.png");
        lstImageSource.add("https://www.mosaiquefm.net/images/front2020/logoar.png");
        lstImageSource.add("https://www.assabahnews.tn/images/logo_sabeh_news.jpg");
        lstImageSource.add("http://www.akherkhabaronline.com/images/front/logo.png");
        lstImageSource.add("https://www.turess.com/resources/turess-logo-ar.png");
        lstImageSource.add("https://www.tunisienumerique.com/wp-content/uploads/2017/02/logo_tn_nav-1-1.png");
        // Position 8 reuses the logo of position 6. The two are told apart only by their names and
        // by the fragment that showFragment opens for each.
        lstImageSource.add("https://www.turess.com/resources/turess-logo-ar.png");

        lstNewsSource.add("Nesma");
        lstNewsSource.add("\u064dShems Fm");
        lstNewsSource.add("Jawhra Fm");
        lstNewsSource.add("Mozaique Fm");
        lstNewsSource.add("Sabah News");
        lstNewsSource.add("اخر الاخبار");
        lstNewsSource.add("Turess AR");
        lstNewsSource.add("TN numérique");
        lstNewsSource.add("Turess Fr");
        // The adapter gets both lists, and taps on its rows are reported to onItemClick below.
        rvAdapter = new NewsFirstAdapter(getContext(),lstNewsSource,lstImageSource);
        rvsource.setAdapter(rvAdapter);
        rvAdapter.setClickListener(this);

        rvsource.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                // On a press, asks every ancestor not to intercept the gesture, so a scrolling
                // parent can't take over a drag that starts inside this list. Returning false
                // leaves the list's own touch handling as it is.
                if(e.getAction() == MotionEvent.ACTION_DOWN ){
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        String[] valVille= new String[]{"choisir une ville","Ariana","Béja","Ben Arous","Bizerte","Gabès","Gafsa","Jendouba","Kairouan","Kasserine","Kébili","Kef","Mahdia","Manouba","Médenine","Monastir","Nabeul","Sfax","Sidi Bouzid","Siliana","Sousse","Tataouine","Tozeur","Tunis","Zaghouan"};
        rvsource=v.findViewById(R.id.rvsource);
        spVille =  v.findViewById(R.id.spVille);
        // Restores the last saved city index. The guard skips the restore when no preference
        // manager is set.
        if(General.prefManager != null){
            spVille.setSelection(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE));
        }
        spVille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both the visible name and the index are stored. The name stays available to
                // other code, and the index lets onStart restore the spinner.
                General.prefManager.saveStringSharedPreference(Constants.C_NOMVILLE,spVille.getSelectedItem().toString());
                General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE,i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Index 0 is the prompt entry rather than a city, so with it selected only the reminder is
        // shown. Otherwise the city becomes the shared selection and its index is saved again.
        if (spVille.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), C_MSG_CHOIX_VILLE, Toast.LENGTH_LONG).show();
        }else {
            General.villeSelected = spVille.getSelectedItem().toString();
            General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE,spVille.getSelectedItemPosition());
        }
        initRecyclerView();

        // -1 means no saved position. Any other value scrolls the list until that source is
        // visible again.
        if (Constants.fragment != -1){
            rvsource.scrollToPosition(Constants.fragment);
        }

    }

    /**
     * Reminder shown by both onStart and onItemClick while no city is chosen.
     */
    private static final String C_MSG_CHOIX_VILLE = "Veuillez Choisir une ville";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates without attaching to container and keeps the view in v, because onStart finds
        // the spinner and the list through v.
        v = inflater.inflate(R.layout.fragment_news_region, container, false);
        ctx=getActivity();
        return v;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Same guard as in onStart. A tap made while the prompt entry is selected shows the
        // reminder again and opens nothing.
        if (spVille.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), C_MSG_CHOIX_VILLE, Toast.LENGTH_LONG).show();
        }else {
            General.villeSelected = spVille.getSelectedItem().toString();
            General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE,spVille.getSelectedItemPosition());
            showFragment(position);
        }
    }

    /**
     * Each case replaces R.id.fl with a new fragment built from the context and 0, then commits.
     * The cases are written out of numeric order but cover positions 0 to 8. Any other position
     * falls to default, where the begun transaction is never committed and nothing is replaced.
     */
    private void showFragment(Integer position) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (position)
        {
            case 0:
                fragmentTransaction.replace(R.id.fl, new NesmaFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 7:
                fragmentTransaction.replace(R.id.fl, new TunisieNumeriqueFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 1:
                fragmentTransaction.replace(R.id.fl, new ChemsFmFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 5:
                fragmentTransaction.replace(R.id.fl, new AkherAkhbarFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 6:
                // This source also gets a fixed search address as its second argument.
                fragmentTransaction.replace(R.id.fl, new TuressArFragment(getContext(),"https://www.turess.com/search/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1",0));
                fragmentTransaction.commit();
                break;
            case 3:
                fragmentTransaction.replace(R.id.fl, new MozaiqueFmFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 2:
                fragmentTransaction.replace(R.id.fl, new JawhraFmFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 4:
                fragmentTransaction.replace(R.id.fl, new SabahNewsFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            case 8:
                fragmentTransaction.replace(R.id.fl, new TuressFrFragment(getContext(),0));
                fragmentTransaction.commit();
                break;
            default:
                break;
        }

    }
}
