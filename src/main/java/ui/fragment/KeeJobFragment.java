/*
 * Loads job offers for the city held in General.villeSelected by scraping listing pages from a job
 * site and shows them in a list that opens a detail screen on tap. onCreateView inflates the
 * layout into v; onViewCreated looks up widgets through it and calls loadKeejobWork, which starts
 * a WorkTask or shows a retry dialog when offline. WorkTask resets the list and adapter on the UI
 * thread, fetches pages one after another in the background, and streams each parsed Work back
 * through publishProgress, so offers appear as they are found.
 */
package ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import metier.Work;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.General;
import staticclass.Network;

import ui.activity.WorkOneActivity;
import ui.adapter.WorkAdapter;

public class KeeJobFragment extends Fragment {

    /**
     * Root view from onCreateView; onViewCreated reads its widgets from here, which works because
     * the lifecycle runs onCreateView first.
     */
    private View v;
    /**
     * Backing list of wadapter. WorkTask replaces it at the start of each run, and it is appended
     * to only on the UI thread in onProgressUpdate.
     */
    private List<Work> lstwork;
    private WorkAdapter wadapter;
    private ListView lv;
    private ProgressBar pb;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Used for the adapter, the dialog and the detail Intent; onCreateView overwrites whatever the
     * constructor stored.
     */
    private Context ctx;

    /**
     * Argument-free constructor the framework uses when re-creating the fragment; the Context of
     * the other constructor is not kept in that case.
     */
    public KeeJobFragment(){
    }

