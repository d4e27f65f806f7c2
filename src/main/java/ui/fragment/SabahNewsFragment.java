/*
 * Shows a paged news list scraped from the assabahnews site, with native ads mixed between the
 * articles. onCreateView inflates the layout and reads the feed position back from the arguments.
 * onViewCreated then builds the list and adapter, adds a bottom-of-list scroll listener and asks
 * for page 1 through loadNews. Each page runs a Title task, which picks a URL from position (and,
 * for some positions, the selected city or the stored team index), parses it with Jsoup off the UI
 * thread and hands each article to the UI thread to append. When a page ends, the loading flag is
 * cleared and ads are requested, and they are inserted from indexdeb, the index where that page
 * began.
 */
package ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import metier.AdMob;
import metier.Article;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Constants;
import staticclass.General;
import staticclass.Network;

import ui.adapter.NewsAdapter;

/**
 * Holds the list state shared by the fragment and its Title task: articleList, indexdeb, page and
 * loading are read and changed on both sides of each page load.
 */
public class SabahNewsFragment extends Fragment {

    /**
     * Set by the two-argument constructor and replaced in onCreateView by getContext(), so every
     * use after the view exists sees the attached context. It is used for the adapter, the ad
     * loader, the network check and the dialog.
     */
    Context ctx;
    private RecyclerView rvnews;
    private NewsAdapter adArticle;
    private ProgressBar pbSabahNews;
    private ImageView Ivsource;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Holds both Article and NativeAd objects, hence the Object element type. The same list
     * instance is given to NewsAdapter, so each add must be followed by a notify call. It is
     * created anew in onViewCreated.
     */
    public List<Object> articleList;
    /**
     * Index in articleList where the latest page's items begin. It is 0 for page 1 and is set to
     * the list size before each later page. Ads are inserted from here, and onPostExecute compares
     * the list size with it to tell whether the page added anything.
     */
    int indexdeb;
    /**
     * Feed selector read by doInBackground. 0 is a city search, 1 and 3 to 7 are category pages,
     * 2, 8 and 9 show a snackbar instead, and -1 is a team search. Any other value fetches
     * nothing.
     */
    private int position ;
    /**
     * One-based page number. Page 1 is fetched without a start parameter, and later pages turn it
     * into an offset in doInBackground.
     */
    private int page;
    /**
     * True from the moment loadNews starts a task until that task's onPostExecute. While it is
     * true the scroll listener does not start another page. It stays false when loadNews finds no
     * network.
     */
    private boolean loading;
    /**
     * Kept in a field so onPostExecute can call onScrolled directly, running the same bottom check
     * without a real scroll.
     */
    private RecyclerView.OnScrollListener scrollListener;


    /**
     * Buffer of ads that have loaded but are not yet placed in articleList. insertAdsInMenuItems
     * empties it after a pass over a non-empty list.
     */
    private List<NativeAd> mNativeAds=new ArrayList<>();
    /**
     * Kept as a field so the load callback can ask isLoading. Each loadNativeAds call replaces it
     * with a new loader.
     */
    private AdLoader adLoader;

    /**
     * Root view inflated in onCreateView. onViewCreated looks up its children here, and
     * doInBackground uses it as the parent for the snackbar.
     */
    private View v;

    /**
     * Used when the fragment is rebuilt without arguments passed in code. ctx and position are
     * then filled in by onCreateView.
     */
    public SabahNewsFragment(){}

