/*
 * Scrapes article lists for one category of mediaplustn.com, page by page, and shows them in a
 * vertical list with native ads mixed in. onCreateView inflates the view and reads the category
 * position; onViewCreated creates the list and adapter and loads page 1. Each page runs in a Title
 * task: the scrape happens off the main thread, while every article is appended on the main thread
 * as it is published. When a task ends it clears the loading flag and requests ads, which are
 * placed from indexdeb, the page's first index. Reaching the bottom of the list, by scrolling or
 * right after a page loads, advances page and loads the next.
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

import staticclass.Network;

import ui.adapter.NewsAdapter;

public class MediaplusFragment extends Fragment {

    /**
     * Ads of the current batch; emptied once they are placed in articleList.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Shared with the adapter and holds both Article and NativeAd items.
     */
    public List<Object> articleList;
    private AdLoader adLoader;
    private View v;
    private RecyclerView rvnews;
    private ProgressBar pb;
    Context ctx;
    private int position;
    /**
     * Index in articleList where the current page begins; ad insertion for that page starts here.
     */
    int indexdeb;
    private NewsAdapter caarticle;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Page number, starting at 1.
     */
    private int page;
    /**
     * True from the start of a fetch until its onPostExecute, so bottom-of-list events cannot
     * start a second fetch at the same time.
     */
    private boolean loading;
    private RecyclerView.OnScrollListener scrollListener;
    public MediaplusFragment() {
    }

    /**
     * Spreads the batch by an offset taken from the list size before insertion: 20 items and 3 ads
     * give 20/3 + 1 = 7, placing ads at 0, 7 and 14. With no ads or an empty list nothing happens
     * and the ads stay for a later call. An ad whose index passes the end is skipped, yet still
     * cleared with the batch.
     */
    private void insertAdsInMenuItems(int indexdeb) {
        if (mNativeAds.size() > 0 && articleList .size() != 0) {
            int offset = (articleList .size() / mNativeAds.size()) + 1;
            int index = indexdeb;
            for (NativeAd nativeAd : mNativeAds) {
                if (index<=articleList.size()) {
                    articleList.add(index, nativeAd);
                    caarticle.notifyDataSetChanged();
                    index = index + offset;
                }
            }
            // Each batch is placed once; the next page's ads come in a batch of their own.
            mNativeAds.clear();
        }
    }

    /**
     * Builds a loader for the unit id from AdMob; each loaded ad joins mNativeAds, and insertion
     * waits until the loader reports it has stopped loading. A failed load is ignored, leaving
     * that page without ads.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        mNativeAds.add(ad);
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
    /**
     * Without a network, loading stays false; the Retry button calls this again with the same
     * page, and Quit ends the process.
     */
    public void loadNews(final Integer page) {
        if (Network.isNetworkAvailable(ctx)) {
            loading = true;
            new Title().execute(page);
        } else
            new AlertDialog.Builder(ctx).setTitle("Erreur").setMessage("Pas de connexion internet!").setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadNews(page);

                }
            }).setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            }).show();
    }
    /**
     * position selects the category in mediaplusfm. It is kept in the arguments, so a fragment the
     * system rebuilds through the no-argument constructor reads it back.
     */
    public MediaplusFragment(Context ctx, int position) {
        // ctx is replaced by getContext() in onCreateView.
        this.ctx = ctx;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         // Views come from v, so onCreateView must already have inflated it.
         rvnews =  v.findViewById(R.id.lv);
        pb =  v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        articleList = new ArrayList<>();
        caarticle = new NewsAdapter(ctx, articleList);
        rvnews.setAdapter(caarticle);
        RecyclerView.LayoutManager rvM;
        rvM = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rvnews.setLayoutManager(rvM);


        // Each new view starts over at page 1 with ads placed from the top.
        indexdeb = 0;
        page = 1;
        loadNews(page);
        // The listener is kept in scrollListener so onPostExecute can trigger the same bottom
        // check directly.
        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Being unable to scroll down means the bottom is reached. Such a scroll event, with
            // no page loading, advances this fragment's page and starts another fetch.
            if (!rvnews.canScrollVertically(1) && !loading) {
                page = page + 1;
                // Taken before the fetch, so it counts earlier ads too and points at the first
                // slot the new page will fill.
                indexdeb = articleList.size();
                loadNews(page);
            }
        }
    });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_news, container, false);
        ctx = getContext();
        // Reads back the position saved by the two-argument constructor, which is the only value
        // kept after the system rebuilds the fragment.
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }


    /**
     * Takes a page number, publishes one Article per scraped item and returns nothing; only
     * onProgressUpdate and onPostExecute touch the list, on the main thread.
     */
    private  class Title extends AsyncTask<Integer, Article, Void> {
        private Elements links = null;
        private Document doc = null;

        @Override
        protected void onPreExecute() {
            // Errors while showing the progress views are swallowed, so the fetch still starts.
            try {
                pb.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                pb.setIndeterminate(true);
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            mediaplusfm(params[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... values) {
            // Adds one article per published item and refreshes the adapter each time.
            articleList.add(values[0]);
            caarticle.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            // Ads are requested after every page; they are inserted from indexdeb only once they
            // arrive.
            loadNativeAds();
            // Hides the loading placeholders whether or not the page produced articles.
            if (shimmerFrameLayout!=null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            pb.setVisibility(View.INVISIBLE);

        }
        private void mediaplusfm(Integer page) {
            switch (position) {
                case 1:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=25");
                    else
                        mediaplus("https://mediaplustn.com/?cat=25&paged=" + page);
                    break;
                case 2:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    }
                    catch (Exception e){
                    }
                    break;
                case 3:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    }
                    catch (Exception e){
                    }
                    break;
                case 4:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=26");
                    else
                        mediaplus("https://mediaplustn.com/?cat=26&paged=" + page);
                    break;
                case 5:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=27");
                    else
                        mediaplus("https://mediaplustn.com/?cat=27&paged=" + page);
                    break;
                case 6:
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    }
                    catch (Exception e){
                    }
                    break;
                case 7:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=28");
                    else
                        mediaplus("https://mediaplustn.com/?cat=28&paged=" + page);
                    break;
                case 8:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=30");
                    else
                        mediaplus("https://mediaplustn.com/?cat=30&paged=" + page);
                    break;
                case 9:
                    if (page == 1)
                        mediaplus("https://mediaplustn.com/?cat=82");
                    else
                        mediaplus("https://mediaplustn.com/?cat=82&paged=" + page);
                    break;

            }
        }
        /**
         * Sends a browser-like User-Agent header; an IOException ends the page silently with
         * whatever was already published.
         */
        private void mediaplus(String url) {
            try {
                // Each listed item sets all four values, so none carries over to the next item
                String title="",  subtitle="",  urlinside="",  pubDate="";
                Connection con = Jsoup.connect(url);
                con.header("User-Agent", "Mozilla/5.0");
                doc = con.get();
                // Only the first matching container is read. A page without it has no items.
                Element box = doc.getElementsByClass("mag-box-container clearfix").first();
                links = box == null ? new Elements() : box.getElementsByTag("li");
                for (Element rec : links)
                {

                    String image = "";

                    // Joins the site root with the src of the first img in the item, which leaves
                    // the bare root when the item has no image.
                    image = "https://mediaplustn.com/" + rec.getElementsByTag("img").attr("src");

                    Elements rec_content = rec.getElementsByClass("post-details");

                    // An item without post details or without a title is not listed. A missing
                    // date or excerpt is left empty.
                    if (rec_content.size()==0 || rec.getElementsByClass("post-title").isEmpty())
                        continue;
                    // The article link is the href of the more-link button in the first
                    // post-details block, joined with the site root.
                    urlinside = "https://mediaplustn.com/" + rec_content.get(0).getElementsByClass("more-link button").attr("href");

                    title = rec.getElementsByClass("post-title").get(0).text();
                    Element date = rec.getElementsByClass("date meta-item tie-icon").first();
                    pubDate = date == null ? "" : date.text();
                    Element excerpt = rec.getElementsByClass("post-excerpt").first();
                    subtitle = excerpt == null ? "" : excerpt.text();


                    // Each item is published as soon as it is parsed, so the list grows one
                    // article at a time while the page is still being read.
                    publishProgress(new Article(title, subtitle, urlinside,pubDate, "mediaplus",image));
                }

            } catch (IOException e) {
            }
        }
    }
}
