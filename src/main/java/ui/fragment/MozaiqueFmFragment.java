/*
 * Shows a scrollable list of news articles scraped page by page from a news site, with native ads
 * placed among them. The feed is chosen by position: fixed category feeds, a city search picked
 * from General.villeSelected, or a notice for two positions. onViewCreated loads page 1, and the
 * scroll listener asks for the next page whenever the list can no longer scroll down and no page
 * is loading. Each page runs a Title AsyncTask whose background step fetches and parses the HTML
 * with Jsoup and publishes Article objects one at a time, which the main thread appends to
 * articleList, the list the NewsAdapter shares. When a page ends, a native ad request starts, and
 * the ads it returns are spliced into articleList starting at indexdeb, the index where that page
 * began.
 */
package ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

/**
 * Needs onCreateView to run before onViewCreated, since the view, ctx and position that the rest
 * of the class reads are set there.
 */
public class MozaiqueFmFragment extends Fragment {

    private ProgressBar pbmozaique;
    /**
     * Index in articleList where the page now loading begins: 0 for page 1, then the list size at
     * the moment the scroll listener asks for the next page. Ad insertion starts from here, so ads
     * land among the newest rows.
     */
    int indexdeb;
    /**
     * Set by the two-argument constructor, then replaced in onCreateView with getContext(); every
     * later use reads the replaced value.
     */
    Context ctx;
    private RecyclerView rvnews;
    private View v;
    /**
     * Loaded ads are collected here until the loader finishes. Insertion places the whole
     * collection, then empties it.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Adapter over articleList; each change to the list is followed by notifyDataSetChanged on it.
     */
    private  NewsAdapter caarticle;
  /**
   * Replaced on every loadNativeAds call; the load callback reads this field rather than the
   * loader that made the request, so it checks the most recent loader.
   */
  private AdLoader adLoader;
    /**
     * Holds both Article and NativeAd objects in display order, hence the element type Object. It
     * is changed by onProgressUpdate, which AsyncTask runs on the main thread, and by
     * insertAdsInMenuItems.
     */
    public List<Object> articleList;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Selects the feed in mozaique; it is restored from the arguments in onCreateView.
     */
    private int position;
    /**
     * Number of the last page requested; set to 1 only in onViewCreated and raised by one for each
     * scroll-triggered load.
     */
    private int page;
    /**
     * True from the moment loadNews starts a task until that task's onPostExecute; while true the
     * scroll listener requests nothing. It stays unchanged when loadNews shows the offline dialog
     * instead.
     */
    private boolean loading;
    /**
     * Kept so onPostExecute can call onScrolled directly and recheck the bottom after a page
     * lands.
     */
    private RecyclerView.OnScrollListener scrollListener;


    public MozaiqueFmFragment() {
    }

    /**
     * position selects the feed that mozaique fetches. A fragment recreated by the system goes
     * through the no-argument constructor instead, and reads position back from its arguments.
     */
    public MozaiqueFmFragment(Context ctx, int position) {
        this.ctx = ctx;
        this.position = position;
        // Arguments survive recreation by the system, while fields set in this constructor do not.
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }


    /**
     * Inserts ads between menu items.
     */
    private void insertAdsInMenuItems(int index) {
        // Nothing to place without ads or rows; the first test also keeps the division below from
        // dividing by zero.
        if (mNativeAds.size() <= 0 || articleList.size() == 0) {
            return;
        }

        // Gap between ads, taken from the list length before any insert. With 20 articles and 3
        // ads, offset is 20/3+1 = 7, so starting from index 0 the ads go to 0, 7 and 14, each
        // insert shifting the rows after it down by one. The length counts every earlier page and
        // ad, not only the new page.
        int offset = (articleList.size() / mNativeAds.size()) + 1;

        for (NativeAd ad : mNativeAds) {
            // An index equal to the size appends at the end; an ad whose index has passed the end
            // is not inserted, and the clear below discards it.
            if (index <= articleList.size()) {
                articleList.add(index, ad);
                caarticle.notifyDataSetChanged();
                // Steps from the index the ad now holds, so with offset 7 the ads at 0 and 7 leave
                // six articles between them.
                index = index + offset;
            }
        }
        // Each batch is placed once; the next page's ads come in a batch of their own.
        mNativeAds.clear();
    }


