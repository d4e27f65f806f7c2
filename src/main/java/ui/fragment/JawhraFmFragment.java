/*
 * Fetches news listing pages over HTTP in a background task, parses each entry with Jsoup into an
 * Article, and appends it to a list shown in a vertical RecyclerView, with native ads woven in
 * between. onCreateView inflates the layout and restores ctx and position, then onViewCreated
 * builds the list and adapter, requests page 1 and installs a scroll listener that requests the
 * next page once the list bottom is reached. The task Title chooses its URL from position, and for
 * positions 0 and -1 from a shared city or stored team selection, then publishes each parsed
 * article to the UI thread. When a page ends, onPostExecute clears the loading flag, may chain the
 * next page and requests native ads, which insertAdsInMenuItems spreads from indexdeb onward.
 * articleList, indexdeb, page and loading are shared by the scroll listener, the task callbacks
 * and the ad callbacks.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class JawhraFmFragment extends Fragment {
    /**
     * Backing list of the adapter, mixing Article and NativeAd objects, which is why its element
     * type is Object.
     */
    public List<Object> articleList;
    /**
     * List size when the current page request began. It is the first index at which ads for that
     * page may be placed, and onPostExecute compares against it to tell whether the page added
     * anything.
     */
    int indexdeb ;
    private RecyclerView rvnews;
    /**
     * Root view inflated in onCreateView. onViewCreated and the Snackbar calls look up their
     * children through it.
     */
    private View v;
    /**
     * Set by the two-argument constructor or in onCreateView. It is used for the network check,
     * the dialogs, the adapter and the ad loader.
     */
    Context ctx;
    private NewsAdapter caarticle;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ProgressBar pbjawhrafm;

    /**
     * Rebuilt on every loadNativeAds call. The load callback reads it to check whether the request
     * is still running.
     */
    private AdLoader adLoader;
    /**
     * Holds the native ads loaded since the last insertion pass, which places them and empties it.
     */
    private List<NativeAd> mNativeAds = new ArrayList<NativeAd>();
    /**
     * Chooses the source in doInBackground: 1 to 7 are fixed sections, 0 uses the selected city,
     * -1 uses the stored team, and 8 and 9 only show a Snackbar. Any other value loads nothing.
     */
    private int position;
    /**
     * Last page number requested. It starts at 1 and grows by one each time the list bottom is
     * reached while idle.
     */
    private int page;
    /**
     * True from the moment a task is started until its onPostExecute runs. While it is set, the
     * scroll listener starts no further page.
     */
    private boolean loading;
    /**
     * Kept in a field so onPostExecute can invoke it directly, without waiting for a real scroll.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * With this constructor, ctx stays null until onCreateView, where position is read back from
     * the arguments.
     */
    public JawhraFmFragment(){
    }

    /**
     * Stores position both in the field and in the arguments bundle. A fragment rebuilt through
     * the no-argument constructor can then read it back in onCreateView.
     */
    public JawhraFmFragment(Context ctx,Integer position){
        this.ctx=ctx;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }



    // Spreads the loaded native ads evenly through the list, starting at startindex
    private void insertAdsInMenuItems(int startindex) {
        // With no queued ads there is nothing to place. The empty queue also keeps the division
        // below from running with a zero divisor.
        if (mNativeAds.size() <= 0) {
            return;
        }
        // On an empty list the method returns before the clear, so queued ads stay queued and are
        // placed on a later pass.
        if(articleList.size() == 0) return;
        // Spacing between ads. For example, 20 items and 3 ads give 20/3+1 = 7, so from startindex
        // 0 the ads land at 0, 7 and 14, each insertion already counted in the growing list.
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        int index = startindex;
        for (NativeAd ad: mNativeAds) {
            // An index equal to the size is accepted because add at that index appends. Ads whose
            // index runs past the end are skipped and then dropped by the clear below.
            if(index <= articleList.size()){
                articleList.add(index, ad);
                // The adapter is refreshed after each single insertion, so the list redraws with
                // every ad placed.
                caarticle.notifyDataSetChanged();

                index = index + offset;
            }

        }
        // Placed and skipped ads alike leave the queue, so the next pass only sees ads from a new
        // load.
        mNativeAds.clear();
    }

    private void loadNativeAds() {

        // The ad unit id comes from the AdMob helper, with the current context.
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Every loaded ad is queued first, and placement happens only in the check
                        // below.
                        mNativeAds.add(ad);
                        // Insertion waits until the loader reports no request in flight. indexdeb
                        // is read at callback time, so if a newer page has already started, the
                        // ads go at that page's start.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    // A failed load is ignored, and the list simply stays without ads for that
                    // page.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                }).build();

        // Sends one ad request. onPostExecute calls this method once per finished page.
        adLoader.loadAd(new AdRequest.Builder().build());

    }



    /**
     * When online, this marks a load in progress and starts a new task for the given page. When
     * offline, it shows a dialog whose retry button calls this same method again with the same
     * page.
     */
    public void loadNews(final Integer page) {
        if(Network.isNetworkAvailable(ctx)) {
                // Set before the task starts, so any scroll event arriving meanwhile already sees
                // a load in progress.
                loading = true;
                // A new task object is made on each call, because an AsyncTask instance can only
                // be executed once.
                new Title().execute(page);
        }else{
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ctx);
            dlgAlert.setTitle("Erreur");
            dlgAlert.setMessage("pas de connexion internet!");
            dlgAlert.setPositiveButton("Réessayer",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying rechecks connectivity, so a still-offline device gets the
                            // same dialog again.
                            loadNews(page);
                        }
                    });
            dlgAlert.setNegativeButton("Quitter",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Quitting ends the whole process, not just this fragment.
                            System.exit(0);
                        }
                    });
            dlgAlert.show();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up views through v, the view returned by onCreateView.
        rvnews = (RecyclerView) v.findViewById(R.id.lv);
        pbjawhrafm = (ProgressBar) v.findViewById(R.id.pb);
        shimmerFrameLayout =
                (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);
        // A fresh list is built each time the view is created, so content from an earlier view is
        // not carried over.
        articleList = new ArrayList<Object>();
        // The adapter keeps this same instance, so later adds show up after notifyDataSetChanged.
        caarticle = new NewsAdapter(ctx, articleList);
        rvnews.setAdapter(caarticle);
        LinearLayoutManager lh= new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        rvnews.setLayoutManager(lh);
        // The first page's items start at index 0, so its ads are spread from the top of the list.
        indexdeb = 0 ;
        // This fragment's own page counter starts at the first page.
        page = 1;
        // Starts the first load before the listener is attached. loading is therefore already true
        // when the first scroll events arrive.
        loadNews(page);
        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) being false means no more content below. This can fire on
                // every scroll event that happens while at the bottom, so a page still loading
                // starts no other.
                if (!rvnews.canScrollVertically(1) && !loading) {
                    // The RecyclerView has reached the bottom
                    page = page + 1;
                    // Records where the new page begins before requesting it. Ad placement and the
                    // onPostExecute check both rely on this value.
                    indexdeb=articleList.size();
                    loadNews(page);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        v = inflater.inflate(R.layout.fragment_news, container, false);
        ctx = getContext();
        // Restores position from the arguments, which is how an instance made with the no-argument
        // constructor gets its source.
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread, while
     * doInBackground runs on a worker thread. The Integer parameter is the page number, and each
     * progress value is one parsed Article.
     */
    private class Title extends AsyncTask<Integer, Article, Void> {

        /**
         * Hold the last fetched document and its entry elements. Each jawhrafm call overwrites
         * them.
         */
        private Elements links = null;
        private Document doc=null;

        @Override
        protected void onPreExecute() {
            // Shows the spinner and starts the shimmer. After the first page, the shimmer
            // container is GONE, so later pages show only the progress bar.
            pbjawhrafm.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            pbjawhrafm.setIndeterminate(true);

        }

        /**
         * Maps a stored team index from 1 to 18 to a fixed search URL. The page argument is not
         * used here, since the caller appends the page itself, and any other index returns an
         * empty string.
         */
        private String urlTeam(Integer index,Integer page){
            String equipeUrl="";
            switch(index) {
                case 1:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
                    break;
                case 2:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
                    break;
                case 3:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
                    break;
                case 4:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
                    break;
                case 5:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
                    break;
                case 6:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
                    break;
                case 7:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A%20%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
                    break;
                case 8:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D9%86%D8%AC%D9%85%20%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
                    break;
                case 9:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%A8%D9%86%20%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
                    break;
                case 10:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9";
                    break;
                case 11:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%AD%D9%85%D8%A7%D9%85%20%D8%A7%D9%84%D8%A7%D9%86%D9%81";
                    break;
                case 12:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF%20%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
                    break;
                case 13:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D9%87%D9%84%D8%A7%D9%84%20%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
                    break;
                case 14:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84%20%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
                    break;
                case 15:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/الاولمبي%20الباجي";
                    break;
                case 16:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/مستقبل%20الرجيش";
                    break;
                case 17:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%85%D9%84%20%D8%AD%D9%85%D8%A7%D9%85%20%D8%B3%D9%88%D8%B3%D8%A9";
                    break;
                case 18:
                    equipeUrl="https://www.jawharafm.net/ar/recherche/87/%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
                    break;
            }
            return equipeUrl;
        }


        /**
         * Page 1 uses the base URL, and later pages append the page number. Example for case 1,
         * page 3: the base URL ending in "/90/" plus "3". City and team URLs have no trailing slash,
         * so "/" is added before the number.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            // The fragment's position picks the branch. Within each branch, params[0], the page,
            // picks between the bare base URL and the base URL with the page appended.
            switch (position){
                case 1:
                    // params[0] is an Integer, so comparing it with 1 unboxes it to an int.
                    if (params[0] == 1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9/90/");
                    } else {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9/90/" + params[0]);
                    }
                    break;
                case 2:
                    if (params[0] == 1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/44/");
                    } else {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/44/" + params[0]);
                    }
                    break;
                case 3:
                    if (params[0] == 1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%A5%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/43/");
                    } else {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%A5%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/43/" + params[0]);
                    }
                    break;

                case 4:
                    if (params[0] == 1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%AF%D9%88%D9%84%D9%8A%D8%A9/49/");
                    } else {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%AF%D9%88%D9%84%D9%8A%D8%A9/49/" + params[0]);
                    }
                    break;

                case 5:
                    if(params[0]==1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9-/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/39/");
                    }else{
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9-/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/39/"+params[0]);
                    }
                    break;
                case 6:
                    if (params[0]==1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D9%85%D8%AC%D8%AA%D9%85%D8%B9/51/");
                    }else{
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D9%85%D8%AC%D8%AA%D9%85%D8%B9/51/"+params[0]);
                    }
                    break;
                case 7:
                    if (params[0] == 1) {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/126/");
                    } else {
                        jawhrafm("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/126/" + params[0]);
                    }
                    break;
                case 0:
                    // The city is matched as an exact string, accents and spaces included. A name
                    // with no matching case falls to default and fetches nothing, leaving the list
                    // unchanged.
                    switch(General.villeSelected){
                        case "Ben Arous":
                            if (params[0]==1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3");
                            }else{
                                // City URLs end without a slash, so pages after the first add "/"
                                // before the number. For example, page 2 gives the base URL
                                // followed by "/2".
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3/"+params[0]);
                            }
                            break;
                        case "Ariana":
                            if (params[0]==1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9");
                            }else{
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9/"+params[0]);
                            }
                            break;

                        case "Bizerte":
                            if (params[0]==1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA");
                            }else{
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA/"+params[0]);
                            }
                            break;
                        case "Béja":
                            if (params[0]==1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D8%A7%D8%AC%D8%A9");
                            }else{
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A8%D8%A7%D8%AC%D8%A9/"+params[0]);
                            }
                            break;
                        case "Jendouba":
                            if (params[0]==1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9");
                            }else{
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9/"+params[0]);
                            }
                            break;
                        case "Kairouan":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86/" + params[0]);
                            }
                            break;
                        case "Kasserine":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%B5%D8%B1%D9%8A%D9%86");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%B5%D8%B1%D9%8A%D9%86/" + params[0]);
                            }
                            break;
                        case "La Manouba":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%86%D9%88%D8%A8%D8%A9");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%86%D9%88%D8%A8%D8%A9/" + params[0]);
                            }
                            break;
                        case "Le Kef":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%83%D8%A7%D9%81");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%83%D8%A7%D9%81/" + params[0]);
                            }
                            break;
                        case "Mahdia":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%87%D8%AF%D9%8A%D8%A9");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D9%87%D8%AF%D9%8A%D8%A9/" + params[0]);
                            }
                            break;
                        case "Médenine":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D8%AF%D9%86%D9%8A%D9%86");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%85%D8%AF%D9%86%D9%8A%D9%86/" + params[0]);
                            }
                            break;
                        case "Monastir":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1/" + params[0]);
                            }
                            break;
                        case "Nabeul":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%86%D8%A7%D8%A8%D9%84");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%86%D8%A7%D8%A8%D9%84/" + params[0]);
                            }
                            break;
                        case "Sfax":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B5%D9%81%D8%A7%D9%82%D8%B3");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B5%D9%81%D8%A7%D9%82%D8%B3/" + params[0]);
                            }
                            break;
                        case "Sidi Bouzid":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF/" + params[0]);
                            }
                            break;
                        case "Siliana":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9/" + params[0]);
                            }
                            break;
                        case "Sousse":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%88%D8%B3%D8%A9");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%B3%D9%88%D8%B3%D8%A9/" + params[0]);
                            }
                            break;
                        case "Tataouine":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86/" + params[0]);
                            }
                            break;
                        case "Tozeur":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D9%88%D8%B2%D8%B1");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D9%88%D8%B2%D8%B1/" + params[0]);
                            }
                            break;
                        case "Tunis":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D9%88%D9%86%D8%B3");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D8%AA%D9%88%D9%86%D8%B3/" + params[0]);
                            }
                            break;
                        case "Gabès":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%A7%D8%A8%D8%B3");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D8%A7%D8%A8%D8%B3/" + params[0]);
                            }
                            break;
                        case "Gafsa":
                            if (params[0] == 1) {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%81%D8%B5%D8%A9");
                            } else {
                                jawhrafm("https://www.jawharafm.net/ar/recherche/87/%D9%82%D9%81%D8%B5%D8%A9/" + params[0]);
                            }
                            break;


                        default:
                            break;
                    }
                    break;

                case 8:
                    try{
                        // Positions 8 and 9 fetch nothing. They try to show the newsNotFound
                        // Snackbar and swallow any exception, so the list stays empty.
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG)
                                .show();
                    }catch(Exception e){
                        //Snackbar cannot be shown on this screen
                    }
                    break;

                case 9:
                    try{
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG)
                                .show();
                    }catch(Exception e){
                        //Snackbar cannot be shown on this screen
                    }
                    break;


                case -1:
                    // The team index is read from shared preferences at task time, so a change
                    // there applies to the next page fetched.
                    String url=urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE),params[0]);
                if(params[0]==1) {
                    jawhrafm(url);
                }else{
                    // Team pages follow the same rule as city pages: page 3 becomes url + "/3".
                    jawhrafm(url+"/"+params[0]);
                }
                    break;

            }

            // The result type is Void. Articles reach the UI through publishProgress, not through
            // this return value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... article) {
                // Runs once per publishProgress call, on the main thread. Each call appends one
                // article at the end of the list.
                articleList.add(article[0]);


            caarticle.notifyDataSetChanged();


        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared first so the scroll listener, or the direct call just below, is allowed to
            // start the next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // Ads are requested after every page, including pages that added no articles.
            loadNativeAds();


            // Dismiss the progressbar after the form is here on post execution

            shimmerFrameLayout.stopShimmer();
            // Once hidden here, the shimmer container is never made visible again by this code.
            shimmerFrameLayout.setVisibility(View.GONE);

            // INVISIBLE keeps the progress bar's layout space, unlike the GONE used for the
            // shimmer.
            pbjawhrafm.setVisibility(View.INVISIBLE);
        }

        /**
         * Fetches one page synchronously on the worker thread, then walks its entries and
         * publishes one Article for each entry that is kept.
         */
        private void jawhrafm(String url) {
            Connection connection;
            // A network or HTTP failure raises IOException and stops parsing. Articles already
            // published stay in the list.
            try {

                // Jsoup opens the URL with a browser-style User-Agent header, then GET downloads
                // and parses the page into a Document.
                connection =  Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();

                // Each element with class elem_ev is treated as one listing entry.
                links = doc.getElementsByClass("elem_ev");
                // These fields are declared outside the loop, so a value found in one entry stays
                // for later entries that lack that part.
                String date="";
                String photo="";
                String link="";
                String description="";
                String title="";
                // Entries are handled in document order, so articles appear in the list in page
                // order.
                for (Element el:links) {
                    // Skip photo-gallery entries (tagged "صور")
                    if(el.getElementsByClass("etiquet ").get(0).text().compareTo("صور")!=0) {
                        if(el.getElementsByClass("dat_ev").size() !=0){
                            // Only the first dat_ev element's text is used as the date.
                            date = el.getElementsByClass("dat_ev").get(0).text();
                        }
                        Elements desc=el.getElementsByClass("disc_ev");
                        if(desc.size()!=0){
                            // Elements.text joins the text of every matching element with spaces,
                            // so several description blocks are merged into one string.
                            description=desc.text();
                        }
                        Elements titr=el.getElementsByClass("titr_ev");
                        if(titr.size()!=0){
                            title=titr.get(0).getElementsByTag("a").text();
                            // The title is the anchor's text, and the link is the site host
                            // prefixed to the anchor's relative href.
                            link=("https://www.jawharafm.net"+titr.get(0).getElementsByTag("a").attr("href"));
                        }
                        Elements img=el.getElementsByClass("img_ev");
                        if(img.size()!=0){
                            // The image source is likewise a relative path, made absolute by
                            // prefixing the site host.
                            photo="https://www.jawharafm.net"+img.get(0).getElementsByTag("img").attr("src");
                        }
                        // Hands the article to onProgressUpdate on the main thread, tagged with
                        // the source string "jawhrafm".
                        publishProgress(new Article(title,description,link,date,"jawhrafm",photo));
                    }


                }

            }catch(IOException e){
            }
        }
    }

}
