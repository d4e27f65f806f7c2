/*
 * Shows a paginated list of news articles scraped from HTML search and category pages, with native
 * ads spliced in between them. onCreateView inflates the layout, and onViewCreated wires the
 * RecyclerView and its adapter to articleList, requests page 1 and adds a scroll listener that
 * requests the next page at the bottom of the list. loadNews checks the network and starts a Title
 * task. Title picks a URL from position (the selected city, a stored team index, or a fixed
 * category), fetches and parses it with Jsoup in chems, and appends each Article on the UI thread.
 * When a page ends, loading is cleared and native ads are requested, then inserted from indexdeb,
 * the list size before that page. articleList, page, loading and indexdeb are the state that the
 * listener, the task and the ad callbacks share.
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

public class ChemsFmFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; onViewCreated and the Snackbar branches of
     * doInBackground look up child views through it.
     */
    private View v;
    /**
     * Set by the two-argument constructor, then replaced in onViewCreated; used for the network
     * check, the dialogs, the adapter and the ad loader.
     */
    private Context ctx;
    private RecyclerView rvnews;
    private NewsAdapter adArticle;
    /**
     * Holds Article and NativeAd objects mixed together, hence List<Object>; it is handed to
     * NewsAdapter in onViewCreated, and each add here is followed by a notifyDataSetChanged on
     * that adapter.
     */
    public List<Object> articleList;
    private AdLoader adLoader;
    /**
     * Ads loaded but not yet placed in the list; insertAdsInMenuItems empties it after placing
     * them.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private ProgressBar pbchems;
    /**
     * Feed selector read in doInBackground: 0 is the city feed, -1 the team feed, 1, 4, 5 and 9
     * are fixed category URLs, and 2, 3, 6, 7 and 8 show a Snackbar instead of loading anything.
     */
    private int position;
    private  ShimmerFrameLayout shimmerFrameLayout;
    /**
     * One-based page number: page 1 uses the base URL and page n appends "/n".
     */
    private int page;
    /**
     * True from the start of a task in loadNews until its onPostExecute; while it is set the
     * scroll listener asks for no further page.
     */
    private boolean loading;
    /**
     * Kept in a field so onPostExecute can call the listener directly, not only when the user
     * scrolls.
     */
    private RecyclerView.OnScrollListener scrollListener;
    public ChemsFmFragment() {
    }
    /**
     * position selects the feed in Title.doInBackground. It is kept in the arguments, so a fragment
     * the system rebuilds through the no-argument constructor reads it back.
     */
    public ChemsFmFragment(Context ctx, int position) {
        this.ctx = ctx;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Spreads the buffered ads evenly over the list. offset is the list size divided by the ad
     * count, plus one. Example: 20 items, 3 ads, start 0 gives offset 20/3+1 = 7, so ads go at 0,
     * 7 and 14, each index counted in the list as it grows. If the list or the buffer is empty it
     * returns before the clear, so buffered ads wait for a later call.
     */
    private void insertAdsInMenuItems(int start) {
        if (mNativeAds.size() <= 0 || articleList.size() == 0) {
            return;
        }
        // The offset uses the whole list, earlier pages and earlier ads included, not only the new
        // page; with start 20 on a list of 40 and 2 ads, the offset is 21 and the ads land at 20
        // and 41.
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        // mNativeAds holds the ads loaded since the last call; they are placed once, starting at
        // the given index.
        for (NativeAd ad : mNativeAds) {
            // List.add accepts an index equal to the size, which appends, but throws past it, so
            // the loop stops there; ads left over at that point are dropped by the clear below.
            if(start>articleList.size()) break;
            articleList.add(start, ad);
            adArticle.notifyDataSetChanged();
            start = start + offset;
        }
        mNativeAds.clear();
    }

    /**
     * Builds one AdLoader for the ad unit id from AdMob and sends a request; each ad that comes
     * back is buffered, and once the loader reports it has stopped loading, the buffer is inserted
     * into the list.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // isLoading is false once the request has finished, so insertion waits for
                        // the whole request rather than running for each ad of a multi-ad load.
                        if (!adLoader.isLoading()) {
                           // indexdeb is read when the ad arrives, not when it was requested, so a
                           // page started in between moves where the ads go.
                           insertAdsInMenuItems(indexdeb);

                        }
                    }
                }).withAdListener(
                new AdListener() {
                    // A failed load adds nothing to the buffer, so nothing is inserted for that
                    // page.
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {

                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Size of articleList when the current page was requested: 0 for page 1, and set by the scroll
     * listener for later pages. Ads are inserted from here, and onPostExecute compares the size
     * against it to see whether the page added articles.
     */
    int indexdeb =0;
    /**
     * Starts a page load only when a network is available; otherwise it shows a dialog, and
     * loading is left unchanged, so the scroll listener can fire again.
     */
    public void loadNews(Integer page){
        if (Network.isNetworkAvailable(ctx)) {
            loading = true;
            // A fresh Title each time, because an AsyncTask instance can be executed only once.
            new Title().execute(page);
        }else{
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // Retries with the same page number, which repeats the network check;
                            // if still offline, another dialog appears.
                            loadNews(page);
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // Quitting ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    })
                    .show();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // v was set by onCreateView, which runs before onViewCreated, so the lookups go through
        // the inflated layout.
        rvnews = (RecyclerView) v.findViewById(R.id.lv);
        pbchems = (ProgressBar) v.findViewById(R.id.pb);
        shimmerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);

        // Context is taken again from the attached fragment, because the no-argument constructor
        // leaves ctx null; position comes back from the arguments.
        ctx = getContext();
        if (getArguments() != null) position = getArguments().getInt("position");

        articleList = new ArrayList<>();
        // The adapter gets the new list, so a recreated view starts empty.
        adArticle = new NewsAdapter(ctx, articleList);

        rvnews.setAdapter(adArticle);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        rvnews.setLayoutManager(linearLayoutManager);
        // Reset together with page, so a rebuilt view starts again from the first page with ads
        // placed from index 0.
        indexdeb = 0;
        page = 1;
        // Runs before the scroll listener is added, so page 1 loads without any scroll.
        loadNews(page);

        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom, which triggers
                // the next page, unless one is still loading. Each fragment keeps its own page
                // counter.
                if (!rvnews.canScrollVertically(1) && !loading) {
                    // The page number advances before the request, so the next task reads the new
                    // value.
                    page = page + 1;
                    // Recorded before the load, so the ads for the coming page go after the items
                    // already shown.
                    indexdeb = articleList.size();
                        loadNews(page);
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       v = inflater.inflate(R.layout.fragment_news, container, false);

        return v;
    }

    /**
     * Maps the team index 1 to 18 to a fixed search URL for page 1; any other index gives an empty
     * string. The page argument is not read here; doInBackground appends the page suffix itself.
     */
    private String urlTeam(Integer index,Integer page){

        switch (index) {
            case 1:
                return "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1%D9%8A";
            case 2:
                return "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A5%D9%81%D8%B1%D9%8A%D9%82%D9%8A";
            case 3:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
            case 4:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%B5%D9%81%D8%A7%D9%82%D8%B3%D9%8A";
            case 5:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
            case 6:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%84%D8%B9%D8%A8+%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
            case 7:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%86%D8%A7%D8%AF%D9%8A+%D8%A7%D9%84%D8%A8%D9%86%D8%B2%D8%B1%D8%AA%D9%8A";
            case 8:
                return  "https://www.shemsfm.net/ar/recherche/%D9%86%D8%AC%D9%85+%D8%A7%D9%84%D9%85%D8%AA%D9%84%D9%88%D9%8A";
            case 9:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%A8%D9%86+%D9%82%D8%B1%D8%AF%D8%A7%D9%86";
            case 10:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%B4%D8%A8%D9%8A%D8%A8%D8%A9";
            case 11:
                return  "https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%AF%D9%8A+%D8%AD%D9%85%D8%A7%D9%85+%D8%A7%D9%84%D8%A3%D9%86%D9%81";
            case 12:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D8%AA%D8%AD%D8%A7%D8%AF+%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86";
            case 13:
                return  "https://www.shemsfm.net/ar/recherche/%D9%87%D9%84%D8%A7%D9%84+%D8%A7%D9%84%D8%B4%D8%A7%D8%A8%D8%A9";
            case 14:
                return  "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%B3%D9%84%D9%8A%D9%85%D8%A7%D9%86";
            case 15:
                return  "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%A7%D9%88%D9%84%D9%85%D8%A8%D9%8A+%D8%A7%D9%84%D8%A8%D8%A7%D8%AC%D9%8A";
            case 16:
                return  "https://www.shemsfm.net/ar/recherche/%D9%85%D8%B3%D8%AA%D9%82%D8%A8%D9%84+%D8%A7%D9%84%D8%B1%D8%AC%D9%8A%D8%B4";
            case 17:
                return  "http://www.shemsfm.net/ar/recherche/%D8%A7%D9%85%D9%84+%D8%AD%D9%85%D8%A7%D9%85+%D8%B3%D9%88%D8%B3%D8%A9";
            case 18:
                return  "http://www.shemsfm.net/ar/recherche/%D8%AA%D8%B1%D8%AC%D9%8A+%D8%AC%D8%B1%D8%AC%D9%8A%D8%B3";
        }
        return "";
    }
    /**
     * Background loader for one page. The Integer parameter is the page number and each Article is
     * published as soon as it is parsed, so the list fills item by item instead of at the end.
     */
    private class Title extends AsyncTask<Integer, Article, Void> {
        /**
         * Item elements and document of the last fetched page; each call to chems overwrites both.
         */
        private Elements links = null;
        private Document doc = null;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the placeholders appear before the
            // network call begins.
            shimmerFrameLayout.startShimmer();
            pbchems.setIndeterminate(true);
            pbchems.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            String url;
            // Every feed follows the same page rule, e.g. page 3 of a base URL fetches base +
            // "/3", while page 1 fetches the base URL itself.
            switch(position) {
                case 0:
                    // The city comes from the shared General.villeSelected; a city without a case
                    // fetches nothing, and the page ends with no new articles.
                    switch (General.villeSelected) {
                        case "Sfax":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B5%D9%81%D8%A7%D9%82%D8%B3/" + params[0]);
                            break;
                        case "Sousse":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9/" + params[0]);
                            break;
                        case "Monastir":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1/" + params[0]);
                            break;
                        case "Gabès":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A7%D8%A8%D8%B3");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A7%D8%A8%D8%B3/" + params[0]);
                            break;
                        case "Mahdia":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%87%D8%AF%D9%8A%D8%A9/" + params[0]);
                            break;
                        case "Kébili":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A8%D9%84%D9%8A");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%A8%D9%84%D9%8A/" + params[0]);
                            break;
                        case "Siliana":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9/" + params[0]);
                            break;
                        case "Gafsa":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D9%81%D8%B5%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D9%81%D8%B5%D8%A9/" + params[0]);
                            break;
                        case "Béja":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D8%A7%D8%AC%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D8%A7%D8%AC%D8%A9/" + params[0]);
                            break;
                        case "Le Kef":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%83%D8%A7%D9%81");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%83%D8%A7%D9%81/" + params[0]);
                            break;
                        case "Tunis":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D9%86%D8%B3");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D9%86%D8%B3/" + params[0]);
                            break;
                        case "Tozeur":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1/" + params[0]);
                            break;
                        case "Nabeul":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%A8%D9%84");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%86%D8%A7%D8%A8%D9%84/" + params[0]);
                            break;
                        case "Tataouine":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86/" + params[0]);
                            break;
                        case "Kairouan":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86/" + params[0]);
                            break;
                        case "Zaghouan":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86/" + params[0]);
                            break;
                        case "Kasserine":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%82%D8%B5%D8%B1%D9%8A%D9%86/" + params[0]);
                            break;
                        case "Bizerte":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA/" + params[0]);
                            break;
                        case "La Manouba":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D9%86%D9%88%D8%A8%D8%A9/" + params[0]);
                            break;
                        case "Jendouba":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9/" + params[0]);
                            break;
                        case "Médenine":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D9%85%D8%AF%D9%86%D9%8A%D9%86/" + params[0]);
                            break;
                        case "Ariana":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9/" + params[0]);
                            break;
                        case "Ben Arous":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3/" + params[0]);
                            break;
                        case "Sidi Bouzid":
                            if (params[0] == 1)
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF");
                            else
                                chems("https://www.shemsfm.net/ar/recherche/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF/" + params[0]);
                            break;
                    }
                    break;
                // Fixed category feeds (cases 1, 4, 5 and 9) use the same page-1 and suffix rule
                // as the city feeds.
                case 1:
                    if (params[0] == 1)
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%AA%D9%88%D9%86%D8%B3/64");
                    else
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%AA%D9%88%D9%86%D8%B3/64/" + params[0]);
                    break;
                // No URL for this feed: only a Snackbar is shown, and any exception from building
                // or showing it is swallowed. No article is added, so the list stays at indexdeb
                // and onPostExecute asks for no further page.
                case 2:

                    try {
                        Snackbar snackbar = Snackbar
                                .make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } catch (Exception e1) {

                    }
                break;
                case 3:

                    try {
                        Snackbar snackbar = Snackbar
                                .make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    } catch (Exception e1) {

                    }
                    break;
                case 4:
                    if (params[0] == 1)
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1_%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/61");
                    else
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1_%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B9%D8%A7%D9%84%D9%85%D9%8A%D8%A9/61/" + params[0]);
                    break;
                case 5:
                    if (params[0] == 1)
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/60");
                    else
                        chems("https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9/60/" + params[0]);
                    break;
                case 6:
                    try {
                        Snackbar snackbar = Snackbar
                                .make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    } catch (Exception e1) {

                    }
                    break;
                case 7:
                    try {
                        Snackbar snackbar = Snackbar
                                .make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    } catch (Exception e1) {

                    }
                    break;
                case 8:

                    try {
                        Snackbar snackbar = Snackbar
                                .make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    } catch (Exception e1) {

                    }
                    break;
                case 9:

                   if (params[0] == 1)
                        chems("https://www.shemsfm.net/ar/actualites/%D8%B5%D8%AD%D8%A9/131");
                    else
                        chems("https://www.shemsfm.net/ar/actualites/%D8%B5%D8%AD%D8%A9/131/" + params[0]);
                    break;
                case -1:
                    // The team index is read from shared preferences under
                    // Constants.C_EQUIPEINDICE each time a page loads, so a changed preference
                    // takes effect on the next page.
                    url = urlTeam(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE),params[0]);
                    if (params[0] == 1)
                        chems(url);
                    else
                        chems(url+"/"+params[0]);
                    break;
            }

            // Void task: results reach the list only through publishProgress, never through this
            // return value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... values) {
            // Runs on the UI thread, so the articles are added to the list there and not on the
            // worker thread.
            articleList.add(values[0]);
            adArticle.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
                // Cleared first, so the scroll listener call posted below is not blocked by this
                // page's own flag.
                loading = false;
                // The layout that shows this page may come while it loads: once laid out, a page that
                // added articles and left the list at its bottom asks for the next, as a scroll there does.
                if (articleList.size() > indexdeb)
                    rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
                // Ads are requested after every page, even one that added no articles;
                // insertAdsInMenuItems then returns early only if the whole list is empty.
                loadNativeAds();

            // After the first page the shimmer stays GONE: onPreExecute restarts the shimmer but
            // never makes it visible again.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            // INVISIBLE keeps the bar's layout space, so the list does not move when it hides.
            pbchems.setVisibility(View.INVISIBLE);

        }
        /**
         * Fetches one page and publishes an Article for each item; it runs on the worker thread
         * from doInBackground.
         */
        private void chems(String url){
            try {
                Connection connection = Jsoup.connect(url);
                // The request is sent with a browser-like User-Agent header.
                connection.header("User-Agent", "Mozilla/5.0");
                // Blocking GET that parses the response; Jsoup reports network failures and
                // non-success HTTP statuses as IOException, which the catch below absorbs, so such
                // a page yields no articles.
                doc = connection.get();

            Elements sections = doc.getElementsByClass("col-xs-12 col-sm-12 col-md-9");
            // Declared outside the loop, so an item that lacks one of these classes reuses the
            // previous item's value; a missing field in the first item stays an empty string.
            String title = "",link = "",date = "",intro = "";
            // Only the first matching section is read. The items inside it are the articles of the
            // page; a page without it (past the last page) has none.
            links = sections.isEmpty() ? new Elements() : sections.get(0).getElementsByClass("item");

            for (Element article : links) {

                // Elements.attr returns the attribute of the first matching element that has it,
                // or an empty string, so only the first anchor of the title counts.
                if (article.getElementsByClass("title").size() != 0) {
                    title = article.getElementsByClass("title").get(0).getElementsByTag("a").attr("title");
                    // The href is a path on the site, so the host prefix turns it into a full
                    // link.
                    link = "https://www.shemsfm.net"+ article.getElementsByClass("title").get(0).getElementsByTag("a").attr("href");
                }
                if (article.getElementsByClass("intro").size() != 0) {
                    // text() on Elements joins the text of all matches with spaces, so several
                    // intro blocks become one string.
                    intro = article.getElementsByClass("intro").text();
                }
                if (article.getElementsByClass("date").size() != 0) {
                    date = article.getElementsByClass("date").text();
                }

                // Thumbnails in the small layout use a relative path on the media host
                String imgUrl;
                Elements imgSize = article.getElementsByClass("col-xs-5 col-sm-5 col-md-5 thumb");
                if (imgSize.size() == 0)
                {
                    // The wider layout is tried next, then any element with class "thumb", as the
                    // last choice. An item with none of them has no image.
                    imgSize = article.getElementsByClass("col-xs-12 col-sm-12 col-md-5 thumb");
                    if (imgSize.size() == 0)
                        imgSize = article.getElementsByClass("thumb");

                    // For these layouts the src is kept as written, with no media-host prefix.
                    imgUrl = imgSize.isEmpty() ? "" : imgSize.get(0).getElementsByTag("img").attr("src");
                }
                else{
                    imgUrl = "https://media.shemsfm.net"+ imgSize.get(0).getElementsByTag("img").attr("src");
                }
                // publishProgress hands each Article to onProgressUpdate on the UI thread; "shems"
                // is the source value passed to every Article built here.
                publishProgress(new Article(title,intro,link, date,"shems", imgUrl));
            }
            } catch (IOException e) {
            }

        }
    }
}
