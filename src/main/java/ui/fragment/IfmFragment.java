/*
 * Shows one category of news from a news site as an endlessly scrolling list, with native ads
 * mixed in. The category number travels in the fragment arguments and selects which listing page
 * Title scrapes with Jsoup in the background. Each parsed article is published to the UI thread
 * and appended to articleList. When a page finishes, the loading flag is cleared and ads are
 * requested, then inserted from the index where that page began. Reaching the bottom of the list
 * increments page and repeats the cycle, and the loading flag keeps a second page from being
 * requested while one is in flight.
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

public class IfmFragment extends Fragment {

    /**
     * Index in articleList where the page being loaded starts; that page's ads are inserted from
     * here.
     */
    int indexdeb;
    private int position;
    private View v;
    private NewsAdapter adArticle;
    private RecyclerView rvnews;
    private ProgressBar pb;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Holds both Article and NativeAd items, which the adapter receives as one list.
     */
    public List<Object> articleList;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    Context ctx;
    private AdLoader adLoader;
    private int page;
    /**
     * True from the moment loadNews starts a Title task until that task's onPostExecute, blocking
     * further page requests.
     */
    private boolean loading;
    /**
     * Kept so onPostExecute can run the same bottom check after layout.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public IfmFragment() {
    }
    /**
     * Also stores position in the arguments, so a copy rebuilt by the system through the empty
     * constructor reads it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public IfmFragment(Context ctx, int position) {
        this.ctx=ctx;
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);

    }

    /**
     * Spaces the batch from index, with the gap computed once from the whole list, earlier pages
     * included. Example: 40 items, index 20 and 3 ads give a gap of 40/3+1 = 14, so ads go at 20
     * and 34. The third target, 48, exceeds the list's 42 items, so that ad is not placed. An
     * index equal to the size appends at the end.
     */
    private void insertAdsInMenuItems(int index) {
        // With no loaded ads there is nothing to place, and the list is left as it is.
        if (mNativeAds.size() <= 0) {
            return;
        }
        // With an empty list, the ads stay in mNativeAds and are placed together with the next
        // batch.
        if (articleList.size()!=0) {
            int mNativeArticleCount = (articleList.size() / mNativeAds.size())+1;
            for (NativeAd ad : mNativeAds) {
                if(index <= articleList.size()) {
                    articleList.add(index, ad);
                    adArticle.notifyDataSetChanged();
                    index = index + mNativeArticleCount;
                }
            }
            // Each batch is placed once; the next page's ads come in a batch of their own.
            mNativeAds.clear();
        }
    }

    private void loadNativeAds() {
        // The ad unit id comes from AdMob for this context.
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // insertAdsInMenuItems places every ad mNativeAds holds, then empties it.
                        mNativeAds.add(nativeAd);
                        // Inserts only once the loader reports nothing more pending, so the whole
                        // batch is spaced together.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();
        // A new request is made after every page, so each page gets its own ads.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    public void loadNews(final Integer page){
        // Checked on every call, including each retry.
        if (Network.isNetworkAvailable(ctx)) {
            // Set before the task starts, so scroll events that arrive in the meantime do not ask
            // for the same page again.
            loading = true;
            new Title().execute(page);
        } else
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retries the same page number; the dialog appears again while there
                            // is still no connection.
                            loadNews(page);
                        }
                    })
                    .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    })
                    .show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh list and adapter are made each time the view is created, so pages loaded before
        // do not carry over to a new view.
        articleList = new ArrayList<>();
        adArticle = new NewsAdapter(ctx, articleList);
        // rvnews was found in onCreateView, which runs before this method.
        rvnews.setAdapter(adArticle);
        LinearLayoutManager lm = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        rvnews.setLayoutManager(lm);

        indexdeb=0;

        // This fragment's own page counter. It starts at the first page and is incremented each
        // time the bottom is reached.
        page = 1;
        loadNews(page);

        rvnews.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the bottom is reached. A scroll
                // event there, with no page loading, requests the next page and records where it
                // begins.
                if (!rvnews.canScrollVertically(1) && !loading) {
                    //End of list, so load more items
                    page++;
                    // Ads for the new page start after everything already in the list.
                    indexdeb=articleList.size();
                    loadNews(page);
                }
            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_news, container, false);
        rvnews = v.findViewById(R.id.lv);
        pb = v.findViewById(R.id.pb);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        ctx=getContext();
        // Reads the category back from the arguments, which restores it when the fragment was
        // rebuilt.
        if (getArguments() != null) position = getArguments().getInt("position");

        return v;
    }

    private class Title extends AsyncTask<Integer, Article, Void> {
        /**
         * The listing page and its items from the last fetch, overwritten by each ifm call.
         */
        private Elements links =null;
        private Document doc =null;

        @Override
        protected void onPreExecute() {
            // Shimmer and an indeterminate bar signal the load on the UI thread before the fetch
            // starts.
            shimmerFrameLayout.startShimmer();
            pb.setIndeterminate(true);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // position picks the category URL. Page 1 uses the bare listing URL and any other page
            // appends ?page=N, so page 3 fetches the listing with ?page=3. Categories 5 and 8 show
            // a not-found Snackbar instead of fetching, and a value outside 1 to 9 matches no
            // case; either way the task ends with no articles.
            switch (position){
                case 1:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D9%88%D8%B7%D9%86%D9%8A%D8%A9/9");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D9%88%D8%B7%D9%86%D9%8A%D8%A9/9?page="+params[0]);

                }break;
                case 2:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/2");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9/2?page="+params[0]);

                }break;
                case 3:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/3");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/3?page="+params[0]);

                }break;
                case 4:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%AF%D9%88%D9%84%D9%8A/6");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%AF%D9%88%D9%84%D9%8A/6?page="+params[0]);

                }break;
                case 5:{
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    }catch (Exception e){}

                }break;
                case 6:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D8%AC%D8%AA%D9%85%D8%A7%D8%B9%D9%8A/4");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%A7%D8%AC%D8%AA%D9%85%D8%A7%D8%B9%D9%8A/4?page="+params[0]);

                }break;
                case 7:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D9%81%D9%86%D9%88%D9%86-%D9%88%D8%AB%D9%82%D8%A7%D9%81%D8%A9/7");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D9%81%D9%86%D9%88%D9%86-%D9%88%D8%AB%D9%82%D8%A7%D9%81%D8%A9/7?page="+params[0]);

                }break;
                case 8:{
                    try {
                        Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_LONG).show();
                    }catch (Exception e){}

                }break;
                case 9:{
                    if (params[0]==1)
                        ifm("https://www.ifm.tn/ar/articles/%D8%B5%D8%AD%D8%A9/8");
                    else
                        ifm("https://www.ifm.tn/ar/articles/%D8%B5%D8%AD%D8%A9/8?page="+params[0]);

                }break;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... articles) {
            // Only the first argument is used, since ifm publishes one article per call.
            articleList.add(articles[0]);
            adArticle.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading = false;
            // The layout that shows this page may come while it loads: once laid out, a page that
            // added articles and left the list at its bottom asks for the next, as a scroll there does.
            if (articleList.size() > indexdeb)
                rvnews.post(() -> scrollListener.onScrolled(rvnews, 0, 0));
            loadNativeAds();
            pb.setVisibility(View.INVISIBLE);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

        }

        /**
         * Fetches the page with a browser-like User-Agent header and publishes one Article per
         * element of class layout_3--item, tagged with the source "ifm".
         */
        private void ifm(String url){

            try{
                Connection con = Jsoup.connect(url);
                con.header("User-Agent", "Mozilla/5.0");
                doc = con.get();
                links = doc.getElementsByClass("layout_3--item");
                // Declared outside the loop, so an item lacking the content block or the date
                // element reuses the previous item's values, or empty strings for the first item.
                String title="",date = "",link = "",image="",desc="";

                for (Element listlink : links) {

                    Elements listImg= listlink.getElementsByClass("col-md-7 col-sm-6");

                    // Title, link, description and image are taken only from items that contain
                    // the content column. The link is the href of the item's first anchor.
                    if (listImg.size() != 0) {

                        title = listlink.getElementsByTag("h4").text();
                        link = listlink.getElementsByTag("a").get(0).attr("href");
                        desc = listlink.getElementsByTag("p").text();
                        image = listlink.getElementsByTag("img").attr("src");
                    }

                    Elements listDate= listlink.getElementsByClass("date");
                    if (listDate.size()!=0) {

                        date = listDate.text();
                    }


                    // Published even when fields are empty or carried over, so each matched item
                    // yields exactly one list entry.
                    publishProgress(new Article(title, desc, link, date,"ifm", image));

                }

            }catch (IOException e){}
        }

    }

}
