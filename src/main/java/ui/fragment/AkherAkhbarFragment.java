/*
 * Shows a paged news list in a RecyclerView by scraping listing or search pages from a news site
 * and placing native ads among the scraped articles. loadNews checks connectivity and starts a
 * Title task for one page. The task picks a listing from position: for position 0 it also uses the
 * selected region, and for -1 the saved team index. It downloads and parses the page off the main
 * thread and publishes each Article, so onProgressUpdate appends it to articleList, the same list
 * the adapter shows. When a page finishes, loading is cleared and an ad request starts; its ads
 * are spread from indexdeb onward, and reaching the bottom while idle advances page and repeats
 * the cycle.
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

public class AkherAkhbarFragment extends Fragment {
    /**
     * Ads from the current AdLoader wait here until the loader stops loading. insertAdsInMenuItems
     * then moves them into articleList and empties this buffer.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Kept in a field so the load callback can ask the same loader whether it is still loading.
     * Each finished page replaces it with a new loader.
     */
    private AdLoader adLoader;
    private RecyclerView rvnews;
    private View v;
    private NewsAdapter adArticle;
   /**
    * Holds Article and NativeAd objects mixed, in display order, which is why it is typed Object.
    * The adapter reads this very instance, so every add here needs a notify call before the change
    * appears on screen.
    */
   public  List<Object> articleList;
    /**
     * The progress bar and the shimmer below are shown in onPreExecute and hidden in onPostExecute
     * of each page task.
     */
    private ProgressBar pbAkherAkbar;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Used when the system rebuilds the fragment. ctx and position are then filled in
     * onCreateView, from getContext() and from the arguments.
     */
    public AkherAkhbarFragment(){

    }
    /**
     * Overwritten in onCreateView, so the value from getContext() replaces the one passed to the
     * two-argument constructor.
     */
    Context ctx;
    /**
     * Feed selector read in Title.doInBackground: 0 is a region search, 1 and 3 to 5 are listings,
     * 2 and 6 to 9 show a not-found message, and -1 is the saved team's search. Any other value
     * loads nothing for that page.
     */
    private int position;
    /**
     * 1-based number of the last requested page. Page 1 is fetched with a URL that has no page
     * segment.
     */
    private int page;
    /**
     * True from the start of a page request until that page's onPostExecute. While it is set, the
     * scroll listener ignores the bottom of the list, so a page in flight is not requested a
     * second time by scrolling.
     */
    private boolean loading;
    /**
     * Kept in a field so onPostExecute can replay the bottom check once a page has landed.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * position selects the feed loaded in Title.doInBackground. It is kept in the arguments, so a
     * fragment the system rebuilds through the no-argument constructor reads it back.
     */
    public AkherAkhbarFragment(Context ctx, int position){
        this.ctx=ctx;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Spreads the ads just loaded through articleList, starting at debutIndex, stepping by offset.
     * Positions count from the list as it grows, so each step lands offset items after the
     * previous ad. An empty ad list returns at once, which also keeps the division below from
     * dividing by zero.
     */
    private void insertAdsInMenuItems(int debutIndex) {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Example: 20 items and 3 ads give offset 20 / 3 + 1 = 7, so with debutIndex 0 the ads go
        // to 0, 7 and 14. Each position is checked against the size after the earlier inserts (20,
        // then 21, then 22). The offset uses the whole list, earlier pages included, not only the
        // new page.
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        int index = debutIndex;
        for (NativeAd ad : mNativeAds) {
            // add(index, element) accepts indexes up to size(), where it appends. An ad whose
            // index passes that is not placed.
            if (index<=articleList.size())
            {
                articleList.add(index, ad);
                // A full-list refresh is issued after each insert so the adapter, which shares
                // this list, sees every ad.
                adArticle.notifyDataSetChanged();
                index = index + offset;
            }


        }
        // Each batch is placed once; the next page's ads come in a batch of their own.
        mNativeAds.clear();
    }


    /**
     * Index where the newest page's articles start, and so where its ads start. It is 0 for the
     * first page, and for each later page the list size just before that page is requested.
     */
    int indexdeb;
    /**
     * Builds a fresh loader for each finished page and requests a single ad with a default
     * request. The ad arrives later through the load callback, not during this call.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insertion waits until the loader reports it has finished, so the ads
                        // from one request are placed together in one pass of
                        // insertAdsInMenuItems.
                        if (!adLoader.isLoading())
                        {
                            // indexdeb is read when the callback runs. If a later page has been
                            // requested by then, the ad starts from that later page's index.
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    // A failed request leaves mNativeAds as it is and adds nothing to the list.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }








    /**
     * Maps the saved team index 1 to 18 to a search path appended after the base path. Any other
     * index, 0 included, returns the empty string, so the request goes to the base path, or to the
     * base path plus the page number, with no search segment.
     */
    private String urlTeam(Integer team){
        String url="";
        switch (team) {
            case 1:
                 url = "/recherche/المنستيري";
                break;
            case 2:
                 url = "/recherche/النادي%20الافريقي";
                break;
            case 3:
                url ="/recherche/النجم%20الساحلي";
                break;
            case 4:
                url = "/recherche/الصفاقسي";
                break;
            case 5:
                url="/recherche/الترجي";
                break;
            case 6:
                url = "/recherche/الملعب%20التونسي";
                break;
            case 7:
                url = "/recherche/النادي%20البنزرتي";
                break;
            case 8:
                url = "/recherche/نجم%20المتلوي";
                break;
            case 9:
                url = "/recherche/اتحاد%20بن%20قردان";
                break;
            case 10:
                url = "/recherche/الشبيبة";
                break;
            case 11:
                url = "/recherche/نادي%20حمام%20الانف";
                break;
            case 12:
                url = "/recherche/اتحاد%20تطاوين";
                break;
            case 13:
                url = "/recherche/هلال%20الشابة";
                break;
            case 14:
                url = "/recherche/مستقبل%20سليمان";
                break;
            case 15:
                url = "/recherche/اولمبي%20الباجي";
                break;
            case 16:
                url = "/recherche/مستقبل%20الرجيش";
                break;
            case 17:
                url = "/recherche/%20أمل%20حمام%20سوسة";
                break;
            case 18:
                url = "/recherche/ترجي%20جرجيس";
                break;

        }

        return url;
    }
    /**
     * Starts one background page fetch when the network check passes. Otherwise it shows a dialog
     * whose retry button calls this method again with the same page, so retries repeat until a
     * connection is found or the user quits.
     */
    public void loadNews(Integer page){
        if(Network.isNetworkAvailable(ctx)) {
            // Set before the task starts, so a scroll event during the fetch cannot start another
            // page.
            loading = true;
            // A new Title instance is made for each page, because an AsyncTask instance can be
            // executed only once.
            new Title().execute(page);
        }
        else
        {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(ctx);

            alertbox.setTitle("Erreur");
            alertbox.setMessage("pas de connexion internet!");

            // Set a positive button set retry
            alertbox.setPositiveButton("Réessayer",
                    new DialogInterface.OnClickListener() {

                        // Retry loading when user press the positive button
                        public void onClick(DialogInterface arg0, int arg1) {


                            // Retries with the same page number. The page counter is not advanced
                            // here.
                            loadNews(page);

                        }
                    });

            // Set a negative button
            alertbox.setNegativeButton("Quitter", new DialogInterface.OnClickListener() {

                // Exit the app when user press the Quit button
                public void onClick(DialogInterface arg0, int arg1) {
                    // Ends the whole process, not only this fragment.
                    System.exit(0);
                }
            });

            // Show the alert
            alertbox.show();
        }

    }
    /**
     * Runs after onCreateView, which has already set rvnews, ctx, position and the indicator
     * views. This method wires the adapter, requests page 1, then installs the bottom-of-list
     * listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list on each view creation. The adapter receives this same instance, so articles
        // added in onProgressUpdate appear after notifyDataSetChanged.
        articleList = new ArrayList<>();
        adArticle=new NewsAdapter(ctx,articleList);
        rvnews.setAdapter(adArticle);
        LinearLayoutManager layoutManager= new LinearLayoutManager(ctx, RecyclerView.VERTICAL,false);
        rvnews.setLayoutManager(layoutManager);

        // Ads for the first page are spread from the top of the list.
        indexdeb=0;
        // Each fresh list starts at this fragment's own first page.
        page = 1;
        // Page 1 is requested before the listener below exists. This is fine, because
        // onPostExecute runs on the main thread only after this method returns, so scrollListener
        // is set by the time it is used there.
        loadNews(page);
        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) is false once the list cannot scroll further down, which
                // triggers the next page unless a page is still loading.
                if(!rvnews.canScrollVertically(1) && !loading){
                    // End has been reached
                    page++;
                    // Records where the next page's items will begin, so that page's ads start
                    // among its own items rather than among earlier pages.
                    indexdeb=articleList.size();
                    loadNews(page);


                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the list layout and caches its views in fields. onViewCreated and the Title
        // task both rely on v, rvnews, pbAkherAkbar and shimmerFrameLayout being set here.
        v=inflater.inflate(R.layout.fragment_news,container,false);

        rvnews=v.findViewById(R.id.lv);

        pbAkherAkbar =v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        ctx=getContext();
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }
    /**
     * Fetches and parses one page in the background. The Integer parameter is the page number,
     * each parsed Article goes out as a progress value, and no result is returned.
     */
    private class Title extends AsyncTask<Integer,Article, Void> {

        /**
         * The item elements and the document below come from the last page parsed by akherAkhbar,
         * and are written only on the background thread.
         */
        private Elements links = null;
        private Document doc = null;


        /**
         * Runs on the main thread before the download starts, so the views can be touched here.
         */
        @Override
        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            pbAkherAkbar.setIndeterminate(true);
            pbAkherAkbar.setVisibility(View.VISIBLE);

        }

        /**
         * Chooses the listing from position and from params[0], the page number. Every feed that
         * loads pages requests page 1 without a page number, and page n as the base path, then
         * "/", then n, then the listing path. Region and team searches are parsed with the list
         * layout (bignews false); listings 1 and 3 to 5 with the big-news layout (true).
         */
        @Override
        protected Void doInBackground(Integer... params) {
            switch (position) {
                case 0:
                    // For position 0 the listing is a search for the region named in
                    // General.villeSelected. A name outside these cases matches nothing, so no
                    // request is made and the page adds no articles.
                    switch (General.villeSelected) {
                        case "Tunis":
                            // params[0] is an Integer; comparing it with the int literal unboxes
                            // it, so the test compares values, not references.
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A7%D9%84%D8%B9%D8%A7%D8%B5%D9%85%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A7%D9%84%D8%B9%D8%A7%D8%B5%D9%85%D8%A9", false);
                            break;
                        case "Sfax":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);
                            break;
                        case "Kairouan":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                            break;
                        case "Bizerte":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                            break;
                        case "Le Kef":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%83%D8%A7%D9%81", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%83%D8%A7%D9%81", false);
                            break;
                        case "Ariana":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);
                            break;
                        case "Zaghouan":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" +"/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);
                            break;
                        case "Nabeul":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" +  "/recherche/%D9%86%D8%A7%D8%A8%D9%84", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%86%D8%A7%D8%A8%D9%84", false);
                            break;
                        case "Kasserine":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" +  "/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                            break;
                        case "Sidi Bouzid":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);
                            break;
                        case "Gafsa":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D9%81%D8%B5%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%82%D9%81%D8%B5%D8%A9", false);
                            break;
                        case "Jendouba":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" +  "/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);
                            break;
                        case "Béja":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D8%A7%D8%AC%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A8%D8%A7%D8%AC%D8%A9", false);
                            break;
                        case "Gabès":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D8%A7%D8%A8%D8%B3", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%82%D8%A7%D8%A8%D8%B3", false);
                            break;
                        case "Médenine":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);
                            break;
                        case "Tataouine":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);
                            break;
                        case "Mahdia":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);
                            break;
                        case "Sousse":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%88%D8%B3%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%B3%D9%88%D8%B3%D8%A9", false);
                            break;
                        case "Ben Arous":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3", false);
                            break;
                        case "La Manouba":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                            break;
                        case "Monastir":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" +"/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                            break;
                        case "Kébili":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D9%82%D8%A8%D9%84%D9%8A", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D9%82%D8%A8%D9%84%D9%8A", false);
                            break;
                        case "Tozeur":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%AA%D9%88%D8%B2%D8%B1", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%AA%D9%88%D8%B2%D8%B1", false);
                            break;
                        case "Siliana":
                            if(params[0]==1)
                                akherAkhbar("http://www.akherkhabaronline.com/ar" + "/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                            else
                                akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                            break;
                    }
                    break;
                case 1:
                    // For these listings the page number is placed right after the base path,
                    // ahead of the listing's own fixed path segments.
                    if(params[0]==1)
                        akherAkhbar("http://www.akherkhabaronline.com/ar" + "/1/actualites/%D9%88%D8%B7%D9%86%D9%8A%D8%A9", true);
                    else
                        akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/1/actualites/%D9%88%D8%B7%D9%86%D9%8A%D8%A9", true);
                    break;
                case 2:
                    // This position has no listing: a long Snackbar with the newsNotFound string
                    // is shown on the newscontainer view. Any exception from that call is caught,
                    // so the task still completes and onPostExecute hides the loading views.
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    if(params[0]==1)
                        akherAkhbar("http://www.akherkhabaronline.com/ar" + "/3/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF%D9%8A%D8%A9", true);
                    else
                        akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/3/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF%D9%8A%D8%A9", true);
                    break;
                case 4:
                    if(params[0]==1)
                        akherAkhbar("http://www.akherkhabaronline.com/ar" + "/4/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9", true);
                    else
                        akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/4/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9", true);
                    break;
                case 5:
                    if(params[0]==1)
                        akherAkhbar("http://www.akherkhabaronline.com/ar" + "/2/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%D8%A9", true);
                    else
                        akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + "/2/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%D8%A9", true);
                    break;
                case 6:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    break;
                case 7:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    break;
                case 8:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    break;
                case 9:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    break;
                case -1:
                // The team index is read from preferences each time a page loads, so a changed
                // team choice applies from the next page onward.
                String prfEquipe=urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE));
                    if(params[0]==1)
                        akherAkhbar("http://www.akherkhabaronline.com/ar" +prfEquipe, false);
                    else
                        akherAkhbar("http://www.akherkhabaronline.com/ar/" + params[0] + prfEquipe, false);
                    break;

            }



            // The result is unused; articles travel through publishProgress instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... values) {
            // Runs on the main thread once per publishProgress call, so the adapter's list is
            // changed only on that thread. Each article is appended after any ads already in the
            // list.
            articleList.add(values[0]);
            adArticle.notifyDataSetChanged();

        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared before the replayed bottom check below, so this page's own flag does not
            // block the request for the next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // A new ad request is made for each finished page, even one that added no articles;
            // its ads start from indexdeb.
            loadNativeAds();
            // INVISIBLE keeps the bar's space in the layout, while GONE on the shimmer below
            // removes its space.
            pbAkherAkbar.setVisibility(View.INVISIBLE);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
        }
        /**
         * Downloads url synchronously, since it runs inside doInBackground, then walks one of two
         * page layouts and publishes one Article per usable item. An IOException, including a
         * failed connection or an error HTTP status reported by Jsoup, ends the page with whatever
         * was already published.
         */
        private void akherAkhbar(String url,boolean bignews){

            try {
                // Download the page with Jsoup and scrape the news items
                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                // get() blocks until the page is fetched and parsed.
                doc = connection.get();
                if(!bignews) {
                    // List layout: results are read from the fifth element with class "newsList"
                    // (index 4). Its items are the elements with class "row item". A page with
                    // fewer blocks (no results, past the last page) has no items.
                    Elements newsLists = doc.getElementsByClass("newsList");
                    links = newsLists.size() > 4 ? newsLists.get(4).getElementsByClass("row item") : new Elements();
                    // These are declared once, outside the loop, so in this layout a field an item
                    // lacks keeps the value read from the previous item. Only the first item can
                    // publish empty strings.
                    String title = "", urle = "", urlPic = "", date = "", description="";
                    /**
                     *  Here we get Article (Title, Description, Url Website, urlImage, Date)
                     */
                    for (Element e : links) {
                        Elements etitle = e.getElementsByClass("smText");

                        if (etitle.size() != 0) {
                            // text() joins the text of every smText element in the item.
                            title = etitle.text();
                            // The link is the href of the first anchor that has one inside the
                            // first smText element, joined to the host string as it is; the href
                            // is expected to be a path beginning with "/".
                            urle = "http://www.akherkhabaronline.com" + etitle.get(0).getElementsByTag("a").attr("href");
                        }
                        Elements edescription = e.getElementsByClass("intro");
                        if (edescription.size() != 0) {
                            description = edescription.text();

                        }
                        Elements edate = e.getElementsByClass("date");
                        if (edate.size() != 0) {
                           // As with the title, all matching date elements are joined into one
                           // string.
                           date=edate.text();

                        }
                        Elements epic = e.getElementsByClass("col-md-4 thumb");

                        if (epic.size() != 0) {
                            Element elementpic = epic.get(0);

                            Elements ee=elementpic.getElementsByTag("img");
                            // attr takes the src of the first img that has one. If none has it,
                            // the empty value leaves just the host string.
                            urlPic="http://www.akherkhabaronline.com"+ee.attr("src");
                        }
                        /**
                         *  So we publish the Article to be added to the article list
                         */

                        publishProgress(new Article(title,  description,urle,  date,"akherakbar",  urlPic));
                    }
                }
                else
                {

                    // Big-news layout: items are all elements with these classes anywhere in the
                    // document, not only inside one block.
                    links = doc.getElementsByClass("item news bloc_big_news");

                    // description and date carry over from the previous item as in the list
                    // layout, while urlPic is reset for each item below.
                    String title = "", urle = "", urlPic = "", date = "", description="";
                    /**
                     *  Here we get Article (Title, Description, Url Website, urlImage, Date)
                     */
                    for (Element e : links) {
                        Elements etitle = e.getElementsByClass("desc liste_newss_");
                        if (etitle.size() != 0) {
                            // The title joins all h3 text in the item. The link comes from the
                            // first anchor anywhere in the item, which need not lie inside the
                            // desc block.
                            title =e.getElementsByTag("h3").text();
                            urle = "http://www.akherkhabaronline.com"+e.getElementsByTag("a").get(0).attr("href");
                        } else {
                            // An item without its "desc liste_newss_" block has no title or link
                            // and is not listed.
                            continue;
                        }
                        Elements edescription = e.getElementsByClass("intro");

                        if (edescription.size() != 0) {
                            description = edescription.text();

                        }
                        // The date is read only from the first "desc liste_newss_" block.
                        Elements edate = e.getElementsByClass("desc liste_newss_").get(0).getElementsByClass("date");
                        if (edate.size() != 0) {
                            date=edate.text();

                        }

                        // The image source comes from the first img inside the first "thumb"
                        // element. An item without one has no image.
                        Element thumb = e.getElementsByClass("thumb").first();
                        Elements epic = thumb == null ? new Elements() : thumb.getElementsByTag("img");

                        // Reset for each item, so an item without an image publishes an empty
                        // picture URL instead of the previous item's.
                        urlPic = "";
                        if (epic.size() != 0) {
                            urlPic="http://www.akherkhabaronline.com"+epic.attr("src");
                        }
                        /**
                         *  So we publish the Article to be added to the article list
                         */
                        publishProgress(new Article(title,  description,urle,  date,"akherakbar",  urlPic));
                    }

                }
            }
            catch (IOException ex) {

            }
        }
    }


}
