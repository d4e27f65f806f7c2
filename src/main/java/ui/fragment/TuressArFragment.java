/*
 * Shows a scrolling list of news teasers scraped from fixed site pages, with native ads mixed in
 * once the articles are in. After the view exists, loadNews builds a fresh list and adapter,
 * checks connectivity and starts the Title task. Title picks a page from position, or from the
 * selected city when position is 0, parses its teaser blocks with Jsoup on a background thread and
 * publishes each one to the UI thread. When the task ends, loadNativeAds requests ads, and
 * insertAdsInMenuItems spreads them through articleList starting at indexdeb. The view fields must
 * be bound before loadNews runs, because the task touches them from its first callback.
 */
package ui.fragment;

import android.annotation.SuppressLint;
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

public class TuressArFragment extends Fragment {
    /**
     * Replaced by getContext() in onCreateView; used for the adapter, layout manager, connectivity
     * check, dialog and ad loader.
     */
    Context ctx;
    private View v;
    private RecyclerView rvnews;
    /**
     * Holds both Article and NativeAd items, hence Object. It is rebuilt by every loadNews call
     * and shared with the adapter, so each change is followed by a notify call on caarticle.
     */
    public List<Object> articleList;
    private NewsAdapter caarticle;
    private String url;
    private ProgressBar pbturessar;
    /**
     * Selects the page in Title.doInBackground: 0 searches by the selected city, 1 to 9 load fixed
     * section pages, and any other value fetches nothing.
     */
    private int position;
    /**
     * Ads delivered by the loader wait here until loading ends; they are then moved into
     * articleList and the list is cleared.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Index in articleList where the first ad goes; onViewCreated sets it to 0, so the first ad
     * sits at the top.
     */
    int indexdeb;

