/*
 * Shows a paged list of news articles scraped from a news site's search and section pages, with
 * native ads mixed into the same list. onCreateView inflates the view, and onViewCreated wires the
 * list and starts page 1 through loadNews. Each load runs the inner Title task, which downloads
 * and parses one HTML page off the main thread and hands each article back to the main thread,
 * where it is appended to articleList. The loading flag is set before a task starts and cleared
 * when it ends, so the scroll listener cannot start a second page while one is in flight. After
 * each page, native ads are requested and, once loaded, spread through the items added since
 * indexdeb; which page is fetched depends on pos.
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Constants;
import staticclass.General;
import staticclass.Network;

import ui.adapter.NewsAdapter;

/**
 * Needs the two-argument constructor or a "position" argument to pick its source, since pos is
 * read back from the arguments in onCreateView; with no such argument pos stays 0, which selects
 * the city search.
 */
public class NesmaFragment extends Fragment {
    private ProgressBar pbsabra;
    /**
     * Holds both Article items and NativeAd items in display order, hence List<Object>; it is
     * recreated empty each time the view is created.
     */
    public List<Object> articleList;
    private RecyclerView rvnews;
    private NewsAdapter adArticle;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Root view inflated in onCreateView; onViewCreated looks children up through it, which works
     * because the fragment lifecycle calls onCreateView first.
     */
    private View v;
    private ImageView Ivsource;
    private AdLoader adLoader;
    /**
     * Ads loaded for the current page and not yet placed; insertAdsInMenuItems empties it after
     * each placement.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Context used for the network check, dialogs, adapter and ad loader; reset from getContext in
     * onCreateView.
     */
    private Context ctx;
    /**
     * Chooses the source in nesma: -1 is a team search, 0 a city search, 1 to 9 fixed sections,
     * with 8 showing a not-found message instead.
     */
    private int pos;
    /**
     * Size of articleList when the current page started loading; that page's ads are inserted from
     * this index on, and onPostExecute compares against it to see whether the page added anything.
     */
    int indexdeb;
    /**
     * Number of the page last requested, starting at 1; pages after the first are fetched with a
     * page query parameter.
     */
    private int page;
    /**
     * True from the moment a Title task is started until its onPostExecute, so bottom-of-list
     * scroll events cannot start overlapping loads.
     */
    private boolean loading;
    /**
     * Kept in a field so onPostExecute can run the same bottom-of-list check without a real scroll
     * event.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * With this constructor ctx is only set in onCreateView, where pos is read back from the
     * arguments.
     */
    public NesmaFragment() {
    }

    /**
     * Stores pos in the arguments bundle as well as the field, because the framework recreates
     * fragments through the no-argument constructor and restores only their arguments.
     */
    public NesmaFragment(Context ctx, int pos) {
        this.ctx = ctx;
        this.pos = pos;
        Bundle args = new Bundle();
        args.putInt("position", pos);
        setArguments(args);
    }