    private void loadNativeAds() {

         // Built anew for each page, with the unit id that AdMob.getNativeAdUnitId gives for ctx.
         adLoader = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(ad);
                        // indexdeb is read when the ad arrives, not when it was requested, so a
                        // page started in the meantime moves where the ads go.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                        new AdListener() {
                            // A failed load inserts nothing; ads already collected stay in
                            // mNativeAds until a later successful load inserts them with its own
                            // batch.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        }).build();

        // Load the Native ads.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Starts one page load on a fresh Title task, since an AsyncTask instance can execute only
     * once. When offline it shows a dialog instead, and its quit button ends the whole process
     * through System.exit(0).
     */
    public void loadNews(Integer page) {
        if (Network.isNetworkAvailable(ctx)) {

            loading = true;
            new Title().execute(page);

        } else {
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("Pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadNews(page);
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);

                        }
                    }).show();


        }
    }

    /**
     * One page load. onPreExecute and onPostExecute run on the main thread around doInBackground,
     * which does the network work on a worker thread; articles cross back through publishProgress
     * and onProgressUpdate, one per call.
     */
    private class Title extends AsyncTask<Integer, Article, Void> {
        /**
         * Parse state of this task only; each page gets its own task and therefore its own fields.
         */
        private Elements links = null;
        private Document doc = null;


        @Override
        protected void onPreExecute() {

            try {

                // The bar is shown for the duration of each page load and hidden again in
                // onPostExecute.
                pbmozaique.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();

                pbmozaique.setIndeterminate(true);

            } catch (Exception ex) {

            }
        }

        @Override
        protected Void doInBackground(Integer... params) {

            // params[0] is the page number that loadNews passed to execute.
            mozaique(params[0]);

            return null;
        }

        @Override
        protected void onProgressUpdate(Article... articles) {
            // publishProgress is always called with a single Article, so only the first element is
            // read.
            Article article = articles[0];
            // Appends at the end, so articles keep the order they had on the page.
            articleList.add(article);
            caarticle.notifyDataSetChanged();


        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared first so the scroll check posted below is free to start the next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // Call the method to load the native ads
            loadNativeAds();

            // The shimmer is stopped and removed when the first page ends; later pages start it
            // again in onPreExecute, but it stays GONE.
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the shimmer.
            pbmozaique.setVisibility(View.INVISIBLE);



        }

        private String urlTeam(Integer pos, Integer page) {

            return "";
        }


        /**
         * Maps position to one URL and calls mozaiqueFm once, or shows a notice. Category feeds 1
         * to 7 add the page as a last path segment after page 1, so page 3 of feed 1 ends in /1/3.
         * Cases -1 and 0 put the page right after /ar/ instead, as in /ar/3/recherche/ followed by
         * the search term.
         */
        private void mozaique(Integer page) {

                        // A position with no case fetches nothing, and the page ends with no
                        // articles.
                        switch (position) {

                            case -1:

                                String team = urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE), page);
                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar" + team, false);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + team, false);
                                }

                                break;

                            case 1:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/1", true);
                                }
                                else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/1/" + page, true);
                                }

                                break;



                            case 4:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/3", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/3/" + page, true);
                                }

                                break;


                            case 2:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9-%D8%AA%D9%88%D9%86%D8%B3/4", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9-%D8%AA%D9%88%D9%86%D8%B3/4/" + page, true);
                                }

                                break;

                            case 3:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%85%D8%A7%D9%84-%D8%A3%D8%B9%D9%85%D8%A7%D9%84-%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF-%D8%AA%D9%88%D9%86%D8%B3/5", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%85%D8%A7%D9%84-%D8%A3%D8%B9%D9%85%D8%A7%D9%84-%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF-%D8%AA%D9%88%D9%86%D8%B3/5/" + page, true);
                                }

                                break;



                            case 5:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/7", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/7/" + page, true);
                                }

                                break;

                            case 6:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D9%85%D8%AC%D8%AA%D9%85%D8%B9-%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/15", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D9%85%D8%AC%D8%AA%D9%85%D8%B9-%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/15/" + page, true);
                                }

                                break;


                            case 7:

                                if (page == 1) {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%AB%D9%82%D8%A7%D9%81%D8%A9-%D9%81%D9%86-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/8", true);
                                } else {
                                    mozaiqueFm("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%AB%D9%82%D8%A7%D9%81%D8%A9-%D9%81%D9%86-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/8/" + page, true);


                                }

                                break;

                            case 8:
                                try {

                                    // No feed is fetched for positions 8 and 9; a Snackbar with
                                    // the newsNotFound string is made on the newscontainer view,
                                    // and the task ends with no articles.
                                    Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();


                                } catch (Exception e)

                                {

                                }

                                break;

                            case 9:
                                try {

                                    Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();


                                } catch (Exception e)

                                {

                                }

                                break;


                            case 0:

                                // Picks the search term by the exact, case-sensitive city name in
                                // General.villeSelected; a null value throws from the string
                                // switch, and a name with no case fetches nothing.
                                switch (General.villeSelected) {

                                    case "Kasserine":

                                        if (page == 1) {
                                            // Every city case builds the same pattern with its own
                                            // encoded term; only the term differs between cases.
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);

                                        }

                                        break;


                                    case "Béja":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%A8%D8%A7%D8%AC%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%A8%D8%A7%D8%AC%D8%A9", false);

                                        }

                                        break;


                                    case "Monastir":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);

                                        }

                                        break;




                                    case "Tozeur":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%AA%D9%88%D8%B2%D8%B1", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%AA%D9%88%D8%B2%D8%B1", false);

                                        }

                                        break;



                                    case "Mahdia":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);

                                        }

                                        break;





                                    case "Jendouba":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);

                                        }

                                        break;









                                    case "Siliana":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);

                                        }

                                        break;


                                    case "Tataouine":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);

                                        }

                                        break;


                                    case "Kébili":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%82%D8%A8%D9%84%D9%8A", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%82%D8%A8%D9%84%D9%8A", false);

                                        }

                                        break;



                                    case "Nabeul":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%86%D8%A7%D8%A8%D9%84", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%86%D8%A7%D8%A8%D9%84", false);

                                        }

                                        break;


                                    case "Médenine":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);

                                        }

                                        break;








                                    case "Le Kef":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%83%D8%A7%D9%81", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%83%D8%A7%D9%81", false);

                                        }

                                        break;




                                    case "Gabès":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%82%D8%A7%D8%A8%D8%B3", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%82%D8%A7%D8%A8%D8%B3", false);

                                        }

                                        break;


                                    case "Gafsa":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%82%D9%81%D8%B5%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%82%D9%81%D8%B5%D8%A9", false);

                                        }

                                        break;





                                    case "Zaghouan":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);

                                        }

                                        break;






                                    case "Sousse":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%B3%D9%88%D8%B3%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%B3%D9%88%D8%B3%D8%A9", false);

                                        }

                                        break;



                                    case "Sfax":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);

                                        }


                                        break;


                                    case "Sidi Bouzid":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%B3%D9%8A%D8%AF%D9%8A%20%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);

                                        }

                                        break;



                                    case "Ben Arous":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%A8%D9%86%20%D8%B9%D8%B1%D9%88%D8%B3", false);

                                        }

                                        break;


                                    case "Kairouan":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);

                                        }

                                        break;


                                    case "Ariana":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);

                                        }

                                        break;



                                    case "Tunis":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%AA%D9%88%D9%86%D8%B3", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%AA%D9%88%D9%86%D8%B3", false);

                                        }

                                        break;


                                    case "La Manouba":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);

                                        }

                                        break;




                                    case "Bizerte":

                                        if (page == 1) {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar" + "/recherche/" + "%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                                        } else {
                                            mozaiqueFm("https://www.mosaiquefm.net/ar/" + page + "/recherche/" + "%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);

                                        }

                                        break;

                                }

                                break;

                        }
                }


        /**
         * Fetches url with a GET through Jsoup, sending a User-Agent header, and parses the
         * returned HTML into doc. Each matched item becomes one Article published at once, so rows
         * appear while parsing continues. An IOException from the fetch ends the method with
         * whatever was already published, and onPostExecute still runs.
         */
        private void mozaiqueFm(String url, boolean regions) {
            try {

                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();

                if (!regions) {
                    links = doc.getElementsByClass("col-xl-3 col-md-4 col-6 item");
                }
                else {
                    links = doc.getElementsByClass("col-xl-3 col-md-4 col-6 item");
                }
                String link;
                // An item lacking an h3 is skipped further down, but one lacking a figure is still
                // listed.
                for (Element item : links) {

                    // The first figure holds the article link; Elements.attr gives the href of the
                    // first matching anchor, or an empty string if there is none.
                    Elements LinksImages = item.getElementsByTag("figure");
                    link = "";
                    if (LinksImages.size() != 0) {
                        Log.w("jdoe", link + "**");

                        link = LinksImages.get(0).getElementsByTag("a").attr("href");

                    }

                    // The hrefs are site-relative, so the site root is prefixed; an item with no
                    // figure gets only the root as its link.
                    if (!regions) {
                        link = "https://www.mosaiquefm.net" + link;

                    }
                    else {
                        link = "https://www.mosaiquefm.net" + link;

                    }

                    // The title comes from the link in the item's h3; an item without an h3 has
                    // no title and is not listed. An item without a time element has no date.
                    if (item.getElementsByTag("h3").isEmpty())
                        continue;
                    // The title is the anchor's title attribute, not its text; a missing attribute
                    // yields an empty title.
                    String title = item.getElementsByTag("h3").get(0).getElementsByTag("a").attr("title");

                    // Only the first time element's text is used.
                    String date = item.getElementsByTag("time").isEmpty() ? "" : item.getElementsByTag("time").get(0).text();

                    // Passes the title, the link, the date and the source tag mozaique, with the
                    // remaining arguments left empty.
                    publishProgress(new Article(title, "", link, date, "mozaique", ""));
                }
            } catch (IOException e) {

            }
        }


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // v is the view inflated in onCreateView, the same view passed in here.
        rvnews = v.findViewById(R.id.lv);
        pbmozaique = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);


        // A fresh list each time the view is created, so a recreated view starts from an empty
        // list and page 1.
        articleList = new ArrayList<>();
        // The adapter shares this same list.
        caarticle = new NewsAdapter(ctx, articleList);

        rvnews.setAdapter(caarticle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx,
                LinearLayoutManager.VERTICAL, false);
        rvnews.setLayoutManager(linearLayoutManager);

        // Page 1 starts at index 0, so its ads are spread from the top of the list.
        indexdeb = 0;

        // This fragment's own page counter starts at the first page.
        page = 1;
        // The task starts before scrollListener is assigned below. onPostExecute, which calls the
        // listener, is posted to the main thread and cannot run until this method returns, so it
        // always finds the listener set.
        loadNews(page);

        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reached the bottom of the list: load the next page, unless one is still loading
                if (!rvnews.canScrollVertically(1) && !loading) {
                    // The page counter is incremented here before the request, and the failure
                    // dialog retries with this same value.
                    page = page + 1;
                    // Taken before the load starts, so it marks where the new page's rows will
                    // begin.
                    indexdeb = articleList.size();

                    loadNews(page);
                }

            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated here and kept in v for onViewCreated and the Snackbar lookups in the task.
        v = inflater.inflate(R.layout.fragment_news, container, false);
        // Replaces any context given to the constructor; a fragment recreated by the system gets
        // its context only here.
        ctx = getContext();
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;

    }

}