    /**
     * The framework uses this constructor when it recreates the fragment; the saved arguments
     * bundle then supplies url and position in onCreateView.
     */
    public TuressArFragment() {
    }
    /**
     * Stores nothing and sets no arguments, so position stays 0, which means a city search.
     */
    public TuressArFragment(Context ctx) {
    }
    /**
     * position picks the page fetched in Title. ctx is replaced by getContext() in onCreateView
     * once the view exists, and url and position are read back there from the arguments.
     */
    @SuppressLint("ValidFragment")
    public TuressArFragment(Context ctx, String url, Integer position)
    {
        this.ctx=ctx;
        this.url=url;
        this.position=position;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Ads are spaced by the article count divided by the ad count, plus one. Example: 10 articles
     * and 3 ads give offset 4; starting at 0, ads land at 0, 4 and 8 while the list grows to 11,
     * 12 and 13 items. With no articles it returns before clearing, so the ads stay queued.
     */
    private void insertAdsInMenuItems(int deb) {
        if (mNativeAds.size() <= 0) {
            return;
        } else if (articleList.size() == 0) {
            return;
        }
        int offset = (articleList.size() / mNativeAds.size()) + 1;
        int index = deb;
        for (NativeAd ad : mNativeAds) {
            // add(index) accepts at most size, which appends. An ad whose index has passed the end
            // is not shown.
            if (index <= articleList.size()) {
                articleList.add(index, ad);
                caarticle.notifyDataSetChanged();
                // index only advances after an insert, so once one ad falls past the end, every
                // later ad fails the same test and is skipped too.
                index = index + offset;
            }
        }
        // Skipped ads are cleared as well, so they are not offered again.
        mNativeAds.clear();
    }
    private void loadNativeAds() {

        // A new loader is built on each call. The listener reads adLoader, so the field must hold
        // this loader before any ad arrives.
        adLoader = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insertion waits until the loader reports it is no longer loading, so ads
                        // collected while it is busy are inserted in one pass.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(new AdListener() {

                    // A failed request leaves mNativeAds empty, so the list shows no ads.
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Each call replaces articleList and the adapter, so a retry from the dialog starts from an
     * empty list. rvnews must already be bound, which onViewCreated does.
     */
    public void loadNews() {
        articleList = new ArrayList<>();
        caarticle = new NewsAdapter(ctx,articleList);
        rvnews.setAdapter(caarticle);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false);
        rvnews.setLayoutManager(linearLayoutManager);
        if (Network.isNetworkAvailable(ctx)) {
            new Title().execute();
        }
        else {
            // Without a connection, the retry button calls loadNews again and repeats the check;
            // the other button ends the process.
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadNews();
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .show();
        }

    }
    /**
     * Fetches and parses on a background thread and hands each Article to the UI thread through
     * publishProgress; the Void result only signals completion.
     */
    private class Title extends AsyncTask<Void, Article, Void> {
        private Document doc;
        private Elements links=null;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch; the placeholder and spinner stay visible
            // until onPostExecute hides them.
            shimmerFrameLayout.startShimmer();
            pbturessar.setIndeterminate(true);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // position is read from the outer fragment, so it must be set before execute().
            switch(position)
            {
                case 0: {
                    // Chooses a search page by the city name in General.villeSelected; a name that
                    // matches no case fetches nothing, and the list stays empty.
                    switch (General.villeSelected) {
                        case "Tunis":
                            turess("https://www.turess.com/search/%D8%AA%D9%88%D9%86%D8%B3+%D8%A7%D9%84%D8%B9%D8%A7%D8%B5%D9%85%D8%A9",false);
                            break;
                        case "Kasserine":
                            turess("https://www.turess.com/search/%D9%82%D8%B5%D8%B1%D9%8A%D9%86", false);
                            break;
                        case "Bizerte":
                            turess("https://www.turess.com/search/%D8%A8%D9%86%D8%B2%D8%B1%D8%AA", false);
                            break;
                        case "Ben Arous":
                            turess("https://www.turess.com/search/%D8%A8%D9%86+%D8%B9%D8%B1%D9%88%D8%B3",false);
                            break;
                        case "Médenine":
                            turess("https://www.turess.com/search/%D9%85%D8%AF%D9%86%D9%8A%D9%86",false);
                            break;
                        case "Zaghouan":
                            turess("https://www.turess.com/search/%D8%B2%D8%BA%D9%88%D8%A7%D9%86",false);
                            break;
                        case "Sidi Bouzid":
                            turess("https://www.turess.com/search/%D8%B3%D9%8A%D8%AF%D9%8A+%D8%A8%D9%88%D8%B2%D9%8A%D8%AF",false);
                            break;
                        case "Sfax":
                            turess("https://www.turess.com/search/%D8%B5%D9%81%D8%A7%D9%82%D8%B3",false);
                            break;
                        case "Jendouba":
                            turess("https://www.turess.com/search/%D8%AC%D9%86%D8%AF%D9%88%D8%A8%D8%A9",false);
                            break;
                        case "Gabès":
                            turess("https://www.turess.com/search/%D9%82%D8%A7%D8%A8%D8%B3",false);
                            break;
                        case "Gafsa":
                            turess("https://www.turess.com/search/%D9%82%D9%81%D8%B5%D8%A9",false);
                            break;
                        case "Tataouine":
                            turess("https://www.turess.com/search/%D8%AA%D8%B7%D8%A7%D9%88%D9%8A%D9%86",false);
                            break;
                        case "Tozeur":
                            turess("https://www.turess.com/search/%D8%AA%D9%88%D8%B2%D8%B1",false);
                            break;
                        case "Sousse":
                            turess("https://www.turess.com/search/%D8%B3%D9%88%D8%B3%D8%A9",false);
                            break;
                        case "La Manouba":
                            turess("https://www.turess.com/search/%D9%85%D9%86%D9%88%D8%A8%D8%A9", false);
                            break;
                        case "Siliana":
                            turess("https://www.turess.com/search/%D8%B3%D9%84%D9%8A%D8%A7%D9%86%D8%A9", false);
                            break;
                        case "Monastir":
                            turess("https://www.turess.com/search/%D9%85%D9%86%D8%B3%D8%AA%D9%8A%D8%B1", false);
                            break;
                        case "Béja":
                            turess("https://www.turess.com/search/%D8%A8%D8%A7%D8%AC%D8%A9", false);
                            break;
                        case "Ariana":
                            turess("https://www.turess.com/search/%D8%A7%D8%B1%D9%8A%D8%A7%D9%86%D8%A9",false);
                            break;
                        case "Mahdia":
                            turess("https://www.turess.com/search/%D9%85%D9%87%D8%AF%D9%8A%D8%A9",false);
                            break;
                        case "Nabeul":
                        {
                            turess("https://www.turess.com/search/%D9%86%D8%A7%D8%A8%D9%84", false);
                            break;
                        }
                        case "Kébili":
                        {
                            turess("https://www.turess.com/search/%D9%82%D8%A8%D9%84%D9%8A",false);
                            break;
                        }
                        case "Le Kef":
                            turess("https://www.turess.com/search/%D9%83%D8%A7%D9%81", false);
                            break;
                        case "Kairouan":
                            turess("https://www.turess.com/search/%D9%82%D9%8A%D8%B1%D9%88%D8%A7%D9%86", false);
                            break;
                    }
                    break;
                }
                case 1: {
                    turess("https://www.turess.com/politics", true);
                    break;
                }
                case 2: {
                    turess("https://www.turess.com/politics",true);
                    break;
                }
                case 3:
                {
                    turess("https://www.turess.com/economics", true);
                    break;
                }
                case 4: {
                    turess("https://www.turess.com/international", true);
                    break;
                }
                case 5:
                {
                    turess("https://www.turess.com/sports",true);
                    break;
                }
                case 6:
                {
                    turess("https://www.turess.com/society",true);
                    break;
                }
                case 7:
                {
                    turess("https://www.turess.com/culture",true);
                    break;
                }
                case 8:
                {
                    turess("https://www.turess.com/religion",true);
                    break;
                }
                case 9:
                {
                    turess("https://www.turess.com/health",true);
                    break;
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Ads are requested only after every article has been published, so
            // insertAdsInMenuItems spaces them over the full list.
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbturessar.setVisibility(View.INVISIBLE);
        }
        @Override
        protected void onProgressUpdate(Article... article) {
            // Runs on the UI thread once per published Article, so the list fills while parsing
            // continues.
            articleList.add(article[0]);
            caarticle.notifyDataSetChanged();
        }
        /**
         * Each element with class teasercontainer becomes one Article, with title and link from
         * its teasertitle elements and image from its teaserimage elements.
         */
        private void turess(String url,boolean test)
        {
            // An IOException from the connection or parse ends the loop without a message; the
            // task still completes, and onPostExecute runs with the articles already published.
            try {
                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                doc=connection.get();
                links = doc.getElementsByClass("teasercontainer");
                for (Element link : links) {
                    // Elements.text joins the text of all matched elements. The attr calls below
                    // take the value from the first matched element that has the attribute, or an
                    // empty string.
                    String title = link.getElementsByClass("teasertitle").text();
                    // href is appended to the site origin, so it must be a root-relative path; an
                    // empty href yields just the origin.
                    String articleUrl = "https://www.turess.com" + link.getElementsByClass("teasertitle").attr("href");
                    // Prefixing "https:" yields a full URL only when src starts with "//"; with no
                    // image the value is just "https:".
                    String image = "https:"+link.getElementsByClass("teaserimage").attr("src");
                    publishProgress(new Article(title, "", articleUrl, "", "turess",image));
                }
            } catch (IOException e) {
            }

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the view stored in onCreateView, which is the same one passed in here. The views
        // must be bound before loadNews, which uses rvnews and starts a task touching the progress
        // bar and shimmer.
        rvnews = v.findViewById(R.id.lv);
        pbturessar = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        indexdeb=0;
        loadNews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_news, container, false);
        // Replaces any context passed to a constructor with the one the fragment is attached to.
        ctx=getContext();
        // Arguments survive recreation, unlike fields set in the constructor, so url and position
        // are restored from them here.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            position = getArguments().getInt("position");
        }
        return v;
    }
}
