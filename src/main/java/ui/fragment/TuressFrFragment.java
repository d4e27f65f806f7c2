/*
 * Lists news teasers scraped from fixed site pages in a RecyclerView and adds native ads after the
 * articles have loaded. onViewCreated binds the views and calls loadNews. loadNews makes a new
 * list and adapter, checks connectivity with its own isNetworkAvailable, and either starts the
 * Title task or offers a retry dialog. Title chooses a page from position, or from the selected
 * city for position 0, parses teaser blocks on a background thread and posts each Article to the
 * UI thread. Its completion triggers loadNativeAds, whose callback hands queued ads to
 * insertAdsInMenuItems for spacing through the list.
 */
package ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import ui.adapter.NewsAdapter;

public class TuressFrFragment extends Fragment {
    /**
     * Overwritten with getContext() in onCreateView; every Android call in the fragment (adapter,
     * layout manager, dialog, connectivity, ads) uses it.
     */
    Context ctx;
    private View v;
    private RecyclerView rvnews;
    /**
     * Mixes Article and NativeAd entries, hence Object. The adapter reads this same list, so each
     * change is followed by notifyDataSetChanged; loadNews replaces it on every call.
     */
    public List<Object> articleList;
    private NewsAdapter caarticle;
    private ProgressBar pbturessfr;
    /**
     * 0 triggers a city search; 1 to 9 each map to a section page in Title.doInBackground; other
     * values load nothing.
     */
    private int position;
    /**
     * Queue for ads received while the loader is still busy; emptied after each insertion pass.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Starting index for ad insertion; onViewCreated resets it to 0, so the first ad precedes the
     * first article.
     */
    int indexdeb;


