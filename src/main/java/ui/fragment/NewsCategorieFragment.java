/*
 * Lists news sources as rows of a name and a logo, and on a row click replaces the content of
 * container R.id.fl with that source's fragment. The names, the logos and the cases in
 * showFragment match by index: row i uses name i, logo i and case i, so all three must change
 * together. The list is built in onStart from the view kept by onCreateView. The position, taken
 * from the arguments or, when Constants.fragment is set, from the activity intent, is handed to
 * each source fragment.
 */
package ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import staticclass.Constants;

import ui.adapter.NewsFirstAdapter;

public class NewsCategorieFragment extends Fragment implements NewsFirstAdapter.ItemClickListener {
    private RecyclerView rvsource;
    private NewsFirstAdapter rvAdapter;
    /**
     * The hosting activity once onCreateView has run; it is given to each source fragment.
     */
    private Context ctx;
    private List<Object> lstImageSource;
    private List<String> lstNewsSource;
    private View rootView;
    /**
     * Passed to every source fragment that showFragment creates.
     */
    private int pos;

    /**
     * The system recreates fragments through the no-arg constructor, so ctx and pos from the other
     * constructors do not survive that. ctx is set again in onCreateView, and pos is read back from
     * the arguments there.
     */
    public NewsCategorieFragment(){

    }
    /**
     * Takes ctx but keeps nothing, so ctx and pos stay unset until onCreateView runs.
     */
    public NewsCategorieFragment(Context ctx){

    }
    public NewsCategorieFragment(Context ctx,int pos){
        this.ctx=ctx;
        this.pos=pos;
        Bundle args = new Bundle();
        // The "position" key must match the one onCreateView reads.
        args.putInt("position", pos);
        setArguments(args);
    }

    /**
     * Builds new lists and a new adapter on each call, so every onStart resets the list contents.
     */
    private void initRecyclerView() {
        try{
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false);
            rvsource.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvsource.getContext(),
                    linearLayoutManager.getOrientation());
            // onStart runs again on the same view after a stop: the list keeps its one divider.
            if (rvsource.getItemDecorationCount() == 0)
                rvsource.addItemDecoration(dividerItemDecoration);
            this.lstNewsSource=new ArrayList<>();
            this.lstImageSource = new ArrayList<>();

            // 13 logos in row order, matching the 13 names below and cases 0 to 12 of
            // showFragment.
            lstImageSource.add("https://www.nessma.tv/images/logonessmamenu.png");
            lstImageSource.add("http://www.shemsfm.net/images/front/footerLogo.png");
            lstImageSource.add("https://www.jawharafm.net/ar/static/fr/image/png/logo-jfm.png");
            lstImageSource.add("https://www.mosaiquefm.net/images/front2020/logoar.png");
            lstImageSource.add("https://www.assabahnews.tn/images/logo_sabeh_news.jpg");
            lstImageSource.add("http://www.akherkhabaronline.com/images/front/logo.png");
            lstImageSource.add("https://www.turess.com/resources/turess-logo-ar.png");
            lstImageSource.add("https://www.tunisienumerique.com/wp-content/uploads/2017/02/logo_tn_nav-1-1.png");
            lstImageSource.add("https://www.turess.com/resources/turess-logo-ar.png");
            lstImageSource.add("https://drive.google.com/uc?export=download&id=1UQ4Z-k69aWZAcHVCKT4xb72nhU2J5A3p");
            lstImageSource.add("https://www.tunisienumerique.com/wp-content/uploads/2017/02/logo_tn_nav-1-1.png");
            lstImageSource.add("https://www.arabesque.tn/images/front/logo.png");
            lstImageSource.add("http://cdn.onlineradiobox.com/img/l/0/27220.v6.png");
            lstNewsSource.add("Nesma");
            lstNewsSource.add("Shems Fm");
            lstNewsSource.add("Jawhra Fm");
            lstNewsSource.add("Mozaique Fm");
            lstNewsSource.add("Sabah News");
            lstNewsSource.add("اخر الاخبار");
            lstNewsSource.add("Turess AR");
            lstNewsSource.add("TN numérique");
            lstNewsSource.add("Turess Fr");
            lstNewsSource.add("Media Plus");
            lstNewsSource.add("تونس الرقمية");
            lstNewsSource.add("Arabesque");
            lstNewsSource.add("IFM");