    /**
     * Starts loading one page if the device is online, otherwise asks the user to retry or quit.
     * Articles arrive later through Title, so articleList has not changed yet when this returns.
     */
    public void loadNews(final Integer pag) {
        if (Network.isNetworkAvailable(ctx)) {
            // Set before execute so that a scroll event arriving before the task's first callback
            // already sees a load in progress.
            loading = true;
            new Title().execute(pag);
        } else {

            // loading stays false here, so no load counts as running while the dialog is shown.
            new AlertDialog.Builder(ctx).setTitle("Erreur").setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying repeats the network check for the same page number and may
                            // show this dialog again.
                            loadNews(pag);
                        }
                    })

                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    })
                    .show();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups go through v, the view inflated in onCreateView, which is the same view
        // passed in here.
        rvnews = v.findViewById(R.id.lv);
        pbsabra = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        articleList = new ArrayList<>();
        articleList.clear();
        adArticle = new NewsAdapter(ctx, articleList);
        rvnews.setAdapter(adArticle);
        // Vertical and not reversed, so canScrollVertically(1) in the listener tests the visual
        // bottom of the list.
        final LinearLayoutManager mLayoutManage = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rvnews.setLayoutManager(mLayoutManage);
        // A new listing starts with nothing loaded, so page 1's ads are placed from index 0.
        indexdeb = 0;
        page = 1;
        // Page 1 is requested before the listener is attached; the listener only reacts to later
        // scrolls, and onPostExecute re-checks the bottom once the page is laid out.
        loadNews(page);

        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down. Reaching
                // the bottom is what requests the next page, unless one is still loading.
                if (!rvnews.canScrollVertically(1) && !loading) {
                    // This view's first load used page 1, and each bottom-reach advances the page
                    // before fetching.
                    page++;
                    // Records where this page's items will start, so its ads go among them and not
                    // among earlier pages.
                    indexdeb = articleList.size();
                    loadNews(page);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        v = inflater.inflate(R.layout.fragment_news, container, false);
        // ctx comes from the attached host here, which also covers a fragment built with the
        // no-argument constructor.
        ctx = getContext();
        // Restores pos for a fragment recreated by the framework; without arguments pos keeps its
        // current value.
        if (getArguments() != null) pos = getArguments().getInt("position");

        return v;
    }


    // Spreads the loaded native ads evenly through the list, starting at indexdeb.
    private void insertAdsInMenuItems(int indexdeb) {
        // With no pending ads, or no items to place them among, nothing is inserted and the
        // pending ads are kept for a later call.
        if (mNativeAds.size() <= 0 || articleList.size() == 0) {
            return;
        }
        int index = indexdeb;
        // Spacing between ads, computed over the whole list, earlier pages and ads included.
        // Example: 20 items, 3 ads and indexdeb 0 give myrang 20/3+1 = 7, so ads go at 0, 7 and 14
        // while the list grows to 21 and then 22 between inserts.
        int myrang = articleList.size() / (mNativeAds.size()) + 1;
        for (NativeAd ad : mNativeAds) {
            // An index equal to the size appends at the end; a larger one skips that ad, which the
            // clear below then drops. Example: 43 items, 3 ads, indexdeb 20 give myrang 15, so ads
            // go at 20 and 35, and 50 is past the 45 items.
            if (index <= articleList.size()) {
                articleList.add(index, ad);
                // Notifying after each insert keeps the adapter's positions in step with the list
                // before the next index is used.
                adArticle.notifyDataSetChanged();
                index = index + myrang;
            }
        }
        // Each batch is placed once; the next page's ads come in a batch of their own.
        mNativeAds.clear();
    }


    /**
     * Requests native ads after a page has loaded; the callback collects them and places them once
     * the loader has nothing left in progress.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Placement waits until the loader reports no request still running, so
                        // all ads from one request are spread in a single pass; loadAd asks for
                        // one ad, so this is normally the first callback.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    // A failed ad request is ignored: no ad is inserted and the page stays as
                    // loaded.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .build();
        // Each call builds a new loader and stores it in adLoader, which the loaded callback above
        // reads.
        adLoader.loadAd(new AdRequest.Builder().build());


    }


    /**
     * Loads one page in the background: takes the page number, publishes each parsed Article as
     * progress and returns nothing. The string fields are scratch values for the post being parsed
     * and are reset for every post.
     */
    private class Title extends AsyncTask<Integer, Article, Void> {
        String date = "";
        String titre = "";
        String lien = "";
        String desc = "";
        String urlImage = "";
        Elements els;
        /**
         * Posts matched on the last fetched page, filled by nesmaFm.
         */
        private Elements links = null;
        private Document doc = null;

        /**
         * Runs on the main thread before the fetch and shows both the shimmer placeholder and the
         * indeterminate progress bar.
         */
        @Override
        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            pbsabra.setVisibility(View.VISIBLE);
            pbsabra.setIndeterminate(true);
            pbsabra.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Integer... params) {

            // params[0] is the page number that loadNews passed to execute.
            nesma(params[0]);
            return null;
        }

        /**
         * Runs on the main thread once per publishProgress call, so articles appear one by one, in
         * page order, while the page is still being parsed.
         */
        @Override
        protected void onProgressUpdate(Article... article) {


            // Items are appended after any ads inserted for earlier pages.
            articleList.add(article[0]);
            adArticle.notifyDataSetChanged();
        }


        @Override
        protected void onPostExecute(Void result) {
            // Cleared first so that the bottom check posted below may start the next page.
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // The shimmer layout is hidden here and nothing makes it visible again, so later pages
            // show only the progress bar.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbsabra.setVisibility(View.INVISIBLE);
            // Ads are requested after every page, even after a failed or empty fetch;
            // insertAdsInMenuItems places nothing when the list is empty.
            loadNativeAds();

        }

        /**
         * Maps the team index stored in preferences, 1 to 18, to a search URL; any other value
         * leaves url empty. The caller adds the page parameter, not this method.
         */
        private String urlTeam(Integer team, Integer pag) {
            String url = "";
            switch (team) {
                case 1:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
                    break;
                case 2:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A7%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
                    break;
                case 3:
                    url = "https://www.nessma.tv/ar/search?s=+%D8%A7%D9%84%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
                    break;
                case 4:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
                    break;
                case 5:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
                    break;
                case 6:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8+%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
                    break;
                case 7:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
                    break;
                case 8:
                    url = "https://www.nessma.tv/ar/search?s=+%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
                    break;
                case 9:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%A8%D9%86+%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
                    break;
                case 10:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9+%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86%D9%8A%D8%A9";
                    break;
                case 11:
                    url = "https://www.nessma.tv/ar/search?s=+%D9%86%D8%A7%D8%AF%D9%8A+%D8%AD%D9%85%D8%A7%D9%85+%D8%A7%D9%84%D8%A7%D9%86%D9%81";
                    break;
                case 12:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
                    break;
                case 13:
                    url = "https://www.nessma.tv/ar/search?s=%D9%87%D9%84%D8%A7%D9%84+%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
                    break;
                case 14:
                    url = "https://www.nessma.tv/ar/search?s=%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
                    break;
                case 15:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%A3%D9%88%D9%84%D9%85%D8%A8%D9%8A+%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A";
                    break;
                case 16:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%B1%D8%AC%D9%8A%D8%B4";
                    break;
                case 17:
                    url = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%85%D9%84+%D8%AD%D9%85%D8%A7%D9%85+%D8%B3%D9%88%D8%B3%D8%A9";
                    break;
                case 18:
                    url = "https://www.nessma.tv/ar/search?s=%D8%AA%D8%B1%D8%AC%D9%8A+%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
                    break;

            }

            return url;
        }

        /**
         * Chooses the page URL from pos and fetches it. Page 1 uses the base URL, and later pages
         * add a page parameter: "&page=" after search URLs that already have a query and "?page="
         * after section URLs that have none, so page 3 of a search becomes the base followed by
         * "&page=3".
         */
        private void nesma(Integer pag) {

            String url = "";
            switch (pos) {
                case -1:
                    // The team index is read from preferences again for every page fetched.
                    url = urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE), pag);
                    if (pag == 1)
                        nesmaFm(url, false);
                    else
                        nesmaFm(url + "&page=" + pag, false);
                    break;

                case 0:
                    // Exact match on the selected city name, accents included; a name matching
                    // none of these cases fetches nothing and adds no article.
                    switch (General.villeSelected) {
                        case "Le Kef":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%83%D8%A7%D9%81", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%83%D8%A7%D9%81&page=" + pag, false);
                            break;
                        case "Mahdia":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%87%D8%AF%D9%8A%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%87%D8%AF%D9%8A%D8%A9&page=" + pag, false);
                            break;
                        case "Nabeul":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%86%D8%A7%D8%A8%D9%84", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%86%D8%A7%D8%A8%D9%84&page=" + pag, false);
                            break;
                        case "Kébili":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A8%D9%84%D9%8A", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A8%D9%84%D9%8A&page=" + pag, false);
                            break;
                        case "Sousse":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%88%D8%B3%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%88%D8%B3%D8%A9&page=" + pag, false);
                            break;
                        case "Tozeur":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D9%88%D8%B2%D8%B1", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D9%88%D8%B2%D8%B1&page=" + pag, false);
                            break;
                        case "Tataouine":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86&page=" + pag, false);
                            break;
                        case "Jendouba":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9&page=" + pag, false);
                            break;
                        case "Siliana":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9&page=" + pag, false);
                            break;
                        case "Monastir":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1&page=" + pag, false);
                            break;
                        case "Béja":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D8%A7%D8%AC%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D8%A7%D8%AC%D8%A9&page=" + pag, false);
                            break;
                        case "Sfax":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B5%D9%81%D8%A7%D9%82%D8%B3", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B5%D9%81%D8%A7%D9%82%D8%B3&page=" + pag, false);
                            break;
                        case "Gabès":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A7%D8%A8%D8%B3", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%A7%D8%A8%D8%B3&page=" + pag, false);
                            break;
                        case "Gafsa":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%81%D8%B5%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%81%D8%B5%D8%A9&page=" + pag, false);
                            break;
                        // Tunis uses the same section page as position 1 rather than a search, so
                        // it is parsed with the section layout.
                        case "Tunis":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30", true);
                            else
                                nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30?page=" + pag, true);
                            break;
                        case "Sidi Bouzid":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF&page=" + pag, false);
                            break;
                        case "Médenine":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D8%AF%D9%86%D9%8A%D9%86", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D8%AF%D9%86%D9%8A%D9%86&page=" + pag, false);
                            break;
                        case "Ben Arous":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3&page=" + pag, false);
                            break;
                        case "Kairouan":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86&page=" + pag, false);
                            break;
                        case "La Manouba":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%85%D9%86%D9%88%D8%A8%D8%A9&page=" + pag, false);
                            break;
                        case "Zaghouan":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B2%D8%BA%D9%88%D8%A7%D9%86", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%B2%D8%BA%D9%88%D8%A7%D9%86&page=" + pag, false);
                            break;
                        case "Kasserine":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D9%82%D8%B5%D8%B1%D9%8A%D9%86&page=" + pag, false);
                            break;
                        case "Bizerte":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A8%D9%86%D8%B2%D8%B1%D8%AA&page=" + pag, false);
                            break;
                        case "Ariana":
                            if (pag == 1)
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9", false);
                            else
                                nesmaFm("https://www.nessma.tv/ar/search?s=%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9&page=" + pag, false);
                            break;

                    }
                    break;
                // Positions 1 to 9 are fixed sections, all parsed with the section layout
                // (sectionPage true).
                case 1:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30?page=" + pag, true);
                    break;
                case 2:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/25", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/25?page=" + pag, true);
                    break;
                case 3:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/24", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/24?page=" + pag, true);
                    break;
                case 4:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/31", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/31?page=" + pag, true);
                    break;
                case 5:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/27", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/27?page=" + pag, true);
                    break;
                case 6:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D9%85%D8%AC%D8%AA%D9%85%D8%B9/32", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D9%85%D8%AC%D8%AA%D9%85%D8%B9/32?page=" + pag, true);
                    break;
                case 7:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/28", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%AB%D9%82%D8%A7%D9%81%D8%A9/28?page=" + pag, true);
                    break;
                case 8:
                    // Position 8 has no source page: it shows the not-found message and publishes
                    // no article.
                    Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG)
                            .show();

                    break;
                case 9:
                    if (pag == 1)
                        nesmaFm("https://www.nessma.tv/ar/%D8%B5%D8%AD%D9%91%D8%A9/43", true);
                    else
                        nesmaFm("https://www.nessma.tv/ar/%D8%B5%D8%AD%D9%91%D8%A9/43?page=" + pag, true);
                    break;

            }
        }

        /**
         * The flag sectionPage selects the page layout. false reads search-result posts by the
         * class "post medium-post " (the trailing space is part of the string). true reads "post"
         * elements inside the first "section listing-news" container of a section page.
         */
        private void nesmaFm(final String rss, boolean sectionPage) {
            try {
                // Fetches and parses the page with a 30 * 1000 ms timeout; a network failure
                // throws IOException, which is caught below.
                doc = Jsoup.connect(rss).userAgent("Mozilla/5.0").timeout(30 * 1000).get();
                if (!sectionPage) {
                    links = doc.getElementsByClass("post medium-post ");
                } else {
                    // A page with no "section listing-news" element (past the last page) has
                    // no posts.
                    Element listing = doc.getElementsByClass("section listing-news").first();
                    links = listing == null ? new Elements() : listing.getElementsByClass("post");
                }

                // Both branches leave links non-null, so a page without posts simply yields no
                // articles.
                for (Element el : links) {
                    // Reset for each post so that a value from the previous post cannot carry over
                    // to one lacking that element.
                    date = "";
                    titre = "";
                    lien = "";
                    desc = "";
                    urlImage = "";

                    // The first "entry-title" element gives the title text, and the href of the
                    // first link inside it that has one; a post without it keeps an empty titre.
                    els = el.getElementsByClass("entry-title");
                    if (els.size() != 0) {
                        titre = els.get(0).text();
                        lien = els.get(0).getElementsByTag("a").attr("href");

                    }

                    // The image URL is the src of the first img inside the thumbnail; a post
                    // without one keeps an empty urlImage.
                    els = el.getElementsByClass("entry-thumbnail");
                    if (els.size() != 0) {
                        urlImage = els.get(0).getElementsByTag("img").attr("src");


                    }
                    // The date is kept as the text shown on the page, not parsed.
                    els = el.getElementsByClass("publish-date");
                    if (els.size() != 0) {
                        date = els.get(0).text();

                    }
                    els = el.getElementsByClass("entry-thumbnail");
                    if (els.size() != 0) {
                        urlImage = els.get(0).getElementsByTag("img").attr("src");


                    }
                    // Posts without a title are dropped; every other post is published with a
                    // fixed source tag.
                    if (titre.length() > 0) {

                        // publishProgress hands the Article to onProgressUpdate on the main
                        // thread, which is the only place that appends articles to articleList.
                        publishProgress(new Article(titre, desc,
                                lien, date, "nesma", urlImage));
                    }
                }


            } catch (IOException e) {
                // A failed fetch is only logged; onPostExecute still runs, clearing loading and
                // leaving the list as it was, so the next bottom-reach asks for the following page
                // number.
                Log.w("NesmaFragment", e.getMessage());
            }

        }


    }

}
