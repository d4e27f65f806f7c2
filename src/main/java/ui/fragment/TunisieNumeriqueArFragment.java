/*
 * Scrapes a news listing page with Jsoup on a background AsyncTask, streams each parsed article
 * into a RecyclerView, then requests a native ad and interleaves it into the same list.
 * onCreateView inflates the layout and restores position from the arguments, and onViewCreated
 * binds the views and calls loadNews. loadNews builds a fresh list and adapter, then either starts
 * the task or shows a retry dialog when there is no network. The task picks its URL from position
 * (and, for position 0, from General.villeSelected), hands each Article to the UI thread, and on
 * completion triggers the ad load. articleList is shared by the task's UI callbacks, the adapter
 * and the ad insertion, so it mixes Article and NativeAd entries.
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

import staticclass.General;
import staticclass.Network;

import ui.adapter.NewsAdapter;

public class TunisieNumeriqueArFragment extends Fragment {
    private View v;
    /**
     * Typed as Object so the adapter can receive both Article and NativeAd items; loadNews
     * replaces it with a new list on every call.
     */
    public List<Object> articleList;
    private NewsAdapter adArticle;
    private RecyclerView rvnews;
    private ProgressBar pbtunisienumerique;
    private ShimmerFrameLayout  shimmerFrameLayout;
    private ImageView Ivsource;
    /**
     * Loaded ads wait here until the loader has finished, then insertAdsInMenuItems moves them
     * into articleList and empties this list.
     */
    private  List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Chooses which URL the task scrapes; set by the two-argument constructor or read back from
     * the arguments in onCreateView.
     */
    private int position;
    Context ctx;

    private AdLoader adLoader;

    /**
     * List index where the first ad is inserted; onViewCreated resets it to 0 before each load.
     */
    int indexdeb ;

    /**
     * Used when the system rebuilds the fragment; onCreateView reads position back from the
     * arguments.
     */
    public TunisieNumeriqueArFragment() {
    }
    /**
     * Position is kept both in the field and in the arguments bundle so a fragment rebuilt through
     * the no-argument constructor still knows which feed to show.
     */
    public TunisieNumeriqueArFragment(Context actif, int pos) {
        ctx=actif;
        position = pos;
        Bundle args = new Bundle();
        args.putInt("position", pos);
        setArguments(args);
    }




    /**
     * Depends on rvnews already being bound, so it can only run after onViewCreated; each call
     * discards the previous list and adapter, so a retry never shows stale items.
     */
    public void loadNews(){
        articleList = new ArrayList<>();
        adArticle = new NewsAdapter(ctx,articleList);
        rvnews.setAdapter(adArticle);
        LinearLayoutManager lm = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rvnews.setLayoutManager(lm);

        if (Network.isNetworkAvailable(ctx)){
            new Title().execute();
        }
        else
        {
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur").setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying re-runs the whole method, which rebuilds the adapter and
                            // checks connectivity again, so the dialog reappears until a network
                            // is found.
                            loadNews();
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process rather than just this screen.
                            System.exit(0);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // v was assigned in onCreateView, which runs before this method, so these lookups search
        // the inflated fragment_news layout.
        rvnews= v.findViewById(R.id.lv);
        pbtunisienumerique= v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        indexdeb =0;
        loadNews();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_news, container, false);
        // Reassigned here so ctx is set even when the fragment was created through the no-argument
        // constructor.
        ctx = getContext();
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }


    /**
     * Progress type is Article so each scraped item can be pushed to the UI thread as soon as it
     * is parsed; there is no result value.
     */
    private class Title extends AsyncTask<Void, Article, Void>
    {
        private Elements links = null;
        private Document doc = null;
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Updates the user interface
            shimmerFrameLayout.startShimmer();
            pbtunisienumerique.setIndeterminate(true);

        }
        protected Void doInBackground(Void... params)
        {

            // Positions 1 to 7 and 9 map to fixed URLs and position 0 to a city search; any other
            // position fetches nothing, but onPostExecute still runs and hides the loading views.
            switch (position){
                case 0:
                    // The search query follows the selected city, for example "Ben Arous" becomes
                    // "?s=ben+arous" with the space written as a plus; a name not listed here
                    // fetches nothing and leaves the list empty.
                    switch(General.villeSelected){
                        case "Tunis":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Tunis");
                            break;
                        case "Ariana":
                            tunisienumerique("https://www.tunisienumerique.com/?s=ariana");
                            break;
                        case "Ben Arous":
                            tunisienumerique("https://www.tunisienumerique.com/?s=ben+arous");
                            break;
                        case "La Manouba":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Manouba");
                            break;
                        case "Bizerte":
                            tunisienumerique("https://www.tunisienumerique.com/?s=bizerte");
                            break;
                        case "Béja":
                            tunisienumerique("https://www.tunisienumerique.com/?s=beja");
                            break;
                        case "Jendouba":
                            tunisienumerique("https://www.tunisienumerique.com/?s=jendouba");
                            break;
                        case "Le Kef":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Kef");
                            break;
                        case "Siliana":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Siliana");
                            break;
                        case "Sousse":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Sousse");
                            break;
                        case "Monastir":
                            tunisienumerique("https://www.tunisienumerique.com/?s=monastir");
                            break;
                        case "Mahdia":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Mahdia");
                            break;
                        case "Nabeul":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Nabeul");
                            break;
                        case "Zaghouan":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Zaghouan");
                            break;
                        case "Sfax":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Sfax");
                            break;
                        case "Kairouan":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Kairouan");
                            break;
                        case "Kasserine":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Kasserine");
                            break;
                        case "Sidi Bouzid":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Sidi+Bouzid");
                            break;
                        case "Gafsa":
                            tunisienumerique("https://www.tunisienumerique.com/?s=gafsa");
                            break;
                        case "Tozeur":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Tozeur");
                            break;
                        case "Kébili":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Kébili");
                            break;
                        case "Gabès":
                            tunisienumerique("https://www.tunisienumerique.com/?s=gabes");
                            break;
                        case "Médenine":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Médenine");
                            break;
                        case "Tataouine":
                            tunisienumerique("https://www.tunisienumerique.com/?s=Tataouine");
                            break;
                    }
                    break;
                case 1:
                    tunisienumerique("https://ar.tunisienumerique.com/");
                    break;
                case 2:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%b3%d9%8a%d8%a7%d8%b3%d8%a9/");
                    break;
                case 3:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%a7%d9%82%d8%aa%d8%b5%d8%a7%d8%af-%d9%88%d8%a3%d8%b9%d9%85%d8%a7%d9%84/");
                    break;
                case 4:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%b9%d8%a7%d9%84%d9%85%d9%8a%d8%a9/");
                    break;
                case 5:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%b1%d9%8a%d8%a7%d8%b6%d8%a9/");
                    break;
                case 6:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d9%85%d8%ac%d8%aa%d9%85%d8%b9/");
                    break;
                case 7:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%ab%d9%82%d8%a7%d9%81%d8%a9/");
                    break;
                case 8:
                    // Nothing is fetched for this position; any exception from building or showing
                    // the snackbar is swallowed and the list stays empty.
                    try{Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();}
                    catch (Exception e){}
                    break;
                case 9:
                    tunisienumerique("https://ar.tunisienumerique.com/tunisie-news/%d8%b5%d8%ad%d8%a9/");
                    break;
            }


            // Articles have already been delivered through publishProgress, so there is nothing to
            // return.
            return null;
        }
        protected void onProgressUpdate(Article... articles)
        {
            // Runs on the UI thread; publishProgress is always called with a single Article, so
            // index 0 is the only element, and the whole adapter is refreshed per item.
            articleList.add(articles[0]);
            adArticle.notifyDataSetChanged();
        }
        protected void onPostExecute(Void result)
        {
            // Ads are requested only after scraping ends, so the spacing in insertAdsInMenuItems
            // is computed from the final article count.
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbtunisienumerique.setVisibility(View.INVISIBLE);

        }
        /**
         * Fetches the page with a browser-like User-Agent, then turns every element of class
         * infinite-post into an Article using its first p text, the title and href of its first
         * link and the src of its first image; any part that is absent becomes an empty string. An
         * IOException is ignored, so a failed fetch yields no articles.
         */
        private void tunisienumerique(String link){
            try {
                Connection con= Jsoup.connect(link);
                con.header("User-Agent","Mozilla/5.0");
                doc = con.get();
                links =  doc.getElementsByClass("infinite-post");
                for (Element l : links) {
                    Elements ptag = l.getElementsByTag("p");
                    String description = "";
                    if (ptag.size() != 0)
                        description = ptag.get(0).text();
                    Elements atag = l.getElementsByTag("a");
                    String title="", articleUrl="";
                    if (atag.size() != 0) {
                        title = atag.get(0).attr("title");
                        articleUrl = atag.get(0).attr("href");
                    }
                    Elements tag = l.getElementsByTag("img");
                    String img="";
                    if (tag.size() != 0)
                        img = tag.get(0).attr("src");
                    // Handing the item to publishProgress keeps every change to articleList on the
                    // UI thread.
                    publishProgress(new Article(title,description,articleUrl,"","tunisienumerique",img));
                }

            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Spreads the pending ads evenly through the list, starting at indexDepart. Example: 10
     * articles, 2 ads, start 0 gives offset 10/2+1 = 6, so the first ad goes to index 0 and the
     * second to index 6 of the now 11-item list.
     */
    private void insertAdsInMenuItems(int indexDepart) {
        if (mNativeAds.size() <= 0) {
            return;
        }
        if (articleList.size() == 0)
            return;

        // The +1 keeps the step at least 1 when ads outnumber articles, e.g. 2 articles and 3 ads
        // give offset 1 and insertions at 0, 1 and 2.
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        int index = indexDepart;
        for (NativeAd ad : mNativeAds) {
            // An ad whose target index passes the end of the list is skipped, yet it is still
            // dropped by the clear below.
            if (index <= articleList.size()) {
                articleList.add(index, ad);
                adArticle.notifyDataSetChanged();
                index = index + offset;
            }
        }
        // Emptying the pending list stops a later call from inserting the same ads twice.
        mNativeAds.clear();
    }
    private void loadNativeAds() {

        // The ad unit id comes from AdMob for the current context; loadAd at the end requests a
        // single native ad.
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insertion waits until the loader reports it is no longer loading, so
                        // every ad from the request is placed in one pass.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