    /**
     * position decides which feed doInBackground fetches. It is kept in the arguments, which
     * onCreateView reads back for a fragment rebuilt through the no-argument constructor; ctx is
     * replaced there either way.
     */
    public SabahNewsFragment(Context ctx, Integer position){
        this.ctx = ctx;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Inserts every ad held in mNativeAds into articleList, starting at index start and spacing
     * the ads evenly across the whole list, then empties mNativeAds. The adapter is refreshed after
     * each insert.
     */
    private void insertAdsInMenuItems(int start) {

        // With no buffered ads there is nothing to place. On an empty list the ads are left in the
        // buffer, not cleared, so they are placed together with later ads on the next call.
        if (mNativeAds.size() <= 0||articleList.size()==0) {
            return;
        }

        // The ad spacing is the list size divided by the ad count, plus one. For example, 20 items
        // and 3 ads give an offset of 7, so the ads land at start, start+7 and start+14. Each index
        // counts the ads already inserted before it.
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        int index = start;

        for (NativeAd ad : mNativeAds) {
            // An index equal to the size appends at the end. An ad whose index has passed the end
            // is not inserted but is still removed by the clear below. For example, with 20 items,
            // 3 ads and start 15, the offset is 7: the first ad goes to 15, and 22 and 29 are past
            // the new size of 21.
            if(index<=articleList.size()){
                articleList.add(index, ad);
                // The adapter shares articleList, so it must be told after each insert to show the
                // shifted items.
                adArticle.notifyDataSetChanged();
                index = index + offset;
            }
        }
        mNativeAds.clear();

    }

    /**
     * Requests native ads for the unit id AdMob returns for this context. Each ad that loads is
     * buffered, and the buffer is placed at indexdeb once the loader is no longer loading. A
     * failed load does nothing, so that page simply gets no ads.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insertion waits until the loader reports it has finished, so ads that
                        // arrive from one request are placed in a single pass with a shared
                        // spacing.
                        if (!adLoader.isLoading()) {
                            // indexdeb is read when the ad arrives, not when it was requested. If
                            // the user has already scrolled to a new page, the ads go to that
                            // page's start.
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                    }
                }).build();

        // One request is made per call, and onPostExecute makes this call after every page.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a background fetch of the given page only when a network is available. Otherwise it
     * shows a dialog.
     */
    public void loadNews(Integer page){
        // loading is set only when a task is really started, so an offline attempt leaves the
        // scroll listener free to try again.
        if (Network.isNetworkAvailable(ctx)){
            loading = true;
            new Title().execute(page);
        }else{
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ctx);
            dlgAlert.setTitle("Erreur");
            dlgAlert.setMessage("pas de connexion internet!");
            dlgAlert.setPositiveButton("Réessayer",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying calls loadNews again with the same page. While still
                            // offline this shows the dialog once more.
                            loadNews(page);
                        }
                    });
            dlgAlert.setNegativeButton("Quitter",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    });
            dlgAlert.show();
        }
    }

    /**
     * Expects v to have been set by onCreateView, which runs first; the views are looked up on it
     * rather than on the view parameter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvnews= v.findViewById(R.id.lv);
        pbSabahNews=v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        // The list and adapter are made fresh each time the view is created, so a recreated view
        // starts again from page 1 with no items.
        articleList=new ArrayList<>();
        adArticle=new NewsAdapter(ctx,articleList);
        rvnews.setAdapter(adArticle);
        LinearLayoutManager llm=new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rvnews.setLayoutManager(llm);
        // Page 1 starts at index 0, so its ads are spread from the top of the list.
        indexdeb=0;

        page = 1;
        // Starts the first page before the scroll listener exists. The listener's first use is the
        // onScrolled call that onPostExecute posts.
        loadNews(page);

        // Reaching the bottom loads the next page, unless one is still loading. The page counter
        // is this fragment's own.
        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false when the list can't move further down. This
                // includes a list too short to fill the screen, which lets onPostExecute keep
                // loading pages until the screen is full.
                if (!rvnews.canScrollVertically(1) && !loading) {
                    page++;
                    // Recorded before the page is requested, so this page's ads and the check in
                    // onPostExecute both start from where its first article will be added.
                    indexdeb=articleList.size() ;
                    loadNews(page);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached to the container here; the fragment manager attaches the returned view, and
        // the container only supplies layout parameters.
        v= inflater.inflate(R.layout.fragment_news, container, false);
        ctx=getContext();
        // Restores the feed selector whichever constructor built the fragment. Without arguments,
        // position keeps its current value.
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }

    /**
     * Loads one page per execute: the page number comes in as the only argument, each parsed
     * Article is a progress value handled on the UI thread, and there is no result value.
     */
    private class Title extends AsyncTask<Integer,Article,Void>{

        /**
         * Kept across calls only within one task; each sabahnews call overwrites them.
         */
        private Elements links = null;
        private Document doc=null;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before each page. The shimmer is restarted here, but its
            // container is never made visible again after onPostExecute hides it.
            pbSabahNews.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            pbSabahNews.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Integer... number) {

            // Runs on a background thread. Each branch calls sabahnews at most once, so a task
            // fetches at most one page.
            switch (position){
                case 0:
                    // The selected city name must match one of these strings exactly, accents
                    // included. An unmatched name falls to default, fetches nothing and ends with
                    // no new articles.
                    switch (General.villeSelected){
                        case "Sousse":
                            // Search pages step by 20 results: page 1 has no start parameter, and
                            // page n uses start=(n-1)*20, so page 3 asks for start=40.
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%88%D8%B3%D8%A9&searchphrase=al",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%88%D8%B3%D8%A9&searchphrase=al&start="+(number[0]-1)*20,false);
                            break;
                        case "Tunis":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D9%88%D9%86%D8%B3&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D9%88%D9%86%D8%B3&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Sfax":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B5%D9%81%D8%A7%D9%82%D8%B3&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B5%D9%81%D8%A7%D9%82%D8%B3&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Jendouba":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Bizerte":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D9%86%D8%B2%D8%B1%D8%AA&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D9%86%D8%B2%D8%B1%D8%AA&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Kasserine":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%B5%D8%B1%D9%8A%D9%86&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%B5%D8%B1%D9%8A%D9%86&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Tataouine":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Zaghouan":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B2%D8%BA%D9%88%D8%A7%D9%86&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B2%D8%BA%D9%88%D8%A7%D9%86&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Tozeur":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D9%88%D8%B2%D8%B1&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D9%88%D8%B2%D8%B1&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Gafsa":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D9%81%D8%B5%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D9%81%D8%B5%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Le Kef":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=\u0643\u0627\u0641&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=\u0643\u0627\u0641&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Mahdia":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%87%D8%AF%D9%8A%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%87%D8%AF%D9%8A%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Nabeul":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%A7%D8%A8%D9%84&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%A7%D8%A8%D9%84&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Monastir":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Kairouan":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Kébili":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%A8%D9%84%D9%8A&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%A8%D9%84%D9%8A&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Béja":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D8%A7%D8%AC%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D8%A7%D8%AC%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Siliana":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "La Manouba":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%86%D9%88%D8%A8%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D9%86%D9%88%D8%A8%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Médenine":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%AF%D9%86%D9%8A%D9%86&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%AF%D9%86%D9%8A%D9%86&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Ariana":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Sidi Bouzid":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        case "Ben Arous":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3&searchphrase",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3&searchphrase&start="+(number[0]-1)*20,false);
                            break;
                        case "Gabès":
                            if(number[0]==1)
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%A7%D8%A8%D8%B3&searchphrase=all",false);
                            else
                                sabahnews("https://www.assabahnews.tn/ar/component/search/?searchword=%D9%82%D8%A7%D8%A8%D8%B3&searchphrase=all&start="+(number[0]-1)*20,false);
                            break;
                        // Nothing is fetched, so onPostExecute sees no new items and does not post
                        // another bottom check.
                        default :
                            break;
                    }
                    break;
                case 1:
                    // Category pages step by 12 instead of 20: page 2 asks for start=12 and page 4
                    // for start=36.
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9?start="+(number[0]-1)*12,true);
                    break;
                case 2:
                    // No page is fetched for this position. The snackbar is made from the
                    // background thread, and any exception it throws is dropped, so the task still
                    // reaches onPostExecute with nothing added.
                    try{
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound,Snackbar.LENGTH_LONG).show();
                    }catch (Exception e){};
                    break;
                case 3:
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF-%D9%88-%D8%A7%D8%B9%D9%85%D8%A7%D9%84",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF-%D9%88-%D8%A7%D8%B9%D9%85%D8%A7%D9%84?start="+(number[0]-1)*12,true);
                    break;
                case 4:
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85?start="+(number[0]-1)*12,true);
                    break;
                case 5:
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/%D9%83%D8%B1%D8%A9-%D9%82%D8%AF%D9%85",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/%D9%83%D8%B1%D8%A9-%D9%82%D8%AF%D9%85?start="+(number[0]-1)*12,true);
                    break;
                case 6:
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D9%85%D8%AC%D8%AA%D9%85%D8%B9",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D9%85%D8%AC%D8%AA%D9%85%D8%B9?start="+(number[0]-1)*12,true);
                    break;
                case 7:
                    if(number[0]==1)
                        sabahnews("https://www.assabahnews.tn/ar/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/%D9%81%D9%86%D9%88%D9%86",true);
                    else
                        sabahnews("https://www.assabahnews.tn/ar/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/%D9%81%D9%86%D9%88%D9%86?start="+(number[0]-1)*12,true);
                    break;
                case 8:
                    // Handled the same way as position 2.
                    try{
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound,Snackbar.LENGTH_LONG).show();
                    }catch (Exception e){};
                    break;
                case 9:
                    // Handled the same way as position 2.
                    try{
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound,Snackbar.LENGTH_LONG).show();
                    }catch (Exception e){};
                    break;
                case -1 :
                    // The stored team index is passed to urlTeam. Its URL is a search page like the
                    // city ones, so it is parsed with the search layout (false) and steps by 20.
                    String equipe = urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE));
                    // An index that urlTeam doesn't know yields an empty string, which the request
                    // is then built from.
                    if(number[0]==1)
                        sabahnews(equipe,false);
                    else
                        sabahnews(equipe+"&start="+(number[0]-1)*20,false);
                    break;

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Article... article) {
            // Runs on the UI thread in publish order, so each page's articles are appended in the
            // order they were parsed.
            articleList.add(article[0]);
            adArticle.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void r) {
            // Cleared before the bottom check below, so the posted onScrolled is free to start the
            // next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // Ads are requested after every page, even one that added no articles. In that case
            // insertAdsInMenuItems spreads them from indexdeb over the existing list.
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            // INVISIBLE keeps the bar's space in the layout, while the shimmer container is
            // removed from it with GONE.
            pbSabahNews.setVisibility(View.INVISIBLE);
        }

        /**
         * Fetches one page and publishes each article it finds to the UI thread. When category is
         * true the page is read as a category listing, and when it is false as a search result page.
         */
        private void sabahnews(String source, boolean category){
            // Any IOException from the request or from parsing ends this page quietly. The
            // articles already published stay in the list.
            try {
                Connection con = Jsoup.connect(source);
                // Sent with every request, so the site answers as it would to a browser.
                con.header("User-Agent", "Mozilla/5.0");
                // Blocks this background thread until the whole page is downloaded and parsed into
                // doc.
                doc = con.get();
                String lien = "";
                if (!category) {
                    Elements titles = doc.getElementsByClass("result-title");
                    Elements dess = doc.getElementsByClass("result-text");
                    Elements dates = doc.getElementsByClass("result-created");
                    // Titles, texts and dates are read as parallel lists, so entry i of each
                    // belongs to the same result. A title with no text or date left gets an
                    // empty one.
                    for (int i = 0; i < titles.size(); i++)  {
                        // Elements.attr returns the href of the first matching link, or an empty
                        // string when there is none. In that case lien becomes the bare site root.
                        lien="https://www.assabahnews.tn" + titles.get(i).getElementsByTag("a").attr("href");
                        // Results with fewer dates or texts than titles fall back to empty strings
                        // for those fields, instead of reading past the list end.
                        String title=titles.get(i).text(),d=i<dates.size()?dates.get(i).text():"",de=i<dess.size()?dess.get(i).text():"";
                        // Each publishProgress queues one Article for onProgressUpdate, so items
                        // appear in the list while the page is still being parsed.
                        publishProgress(new Article(title,de,lien,d,"sabahnews",""));
                    }
                } else {
                    // The first element with class article-list is taken as the container. A page
                    // with none (past the last page) has no articles.
                    Element content = doc.getElementsByClass("article-list").first(); // articles container

                    // Only elements inside the first container are read, so article markup
                    // elsewhere on the page is ignored.
                    links = content == null ? new Elements() : content.getElementsByClass("article"); // articles list
                    String t="",d="",l="";
                    for (Element e : links) {
                        Elements lnks = e.getElementsByClass("article-header");
                        // t, d and l are declared outside the loop and cleared for each entry, so an
                        // entry with no header or no date never takes the previous entry's values.
                        t="";d="";l="";
                        if (lnks.size() != 0){
                            // Only the first header of an entry is used, for both the title and
                            // the link.
                            t=lnks.get(0).text();
                            // The href is taken as relative and prefixed with the site root. An
                            // entry with no link gets just the root.
                            l = "https://www.assabahnews.tn" + lnks.get(0).getElementsByTag("a").attr("href");
                        }
                        Elements elemDate=e.getElementsByClass("published");
                        if(elemDate.size()!=0)
                            d=elemDate.text();
                        // Entries whose title is blank after trimming are skipped, even when they
                        // carry a date or link.
                        if(t.trim().length()!=0){
                            publishProgress(new Article(t,"",l,d,"sabahnews",""));
                        }
                    }
                }

            }catch (IOException e) {}
        }


    }
        /**
         * Maps the stored team index to a search page URL. Indexes 1 to 18 each have a URL, and
         * any other value, 0 included, returns the empty string set below.
         */
        private String urlTeam(Integer pos){
        String team = "";
        switch (pos){
            case 1:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A&searchphrase=all";
                break;
            case 2:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A&searchphrase=all";
                break;
            case 3:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A&searchphrase=all";
                break;
            case 4:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A&searchphrase=all";
                break;
            case 5:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A&searchphrase=all";
                break;
            case 6:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A&searchphrase=all";
                break;
            case 7:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A&searchphrase=all";
                break;
            case 8:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A&searchphrase=all";
                break;
            case 9:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%A8%D9%86%20%D9%82%D8%B1%D8%AF%D8%A7%D9%86&searchphrase=all";
                break;
            case 10:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9&searchphrase=all";
                break;
            case 11:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%86%D8%A7%D8%AF%D9%8A%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%A7%D9%84%D8%A7%D9%86%D9%81&searchphrase=all";
                break;
            case 12:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86&searchphrase=all";
                break;
            case 13:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%87%D9%84%D8%A7%D9%84%20%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9&searchphrase=all";
                break;
            case 14:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86&searchphrase=all";
                break;
            case 15:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%A7%D9%88%D9%84%D9%85%D8%A8%D9%8A%20%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A&searchphrase=all";
                break;
            case 16:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B1%D8%AC%D9%8A%D8%B4&searchphrase=all";
                break;
            case 17:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%85%D9%84%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%B3%D9%88%D8%B3%D8%A9&searchphrase=all";
                break;
            case 18:
                team = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3&searchphrase=all";
                break;
        }
        // The result is the page 1 URL. doInBackground appends &start= for later pages, which
        // works because each URL already has a query string.
        return team;
    }
}
