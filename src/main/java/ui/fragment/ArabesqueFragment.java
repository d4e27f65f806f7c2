/*
 * Shows a paged news list for one tab, built by scraping article cards from an HTML page chosen by
 * the tab position and, for position 0, by the globally selected city. A background task fetches
 * one page, then hands each parsed Article to the UI thread, where it is appended to a list the
 * RecyclerView adapter shares. Reaching the bottom of the list while no load is running raises the
 * page counter and repeats the fetch. After each page a native ad request is made, and loaded ads
 * are spread through the list starting where that page began. The scroll listener, the task and
 * the ad callbacks coordinate through the loading flag, indexdeb and page.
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

import java.util.ArrayList;
import java.util.List;

import metier.AdMob;
import metier.Article;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.General;
import staticclass.Network;

import ui.adapter.NewsAdapter;

/**
 * The arguments bundle carries the tab position, so the fragment still knows its source when the
 * framework re-creates it.
 */
public class ArabesqueFragment extends Fragment {
    private View v;
    private RecyclerView rvnews;
    private ProgressBar pbchems;
    /**
     * Holds Article and NativeAd objects mixed together, in display order; it is the same instance
     * the adapter renders, so every change here needs a notify call on the adapter.
     */
    public List<Object> articleList;
    private NewsAdapter adArticle;
    /**
     * Selects the page source in doInBackground: 0 is the city feed, 2 and 8 only show a message,
     * and other values fetch a category feed or nothing.
     */
    private int position;
    private Context ctx;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Ads loaded but not yet placed in the list; emptied after each insertion pass.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    /**
     * List size at the moment the current page was requested, and the index where ads for that
     * page start; 0 for the first page.
     */
    int indexdeb;
    private int page;
    /**
     * True from the moment a task is started until its onPostExecute; while set, the scroll
     * listener will not start another page.
     */
    private boolean loading;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * The framework re-creates fragments through this constructor, so ctx and position are filled
     * in later by onViewCreated.
     */
    public ArabesqueFragment() {
    }
    /**
     * Position is also written to the arguments so a re-created instance reads the same value
     * back.
     */
    public ArabesqueFragment(Context ctx, int position) {
        this.ctx=ctx;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Spreads the pending ads from the given index onward, one every offset items. Example: first
     * page, 20 articles and 5 ads gives offset 20/5+1 = 5, so ads go in at 0, 5, 10, 15 and 20,
     * each insert growing the list by one. Example for a later page: indexdeb 20, list size 40, 5
     * ads gives offset 9, so ads go in at 20, 29 and 38; the next index, 47, is past the size of
     * 43, so the last two are not inserted.
     */
    private void insertAdsInMenuItems(int position) {
        // The size check on mNativeAds also keeps the division below from dividing by zero; with
        // an empty list nothing is inserted and the pending ads are kept.
        if (mNativeAds.size() > 0 && articleList.size() !=0) {
            int offset = (articleList.size() / mNativeAds.size()) + 1;
            for(NativeAd nativeAd : mNativeAds)
            {
                // Index equal to the size is allowed because List.add(index, e) then appends at
                // the end.
                if(position<=articleList.size()) {
                    articleList.add(position,nativeAd);
                    adArticle.notifyDataSetChanged();
                    // Position only advances after an insert, so once one index runs past the end,
                    // every later ad in the batch is skipped as well.
                    position=position+offset;
                }
            }
            // Each batch is placed once; the next page's ads come in a batch of their own.
            mNativeAds.clear();
        }
    }

    /**
     * Builds a new loader on each call, replacing the previous one in adLoader, with the ad unit
     * id supplied by the AdMob helper. It is called from onPostExecute, once after each page
     * finishes.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insert the ads once the whole batch has finished loading
                        if (!adLoader.isLoading()) {
                            // indexdeb is read when the ad arrives, not when it was requested, so
                            // if a newer page has started by then, the ads go at that page's
                            // start.
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    // A failed load adds nothing to mNativeAds, so that page gets no ads.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * With a connection, this sets loading and starts a new task for the page; an AsyncTask
     * instance can run only once, so each call needs a fresh one. Without a connection, it shows a
     * dialog instead and leaves loading unchanged.
     */
    public void loadNews(Integer page) {
        if(Network.isNetworkAvailable(ctx)) {
            loading = true;
            new Title().execute(page);
        }
        else {
            new AlertDialog.Builder(ctx).setTitle("Erreur")
                    .setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry runs the same check again for the same page, so it can bring
                            // the dialog back.
                            loadNews(page);
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    }).show();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // v was set by onCreateView, which runs before this method, and is the same view passed in
        // here.
        rvnews = v.findViewById(R.id.lv);
        pbchems = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        // ctx is replaced with the attached context here. A fragment built through the no-argument
        // constructor has a null ctx until this point and reads position back from its arguments.
        ctx = getContext();
        if (getArguments() != null) position = getArguments().getInt("position");
        // A new list each time the view is created, so coming back to this fragment starts again
        // from page 1 with no ads.
        articleList = new ArrayList<Object>();
        // The adapter and this fragment share the same list instance.
        adArticle = new NewsAdapter(ctx, articleList);
        rvnews.setAdapter(adArticle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        rvnews.setLayoutManager(linearLayoutManager);
        // Page and ad start index are reset together with the list so the first request uses the
        // URL without a page suffix.
        indexdeb=0;
        page = 1;
        loadNews(page);
        // The listener is kept in a field so onPostExecute can call it directly without a real
        // scroll.
        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom: load the next page, unless one is still loading
                if(!rvnews.canScrollVertically(1) && !loading) {
                    // Each instance keeps its own page counter. The counter goes up each time the
                    // list is found unable to scroll further down.
                    page=page+1;
                    // Captured before the request so the next page's ads start after everything
                    // already shown. Example: 24 items (20 articles and 4 ads) gives indexdeb 24.
                    indexdeb=articleList.size();
                    loadNews(page);
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; v is kept for
        // onViewCreated and for the Snackbar lookup in the task.
        v=inflater.inflate(R.layout.fragment_news,container,false);
        return v;
    }
    /**
     * Takes the page number as input and publishes one Article at a time. onPreExecute and
     * onPostExecute frame the fetch on the UI thread, and doInBackground does the network work.
     */
    private class Title extends AsyncTask<Integer,Article,Void> {
        private Elements links = null;
        /**
         * Holds the last parsed page; each call to arabesque overwrites it.
         */
        private Document doc = null;
        @Override
        protected void onPreExecute() {
            // Starts the placeholder animation; onPostExecute stops it and sets the container to
            // GONE.
            shimmerFrameLayout.startShimmer();
            pbchems.setIndeterminate(true);
            pbchems.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Integer... params) {
                // Page 1 uses the bare feed URL and any other page appends "/" and the number.
                // Example: page 3 fetches the base URL followed by "/3". A position with no case
                // fetches nothing, so the page adds no articles.
                switch (position) {
                    case 0:
                        // The switch compares strings with equals; a city with no case fetches
                        // nothing, and a null value throws NullPointerException.
                        switch(General.villeSelected) {
                            case "Tunis":
                                // params[0] is the page number passed to execute by loadNews.
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D9%86%D8%B3");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D9%86%D8%B3/"+params[0]);
                                break;
                            case "Ariana":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9/"+params[0]);
                                break;
                            case "Ben Arous":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3/"+params[0]);
                                break;
                            case "La Manouba":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9/"+params[0]);
                                break;
                            case "Nabeul":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%A8%D9%84");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%A8%D9%84/"+params[0]);
                                break;
                            case "Zaghouan":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86");

                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86/"+params[0]);
                                break;
                            case "Béja":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D8%A7%D8%AC%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D8%A7%D8%AC%D8%A9/"+params[0]);
                                break;
                            case "Bizerte":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA/"+params[0]);
                                break;
                            case "Le Kef":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%83%D8%A7%D9%81");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%83%D8%A7%D9%81/"+params[0]);
                                break;
                            case "Siliana":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9/"+params[0]);
                                break;
                            case "Kairouan":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86/"+params[0]);
                                break;
                            case "Kasserine":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86/"+params[0]);
                                break;
                            case "Sidi Bouzid":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF/"+params[0]);
                                break;
                            case "Sousse":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9/"+params[0]);
                                break;
                            case "Monastir":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1/"+params[0]);
                                break;
                            case "Mahdia":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9/"+params[0]);
                                break;
                            case "Sfax":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3/"+params[0]);
                                break;
                            case "Jendouba":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9/"+params[0]);
                                break;
                            case "Gafsa":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D9%81%D8%B5%D8%A9");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D9%81%D8%B5%D8%A9/"+params[0]);
                                break;
                            case "Gabès":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A7%D8%A8%D8%B3");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A7%D8%A8%D8%B3/"+params[0]);
                                break;
                            case "Médenine":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86/"+params[0]);
                                break;
                            case "Tataouine":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86/"+params[0]);
                                break;
                            case "Tozeur":
                                if(params[0]==1)
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1");
                                else
                                    arabesque("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1/"+params[0]);
                                break;
                        }
                        break;
                    case 1:
                        // Category feeds follow the same page-1 and "/n" rule as the city feeds.
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/3/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%88%D8%B7%D9%86%D9%8A%D8%A9_3");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/3/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%88%D8%B7%D9%86%D9%8A%D8%A9_3/"+params[0]);
                        break;
                    case 2:
                        try {
                           // Shows the not-found message instead of fetching. Any exception is
                           // swallowed, so the task still ends normally and onPostExecute runs.
                           Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                        } catch (Exception ignored) {

                        }
                        break;
                    case 3:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/7/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF_7");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/7/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF_7/"+params[0]);
                        break;
                    case 4:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/5/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A7_5");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/5/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A7_5/"+params[0]);
                        break;
                    case 5:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/6/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9_6");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/6/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9_6/"+params[0]);
                        break;
                    case 6:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/8/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%82%D8%B6%D8%A7%D9%8A%D8%A7-%D9%88-%D8%AD%D9%88%D8%A7%D8%AF%D8%AB_8");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/8/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%82%D8%B6%D8%A7%D9%8A%D8%A7-%D9%88-%D8%AD%D9%88%D8%A7%D8%AF%D8%AB_8/"+params[0]);
                        break;
                    case 7:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/9/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%AB%D9%82%D8%A7%D9%81%D8%A9-%D9%88-%D9%81%D9%86_9");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/9/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D8%AB%D9%82%D8%A7%D9%81%D8%A9-%D9%88-%D9%81%D9%86_9/"+params[0]);
                        break;
                    case 8:
                        try {
                            // Same message-only behaviour as position 2, with exceptions ignored
                            // the same way.
                            Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                        } catch (Exception ignored) {

                        }
                        break;
                    case 9:
                        if(params[0]==1)
                            arabesque("https://www.arabesque.tn/ar/articles/16/%D9%84%D8%A7%D9%8A%D9%81-%D8%B3%D8%AA%D8%A7%D9%8A%D9%84");
                        else
                            arabesque("https://www.arabesque.tn/ar/articles/16/%D9%84%D8%A7%D9%8A%D9%81-%D8%B3%D8%AA%D8%A7%D9%8A%D9%84/"+params[0]);
                        break;
                }
            // No result is needed; articles were already delivered through publishProgress.
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... newss) {
            // Runs on the UI thread once per publishProgress call, appending each article after
            // everything already in the list, ads included.
            articleList.add(newss[0]);
            adArticle.notifyDataSetChanged();
        }
        @Override
        protected void onPostExecute(Void result) {
            // Clearing the flag before the re-check below lets the listener start the next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // Ads are requested after every page, including pages that added no articles.
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbchems.setVisibility(View.INVISIBLE);
        }
        /**
         * Fetches the page with a browser-like User-Agent header and turns each card into an
         * Article. title, data, link and text are declared outside the loop, so a card without a
         * post-body element reuses the previous card's values. Any exception, such as a network
         * error, a parse error or a missing post-title, stops the rest of the page silently, and
         * the articles already published stay in the list.
         */
        private void arabesque(String ch) {
            try {
                // get() blocks until the page is downloaded and parsed, which is why this runs
                // inside doInBackground.
                doc = Jsoup.connect(ch).header("User-Agent","Mozilla/5.0").get();
                String data = "";
                String title = "";
                String link = "";
                String text = "";
                String photo = "";
                links=doc.getElementsByClass("post-wrap col-md-4 col-sm-6 col-xs-12");
                for (Element link_Element : links)
                {
                    // Only cards with a post-body element get fresh text fields.
                    if(link_Element.getElementsByClass("post-body").size()!=0) {
                        // get(0) throws if post-body exists but no post-title does, and the catch
                        // below then ends the loop.
                        title = link_Element.getElementsByClass("post-title").get(0).text();
                        // text() on the matched elements joins the text of all of them.
                        data = link_Element.getElementsByClass("fa fa-clock-o").text();
                        // The href is resolved against the page read, so a relative path takes
                        // the domain of the site that served it (the city feed reads shemsfm.net).
                        // attr() on Elements returns the first matching element that has the
                        // attribute.
                        link = link_Element.getElementsByTag("a").attr("abs:href");
                        text = link_Element.getElementsByClass("post-content").text();
                    }
                    // photo is set only when the entry has a post-thumb element, its src resolved
                    // against the page read as the link is.
                    Elements laimage = link_Element.getElementsByClass("post-thumb");
                    if(laimage.size()!=0)
                        photo =laimage.get(0).getElementsByTag("img").attr("abs:src");
                    // Published for every card, including those skipped by the post-body check.
                    // "arabesque" is a fixed string passed as the fifth constructor argument.
                    publishProgress(new Article( title,text, link,data,"arabesque",photo));
                }
            } catch (Exception ignore) {
            }
        }
    }
}