    public KeeJobFragment(Context ctx){
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pb = (ProgressBar) v.findViewById(R.id.pb);
        lv = (ListView) v.findViewById(R.id.lvwork);
        shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
        // Loading starts before the click listener is set; rows added later by the task still go
        // through this single listener.
        loadKeejobWork();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // Here v is the clicked row, shadowing the field, so these text views belong to
                // that row and the detail screen receives exactly the text shown in it.
                TextView tvurlwork = (TextView) v.findViewById(R.id.tvurlwork);
                TextView tvsourcework = (TextView) v.findViewById(R.id.tvsourcework);
                TextView tvdatework = (TextView) v.findViewById(R.id.tvdatework);
                Bundle b = new Bundle();
                b.putString("url", tvurlwork.getText() + "");
                b.putString("source", tvsourcework.getText() + "");
                b.putString("date", tvdatework.getText() + "");
                Intent intent = new Intent(ctx, WorkOneActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v =  inflater.inflate(R.layout.fragment_kee_job, container, false);
        ctx = getContext();
        return v;
    }

    /**
     * Connectivity is checked on every call, and a new WorkTask is built each time because an
     * AsyncTask instance can be executed only once. Offline, the retry button calls this method
     * again, which re-checks and may show another dialog; the quit button ends the whole process
     * with System.exit(0).
     */
    public void loadKeejobWork() {
        if(Network.isNetworkAvailable(getContext())) {
            new WorkTask().execute();
        } else {
            new AlertDialog.Builder(ctx).setTitle("Erreur")
                    .setMessage("Pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadKeejobWork();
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
     * No input, one Work per progress step so each scraped offer reaches the UI on its own, and no
     * result value.
     */
    private class WorkTask extends AsyncTask<Void, Work, Void> {

        /**
         * Hold only the page and selection currently being parsed; each fetch overwrites them, and
         * they live in the task so both helper methods can use them.
         */
        public Document doc = null;
        private Elements links;
        String etat;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work. The fresh list and adapter replace
            // earlier results, so running the task again does not append to old offers.
            shimmerFrameLayout.startShimmer();
            lstwork = new ArrayList<>();
            wadapter = new WorkAdapter(ctx, lstwork);
            lv.setAdapter(wadapter);
            pb.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each city maps to a fixed set of listing pages fetched in sequence: the first
            // without a page parameter, later ones with page=N. For example Sfax fetches four
            // pages and Médenine one. Matching is exact, accents and case included. A city not
            // listed falls to default and fetches nothing, so the list stays empty. villeSelected
            // must not be null, since a switch on a null String throws.
            switch(General.villeSelected) {
                case "Ben Arous":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B538%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B538%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B538%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B538%5D&page=4");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B538%5D&page=5");
                    break;
                case "Tunis":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=4");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=5");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=6");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=7");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=8");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4787%5D&page=9");
                    break;
                case "Médenine":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2758%5D");
                    break;
                case "Bizerte":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B868%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B868%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B868%5D&page=3");
                    break;
                case "Le Kef":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2299%5D");
                    break;
                case "Béja":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B218%5D");
                    break;
                case "Jendouba":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1537%5D");
                    break;
                case "Zaghouan":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B5019%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B5019%5D&page=2");
                    break;
                case "Sousse":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D&page=4");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D&page=5");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4388%5D&page=6");
                    break;
                case "Ariana":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=4");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=5");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=6");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1%5D&page=7");
                    break;
                case "Kairouan":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1722%5D");
                    break;
                case "Kasserine":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1896%5D");
                    break;
                case "Sfax":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3548%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3548%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3548%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3548%5D&page=4");
                    break;
                case "Monastir":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2956%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2956%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2956%5D&page=3");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2956%5D&page=4");
                    break;
                case "Sidi Bouzid":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3896%5D");
                    break;
                case "Mahdia":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2572%5D");
                    break;
                case "Gafsa":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1342%5D");
                    break;
                case "Siliana":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4175%5D");
                    break;
                case "Tataouine":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4583%5D");
                    break;
                case "Kébili":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2062%5D");
                    break;
                case "Tozeur":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B4713%5D");
                    break;
                case "La Manouba":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2149%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B2149%5D&page=2");
                    break;
                case "Gabès":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B1134%5D");
                    break;
                case "Nabeul":
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3158%5D");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3158%5D&page=2");
                    keejob_monastir("https://www.keejob.com/offres-emploi/?country=788&localities=%5B3158%5D&page=3");
                    break;
                default:
                    break;
            }
            // Null is the only result; every offer has already reached the UI through
            // publishProgress.
            return null;
        }

        @Override
        protected void onProgressUpdate(Work... s) {
            // Runs on the UI thread; publishProgress is always called with one Work, so only s[0]
            // is read.
            lstwork.add(s[0]);
            wadapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reached after every page has been attempted, whatever parsing failed, because the
            // helpers catch their own exceptions. Hiding the shimmer and progress bar is the only
            // end-of-load step.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            pb.setVisibility(ProgressBar.INVISIBLE);
        }

        /**
         * Fetches one fixed search page of another site and publishes one Work per element with
         * class Post. It uses the text and first href of its links and the text of its date
         * element. No logo is read, so the image is always "anonymous". Any exception ends the
         * loop silently, and offers already published stay in the list.
         */
        private Void tunisietravail_monastir() {
            try {
                Connection connection = Jsoup.connect("https://www.tunisietravail.net/search/monastir");
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                links = doc.getElementsByClass("Post");
                for (Element link : links) {
                    String title = link.getElementsByTag("a").text();
                    String url = link.getElementsByTag("a").attr("href");
                    String date = link.getElementsByClass("PostDateIndex").text();
                    publishProgress(new Work(title, "", "anonymous", url, date, "keejob"));
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Fetches one listing page and makes three passes over it, one per class-name string in
         * the switch. Offers are therefore published grouped by listing style, first matches for
         * case 0, then 1, then 2, rather than in page order. Any exception, from the network or
         * from get(0) on a missing element, stops the rest of that page silently; offers already
         * published stay.
         */
        private Void keejob_monastir(String ad) {
            try {
                Connection connection = Jsoup.connect(ad);
                // Sends a browser-style User-Agent instead of Jsoup's default one.
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                for (Integer j = 0; j < 3; j++) {
                    switch (j) {
                        case 0:
                            links = doc.getElementsByClass("block_white_a post clearfix ");
                            break;
                        case 1:
                            links = doc.getElementsByClass("block_white_a post clearfix silver-job-block");
                            break;
                        case 2:
                            links = doc.getElementsByClass("   block_white_a post clearfix premium-job-block");
                            break;
                    }
                    // If a class string matches nothing, links is empty and that pass adds no
                    // offers.
                    for (Element link : links) {
                        String title = link.getElementsByClass("span8").get(0).getElementsByTag("a").get(0).text();
                        // A logo src equal to the site's default-logo path becomes "anonymous".
                        // Any other src is relative, so the site origin is prefixed to make it
                        // absolute: a src of /x.png becomes the origin followed by /x.png.
                        String image = (link.getElementsByClass("company-logo img-polaroid").get(0).getElementsByTag("img").attr("src").compareTo("/static/final/images/default-logo.jpg") == 0) ? "anonymous" : "https://www.keejob.com" + link.getElementsByClass("company-logo img-polaroid").get(0).getElementsByTag("img").attr("src");
                        // Elements.attr returns the href of the first matched link that has one.
                        // It is relative, so the site origin is prefixed as for the logo.
                        String url = "https://www.keejob.com" + link.getElementsByClass("span8").get(0).getElementsByTag("a").attr("href");
                        // The first pull-left element supplies the date text; a row without one
                        // throws, ending that page's parsing.
                        String date = link.getElementsByClass("pull-left").get(0).text();
                        publishProgress(new Work(title, "", image, url, date, "keejob"));
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
