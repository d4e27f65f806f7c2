/*
 * Fetches news posts from tunisienumerique pages, shows them in a RecyclerView, then mixes in
 * native ads. After the view is created, loadNews builds an empty list and a NewsAdapter and, when
 * the network check passes, starts the Title task. Its background step picks a URL from position
 * (and, for position 0, from the selected city), scrapes each post with Jsoup and publishes it as
 * an Article, which onProgressUpdate appends on the main thread. When the task ends, the shimmer
 * and progress bar are hidden and loadNativeAds requests ads, which insertAdsInMenuItems splices
 * into the same list starting at indexdeb.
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.General;
import staticclass.Network;

import ui.adapter.NewsAdapter;

public class TunisieNumeriqueFragment extends Fragment  {

    /**
     * Holds the layout inflated in onCreateView; onViewCreated and the Title task look up their
     * views through it.
     */
    private View v;
    private RecyclerView rvnews;
    private NewsAdapter adArticle;
    /**
     * Holds both Article items and NativeAd objects, hence List<Object>. The adapter is built over
     * this same list, so every add must be followed by a notify call for the RecyclerView to show
     * it.
     */
    public List<Object> articleList;
    private ProgressBar pbtunisienumerique;
    Context ctx;
    /**
     * Ads that have loaded but are not yet placed; insertAdsInMenuItems empties it after a
     * placement pass.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView Ivsource;
    private int position;
    /**
     * List index where the first ad goes; onViewCreated sets it to 0.
     */
    int indexdeb;

    /**
     * position picks the page fetched in Title.doInBackground. ctx is replaced by getContext() in
     * onCreateView, where position is read back from the arguments.
     */
    public TunisieNumeriqueFragment(Context ctx,int position){
        this.ctx=ctx;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Used when the system rebuilds the fragment; position then comes from the arguments.
     */
    public TunisieNumeriqueFragment(){

    }

    /**
     * Spreads the buffered ads evenly: offset is articleList.size() / ad count + 1, the first ad
     * goes at index, and each next one offset slots later. Example: 10 articles, 2 ads and index 0
     * give offset 6, so ads land at 0 and then 6 (the list is 11 long by then). An ad whose slot
     * is past the current size is skipped, yet the buffer is still cleared. With no ads or no
     * articles nothing happens and the buffer is kept.
     */
    private void insertAdsInMenuItems(int index) {
        if (mNativeAds.size() > 0&&articleList.size()!=0) {
            int offset = (articleList.size() / mNativeAds.size()) + 1;
            int i=index;
            for (NativeAd ad :mNativeAds) {
                if(i<=articleList.size()) {
                    articleList.add(i, ad);
                    adArticle.notifyDataSetChanged();
                    i += offset;
                }
            }
            mNativeAds.clear();
        }

    }
    /**
     * Builds an AdLoader for the unit id given by AdMob and starts one request; loaded ads arrive
     * through the listener below.
     */
    private void loadNativeAds() {

        // insertAdsInMenuItems empties mNativeAds once it has placed them, so each ad is inserted
        // once.
        adLoader = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // Waits until the loader has finished, so every ad buffered by then is
                        // placed in one pass.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems(indexdeb);
                        }

                    }
                }).withAdListener(new AdListener() {
                    // A failed load is ignored and the list stays as scraped.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each call starts from a fresh list and adapter, so a retry from the dialog keeps nothing
     * from an earlier attempt. Without network, Réessayer calls this method again and Quitter ends
     * the process with System.exit(0).
     */
    public void loadNews(){
        articleList=new ArrayList<>();
        adArticle=new NewsAdapter(ctx, articleList
        );

        rvnews.setAdapter(adArticle);
        LinearLayoutManager layoutManager= new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false);
        rvnews.setLayoutManager(layoutManager);

        if (Network.isNetworkAvailable(ctx))
            new Title().execute();
        else
               new AlertDialog.Builder(ctx)
                       .setTitle("Erreur")
                       .setMessage("pas de connexion internet!")
                       .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               loadNews();
                           }
                       })
                       .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               System.exit(0);
                           }
                       })
                       .show();



    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // v was set in onCreateView, which the fragment lifecycle runs before this method, so
        // these lookups find the inflated views.
        rvnews=v.findViewById(R.id.lv);
        pbtunisienumerique=v.findViewById(R.id.pb);
        shimmerFrameLayout=v.findViewById(R.id.shimmer_view_container);
        indexdeb=0;
        // Must come after rvnews is assigned, since loadNews attaches the adapter to it.
        loadNews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_news,container,false);
        ctx=getContext();
        // Restores position when the system recreates the fragment through the no-argument
        // constructor.
        if (getArguments() != null) position = getArguments().getInt("position");
        return v;
    }
    /**
     * doInBackground scrapes off the main thread, and each publishProgress call delivers one
     * Article to onProgressUpdate on the main thread.
     */
    private class Title extends AsyncTask<Void, Article, Void> {
        private Elements links = null;
        private Document doc = null;

        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            pbtunisienumerique.setIndeterminate(true);

        }

        @Override
        protected Void doInBackground(Void... args) {
            // Maps the tab position to a source page. Position 0 searches for the city in
            // General.villeSelected, using the spelling the search URL expects (for example "Le
            // Kef" searches "Kef"); a city not listed fetches nothing. Positions 7 and 8 fetch
            // nothing and show a newsNotFound snackbar, and any exception from showing it is
            // swallowed.
            switch (position){
                case 0:
                    switch (General.villeSelected){
                        case "Bizerte": tunisienumerique("https://www.tunisienumerique.com/?s=bizerte"); break;
                        case "Sousse": tunisienumerique("https://www.tunisienumerique.com/?s=Sousse"); break;
                        case "Monastir":  tunisienumerique("https://www.tunisienumerique.com/?s=monastir"); break;
                        case "Mahdia":  tunisienumerique("https://www.tunisienumerique.com/?s=Mahdia"); break;
                        case "Sfax":tunisienumerique("https://www.tunisienumerique.com/?s=Sfax"); break;
                        case "Kasserine":tunisienumerique("https://www.tunisienumerique.com/?s=Kasserine"); break;
                        case "Le Kef": tunisienumerique("https://www.tunisienumerique.com/?s=Kef"); break;
                        case "Jendouba": tunisienumerique("https://www.tunisienumerique.com/?s=jendouba"); break;
                        case "Tataouine": tunisienumerique("https://www.tunisienumerique.com/?s=Tataouine"); break;
                        case "Zaghouan": tunisienumerique("https://www.tunisienumerique.com/?s=Zaghouan"); break;
                        case "Kairouan": tunisienumerique("https://www.tunisienumerique.com/?s=Kairouan"); break;
                        case "Sidi Bouzid": tunisienumerique("https://www.tunisienumerique.com/?s=Sidi+Bouzid"); break;
                        case "Gafsa":  tunisienumerique("https://www.tunisienumerique.com/?s=gafsa"); break;
                        case "Tozeur":  tunisienumerique("https://www.tunisienumerique.com/?s=Tozeur"); break;
                        case "Tunis":  tunisienumerique("https://www.tunisienumerique.com/?s=Tunis"); break;
                        case "Ben Arous":  tunisienumerique("https://www.tunisienumerique.com/?s=ben+arous"); break;
                        case "Ariana":  tunisienumerique("https://www.tunisienumerique.com/?s=ariana"); break;
                        case "La Manouba":  tunisienumerique("https://www.tunisienumerique.com/?s=Manouba"); break;
                        case "Nabeul":  tunisienumerique("https://www.tunisienumerique.com/?s=Nabeul"); break;
                        case "Siliana":  tunisienumerique("https://www.tunisienumerique.com/?s=Siliana"); break;
                        case "Médenine":  tunisienumerique("https://www.tunisienumerique.com/?s=Médenine"); break;
                        case "Gabès":  tunisienumerique("https://www.tunisienumerique.com/?s=gabes"); break;
                        case "Kébili":  tunisienumerique("https://www.tunisienumerique.com/?s=Kébili"); break;
                        case "Béja": tunisienumerique("https://www.tunisienumerique.com/?s=beja"); break;
                        default:break;
                    }
                 break;
                case 1:tunisienumerique("https://www.tunisienumerique.com/actualite-tunisie/tunisie/");
                    break;
                case 2:tunisienumerique("https://www.tunisienumerique.com/actualite-tunisie/tunisie/");
                    break;
                case 3: tunisienumerique("https://www.tunisienumerique.com/actualite-tunisie/economie/");
                    break;
                case 4: tunisienumerique("https://www.tunisienumerique.com/actualite-tunisie/monde/");
                    break;
                case 5: tunisienumerique("https://sport.tunisienumerique.com/actus/");
                    break;
                case 6: tunisienumerique("https://www.tunisienumerique.com/actualite-tunisie/societe/");
                       break;
                case 7: try {
                    Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_SHORT).show();
                }catch(Exception ex){};
                    break;
                case 8: try {
                    Snackbar.make(v.findViewById(R.id.newscontainer), R.string.newsNotFound, Snackbar.LENGTH_SHORT).show();
                }catch(Exception ex){}
                    break;

            }

            return null;
        }

        protected void onProgressUpdate(Article... articles) {
            articleList.add(articles[0]);
            adArticle.notifyDataSetChanged();
        }

        /**
         * Runs even when nothing was fetched; insertAdsInMenuItems then finds an empty list and
         * places no ads.
         */
        protected void onPostExecute(Void result) {
            loadNativeAds();
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pbtunisienumerique.setVisibility(View.INVISIBLE);
        }


        /**
         * Downloads the page with a browser User-Agent and treats each element of class
         * infinite-post as one post. The first p gives the description, the first a gives the
         * title (its title attribute) and the link, and the img inside the archive-list-img
         * container gives the picture, or an empty string. An IOException stops the scan, leaving
         * the articles already published in the list.
         */
        private void tunisienumerique(String url) {
            try {

                doc = Jsoup.connect(url).header("User-Agent", "Mozilla/5.0").get();
                links = doc.getElementsByClass("infinite-post");
                String title= "";
                String urla = "";
                String img="",description="";
                for (Element link : links) {
                    Elements des =  link.getElementsByTag("p");
                    if (des.size() != 0)
                        description= des.get(0).text();
                        Elements elementa = link.getElementsByTag("a");
                        if (elementa.size() != 0) {
                             title = elementa.get(0).attr("title");
                            urla = elementa.get(0).attr("href");
                        }

                         Elements elementimg=link.getElementsByClass("archive-list-img left relative");
                        if (elementimg.size() != 0)
                            img=elementimg.get(0).getElementsByTag("img").attr("src");
                        else
                            img="";
                        // Publishes each post as soon as it is parsed, so the list fills in while
                        // scraping continues; the empty fourth field and the source tag
                        // "tunisienumerique" are the same for every item.
                        publishProgress(new Article(title, description, urla, "", "tunisienumerique",img));



                }


            } catch (IOException ex) {
            }
        }


    }
}