            // The adapter reports clicks to this fragment, which sends the row index on to
            // showFragment.
            rvAdapter=new NewsFirstAdapter(getContext(), lstNewsSource, lstImageSource);
            rvsource.setAdapter(rvAdapter);
            rvAdapter.setClickListener(this);
            // When Constants.fragment is not -1, pos is replaced by the activity's "page" extra
            // and the list scrolls to row Constants.fragment. An exception anywhere in this block
            // ends it silently, and the touch listener below is still added.
            if(Constants.fragment != -1 ) {
                this.pos = getActivity().getIntent().getExtras().getInt("page");
                rvsource.scrollToPosition(Constants.fragment);
            }
        }catch(Exception e){

        }
        // On each touch down, the list asks its parent to stop intercepting, so a scrolling parent
        // does not take gestures meant for the list. Returning false leaves the events to the
        // RecyclerView's normal handling.
        rvsource.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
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
        // rootView comes from onCreateView, which runs before onStart; the list view is looked up
        // again on each start.
        rvsource = (RecyclerView) rootView.findViewById(R.id.rvsource);
        initRecyclerView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_news_categorie, container, false);

        // From here on, ctx is the hosting activity, whichever constructor made the fragment.
        ctx = this.getActivity();
        if (getArguments() != null) pos = getArguments().getInt("position");

        return rootView;
    }

    /**
     * The pos parameter is the clicked row and hides the field; each new fragment receives
     * this.pos, the field, not the row.
     */
    private void showFragment(int pos){
        final FragmentManager fm= getActivity().getSupportFragmentManager();
        FragmentTransaction ft =fm.beginTransaction();
        switch(pos){
            case 0:
                ft.replace(R.id.fl,new NesmaFragment(ctx,this.pos));
                ft.commit();
                break;
            case 1:
                ft.replace(R.id.fl,new ChemsFmFragment(ctx,this.pos));
                ft.commit();
                break;
            case 2:
                ft.replace(R.id.fl,new JawhraFmFragment(ctx,this.pos));
                ft.commit();
                break;
            case 3:
                ft.replace(R.id.fl, new MozaiqueFmFragment(ctx,this.pos));
                ft.commit();
                break;
            case 4:
                ft.replace(R.id.fl, new SabahNewsFragment(ctx,this.pos));
                ft.commit();
                break;
            case 5:
                ft.replace(R.id.fl, new AkherAkhbarFragment(ctx,this.pos));
                ft.commit();
                break;
            case 6:
                // This source also takes a fixed search URL.
                ft.replace(R.id.fl, new TuressArFragment(ctx,"https://www.turess.com/search/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1",this.pos));
                ft.commit();
                break;
            case 7:
                ft.replace(R.id.fl, new TunisieNumeriqueFragment(ctx,this.pos));
                ft.commit();
                break;
            case 8:
                ft.replace(R.id.fl, new TuressFrFragment(ctx,this.pos));
                ft.commit();
                break;
            case 9:
                ft.replace(R.id.fl, new MediaplusFragment(ctx,this.pos));
                ft.commit();
                break;
            case 10:
                ft.replace(R.id.fl, new TunisieNumeriqueArFragment(ctx,this.pos));
                ft.commit();
                break;
            case 11:
                ft.replace(R.id.fl, new ArabesqueFragment(ctx,this.pos));
                ft.commit();
                break;
            case 12:
                ft.replace(R.id.fl, new IfmFragment(ctx,this.pos));
                ft.commit();
                break;
                // Rows outside 0 to 12 do nothing, and the transaction begun above is never
                // committed.
                default:
                    break;
        }
    }

    /**
     * Passes the row index from NewsFirstAdapter on unchanged.
     */
    @Override
    public void onItemClick(View view, int pos) {
        showFragment(pos);
    }
}