    /**
     * Needed for recreation by the framework; position then comes back from the saved arguments in
     * onCreateView.
     */
    public TuressFrFragment() {
    }
    /**
     * position picks the page fetched in Title. ctx is overwritten in onCreateView with
     * getContext(), where position is read back from the arguments.
     */
    @SuppressLint("ValidFragment")
    public TuressFrFragment(Context ctx,Integer position)
    {
        this.ctx=ctx;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Spacing is articles divided by ads, plus one. Example: 7 articles and 2 ads give offset 4;
     * from index 0 the ads go to 0 and 4, leaving 9 items. If articleList is still empty it
     * returns early and the queued ads are kept.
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
            // add(index) allows at most size (an append); an ad past the end is never shown.
            if (index <= articleList.size()) {
                articleList.add(index, ad);
                caarticle.notifyDataSetChanged();
                // The index moves only after a successful insert, so after the first ad past the
                // end, all remaining ads are skipped.
                index = index + offset;
            }
        }
        // Skipped ads are dropped here along with inserted ones.
        mNativeAds.clear();
    }
    private void loadNativeAds() {

        // Rebuilt on each call; the callback below reads adLoader, so the field must be assigned
        // before ads are delivered.
        adLoader = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Insertion waits for the loader to stop loading, so ads gathered
                        // meanwhile are placed in a single pass.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(new AdListener() {

                    // On failure nothing is queued and the list keeps only articles.
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; it returns false
     * when the service is absent, or when the array is null or empty.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null)
        {
            return false;
        }
        else {
            NetworkInfo[] netInfos=cm.getAllNetworkInfo();

            if ((netInfos != null && netInfos.length > 0)) {
                for (int i = 0; i < netInfos.length; i++) {
                    if (netInfos[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
    /**
     * Replaces the list and adapter on each call, so retrying from the dialog clears earlier
     * results; rvnews must be bound first.
     */
    public void loadNews() {
        articleList = new ArrayList<>();
        caarticle = new NewsAdapter(ctx,articleList);
        rvnews.setAdapter(caarticle);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false);
        rvnews.setLayoutManager(linearLayoutManager);
        if (isNetworkAvailable()) {
            new Title().execute();
        }
        else {
            // The retry button re-enters loadNews and checks connectivity again; the other button
            // exits the process.
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("Pas de connexion internet!")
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
     * The background step fetches and parses; each Article reaches the UI thread via
     * publishProgress, and the Void result only marks the end.
     */
    private class Title extends AsyncTask<Void, Article, Void> {
        private Document doc;
        private Elements links=null;
        @Override
        protected void onPreExecute() {
            // UI-thread setup before the fetch; onPostExecute undoes it.
            shimmerFrameLayout.startShimmer();
            pbturessfr.setIndeterminate(true);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the fragment's position, which must be set before execute().
            switch(position)
            {
                case 0: {
                    // Matches General.villeSelected against fixed city names; a name that matches
                    // none skips the fetch and leaves the list empty.
                    switch (General.villeSelected) {
                        case "Tunis":
                            turess("https://www.turess.com/fr/search/Tunis", false);
                            break;
                        case "Kasserine":
                            turess("https://www.turess.com/fr/search/Kasserine", false);
                            break;
                        case "Bizerte":
                            turess("https://www.turess.com/fr/search/Bizerte", false);
                            break;
                        case "Ben Arous":
                            turess("https://www.turess.com/fr/search/Ben+Arous",false);
                            break;
                        case "Médenine":
                            turess("https://www.turess.com/fr/search/Médenine",false);
                            break;
                        case "Zaghouan":
                            turess("https://www.turess.com/fr/search/Zaghouan",false);
                            break;
                        case "Sidi Bouzid":
                            turess("https://www.turess.com/fr/search/sidi+bouzid",false);
                            break;
                        case "Sfax":
                            turess("https://www.turess.com/fr/search/Sfax",false);
                            break;
                        case "Jendouba":
                            turess("https://www.turess.com/fr/search/Jendouba",false);
                            break;
                        case "Gabès":
                            turess("https://www.turess.com/fr/search/Gabès",false);
                            break;
                        case "Gafsa":
                            turess("https://www.turess.com/fr/search/Gafsa",false);
                            break;
                        case "Tataouine":
                            turess("https://www.turess.com/fr/search/Tataouine",false);
                            break;
                        case "Tozeur":
                            turess("https://www.turess.com/fr/search/Tozeur",false);
                            break;
                        case "Sousse":
                            turess("https://www.turess.com/fr/search/Sousse",false);
                            break;
                        case "La Manouba":
                            turess("https://www.turess.com/fr/search/Manouba", false);
                            break;
                        case "Siliana":
                            turess("https://www.turess.com/fr/search/Siliana", false);
                            break;
                        case "Monastir":
                            turess("https://www.turess.com/fr/search/monastir", false);
                            break;
                        case "Béja":
                            turess("https://www.turess.com/fr/search/Béja", false);
                            break;
                        case "Ariana":
                            turess("https://www.turess.com/fr/search/Ariana",false);
                            break;
                        case "Mahdia":
                            turess("https://www.turess.com/fr/search/Mahdia",false);
                            break;
                        case "Nabeul":
                        {
                            turess("https://www.turess.com/fr/search/Nabeul", false);
                            break;
                        }
                        case "Kébili":
                        {
                            turess("https://www.turess.com/fr/search/Kébili",false);
                            break;
                        }
                        case "Le Kef":
                            turess("https://www.turess.com/fr/search/Kef", false);
                            break;
                        case "Kairouan":
                            turess("https://www.turess.com/fr/search/Kairouan", false);
                            break;
                    }
                    break;
                }
                case 1: {
                    turess("https://www.turess.com/fr/politique", true);
                    break;
                }
                case 2: {
                    turess("https://www.turess.com/fr/politique",true);
                    break;
                }
                case 3:
                {
                    turess("https://www.turess.com/fr/economics", true);
                    break;
                }
                case 4: {
                    turess("https://www.turess.com/fr/international", true);
                    break;
                }
                case 5:
                {
                    turess("https://www.turess.com/fr/sports",true);
                    break;
                }
                case 6:
                {
                    turess("https://www.turess.com/fr/society",true);
                    break;
                }
                case 7:
                {
                    turess("https://www.turess.com/fr/culture",true);
                    break;
                }
                case 8:
                {
                    turess("https://www.turess.com/fr/religion",true);
                    break;
                }
                case 9:
                {
                    turess("https://www.turess.com/fr/health",true);
                    break;
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Ad loading starts only after the parse ends, so the spacing in insertAdsInMenuItems
            // is based on the full article count.
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbturessfr.setVisibility(View.INVISIBLE);
        }
        @Override
        protected void onProgressUpdate(Article... article) {
            // Called on the UI thread for each published Article, so rows appear while the page is
            // still being parsed.
            articleList.add(article[0]);
            caarticle.notifyDataSetChanged();
        }
        /**
         * Turns each element with class teasercontainer into one Article, taking the title and
         * link from its teasertitle elements.
         */
        private void turess(String url,boolean test)
        {
            // An IOException stops parsing with no message shown; the task still finishes, and
            // onPostExecute runs with whatever was published.
            try {
                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                doc=connection.get();
                links = doc.getElementsByClass("teasercontainer");
                for (Element link : links) {
                    // text() concatenates all matched elements; attr() reads from the first
                    // matched element that has the attribute, else an empty string.
                    String title = link.getElementsByClass("teasertitle").text();
                    // The href is appended to the site origin, so a root-relative path is
                    // expected; an empty href leaves only the origin.
                    String articleUrl = "https://www.turess.com" + link.getElementsByClass("teasertitle").attr("href");
                    // Takes the first child element of the container and the src of the first img
                    // inside it; the "https:" prefix completes addresses that start with "//".
                    String image="https:"+link.children().get(0).getElementsByTag("img").attr("src");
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

        // v is the view returned by onCreateView, the same as view here. Binding must precede
        // loadNews, which uses rvnews and starts a task that drives the progress bar and shimmer.
        rvnews = v.findViewById(R.id.lv);
        pbturessfr = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        indexdeb=0;
        loadNews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_news, container, false);
        // The attached context replaces the one given to the constructor.
        ctx=getContext();
        // Only position travels in the arguments; it is restored here because constructor fields
        // are lost on recreation.
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }
}
