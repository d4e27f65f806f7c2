/*
 * Shows job offers scraped from a job site for the city held in General.villeSelected, and opens a
 * detail screen when one is tapped. Once the view exists, loadTanitjobWork checks connectivity and
 * either starts a WorkTask or shows a retry dialog. The task binds an empty list to a fresh
 * adapter on the UI thread, then fetches each hard-coded result page for that city in the
 * background. Every parsed article is handed back through publishProgress, so rows appear one by
 * one while later pages are still loading. The list, adapter and views are fields shared by the
 * fragment and its inner task, and they are touched only from UI-thread callbacks.
 */
package ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class TanitJobFragment extends Fragment {

    /**
     * Backing list of the adapter; WorkTask replaces it at the start of every load and appends to
     * it as items arrive.
     */
    private List<Work> lstwork;
    private ListView lv;
    private ProgressBar pb;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Adapter bound to lstwork; it must be notified after each add for the row to show.
     */
    private WorkAdapter wadapter;
    /**
     * Context used to build the adapter, the offline dialog and the detail intent.
     */
    private Context ctx;

    /**
     * No-argument constructor, which the fragment framework uses when it recreates the fragment;
     * ctx then stays null until onCreateView sets it.
     */
    public TanitJobFragment() {
    }
    public TanitJobFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pb = view.findViewById(R.id.pb);
        lv = view.findViewById(R.id.lvwork);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // Runs after onCreateView, so ctx already holds the activity by the time the dialog or the
        // adapter is built.
        loadTanitjobWork();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three values are read back from the tapped row's TextViews, so they carry
                // whatever text the adapter put there. Appending "" turns each CharSequence into a
                // String.
                TextView url = view.findViewById(R.id.tvurlwork);
                TextView source = view.findViewById(R.id.tvsourcework);
                TextView date = view.findViewById(R.id.tvdatework);
                Bundle b = new Bundle();
                b.putString("url", url.getText() + "");
                b.putString("source", source.getText() + "");
                b.putString("date", date.getText() + "");
                // WorkOneActivity receives the values as the extras "url", "source" and "date".
                Intent i = new Intent(ctx, WorkOneActivity.class);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_tanit_job, container, false);
        // ctx is overwritten here with what getActivity returns, so a context passed to
        // the constructor only matters until the view is created.
        ctx = getActivity();
        return root;
    }

    /**
     * Starts one load. With no network it shows a dialog whose retry button calls this method
     * again, so each failed retry opens a new dialog. Its quit button ends the process with
     * System.exit(0).
     */
    public void loadTanitjobWork() {
        // Connectivity is checked against getContext(), while the dialog below is built from ctx;
        // both refer to the host once the view has been created.
        if (Network.isNetworkAvailable(getContext())) {
            new WorkTask().execute();
        } else {
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("Pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadTanitjobWork();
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
     * Loads one city's listings in four steps. onPreExecute resets the list on the UI thread,
     * doInBackground fetches the pages, onProgressUpdate appends each Work, and onPostExecute
     * hides the loading indicators. It takes no input, publishes Work items and returns nothing.
     */
    private class WorkTask extends AsyncTask<Void, Work, Void> {

        /**
         * Holds the most recently fetched page; each call to tanitjob_monastir overwrites it, and
         * so does links.
         */
        public Document doc = null;
        private Elements links;

        @Override
        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            // A new list is made on every run, so a reload starts empty instead of appending to
            // old results.
            lstwork = new ArrayList<>();
            // The adapter is bound to this exact list instance, which is why onProgressUpdate must
            // add to lstwork and not to a replacement list.
            wadapter = new WorkAdapter(ctx, lstwork);
            lv.setAdapter(wadapter);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A switch on a String needs a non-null value; null throws a NullPointerException. A
            // city with no matching case fetches nothing, leaving the list empty while
            // onPostExecute still hides the indicators. Pages are fetched one after another in the
            // listed order. For example, "Sfax" makes five requests and "Bizerte" makes one, and a
            // page that fails does not stop the ones after it.
            switch (General.villeSelected) {
                case "Sfax":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sfax&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028984.8857&action=search&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028984.8857&action=search&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028984.8857&action=search&page=4");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028984.8857&action=search&page=5");
                    break;
                case "Tunis":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&searchId=1577029151.8108&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Tunis&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=4");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=5");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=6");
                    tanitjob_monastir(" https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=7");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=8");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=9");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=10");
                    break;
                case "Monastir":
                    tanitjob_monastir("https://www.tanitjobs.com/cities/jobs-in-monastir/?searchId=1563373675.8788&action=search&page=1");
                    tanitjob_monastir("https://www.tanitjobs.com/cities/jobs-in-monastir/?searchId=1563373675.8788&action=search&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/cities/jobs-in-monastir/?searchId=1563373675.8788&action=search&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/cities/jobs-in-monastir/?searchId=1563373675.8788&action=search&page=4");
                    break;
                case "Sousse":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=4");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=5");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=6");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=7");
                    break;
                case "Bizerte":
                    tanitjob_monastir("https://www.tanitjobs.com/cities/jobs-in-bizerte/");
                    break;
                case "Jendouba":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Jendouba&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Nabeul":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&searchId=1577028860.9108&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Nabeul&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Mahdia":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Mahdia&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Ben Arous":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=ben+arous&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=4");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=5");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=6");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577028307.7472&action=search&page=7");
                    break;
                case "Le Kef":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=kef&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Béja":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=b%C3%A9ja&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Médenine":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=M%C3%A9denine&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Zaghouan":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&searchId=1577029151.8108&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Zaghouan&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Zaghouan&GooglePlace%5Blocation%5D%5Bradius%5D=50&page=2");
                    break;
                case "Ariana":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=ariana&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577031477.4153&action=search&page=2");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577031477.4153&action=search&page=3");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577031477.4153&action=search&page=4");
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?searchId=1577031477.4153&action=search&page=5");
                    break;
                case "Tozeur":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&searchId=1577029151.8108&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Tozeur&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Gafsa":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=gafsa&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Kasserine":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Kasserine&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Tataouine":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&searchId=1577029151.8108&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Tataouine&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Kébili":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=K%C3%A9bili&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Gabès":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=gabes&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Siliana":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Siliana&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Sidi Bouzid":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sidi+Bouzid&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "La Manouba":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=+Manouba&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
                case "Kairouan":
                    tanitjob_monastir("https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Kairouan&GooglePlace%5Blocation%5D%5Bradius%5D=50");
                    break;
            }
            // The Void result is unused; onPostExecute only reacts to completion.
            return null;
        }

        @Override
        protected void onProgressUpdate(Work... work) {
            // Only the first argument is read, because tanitjob_monastir publishes one Work per
            // call.
            lstwork.add(work[0]);
            // Runs on the UI thread, so the list change and the refresh happen together and each
            // row appears as soon as its article is parsed.
            wadapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reached after every page has been tried, even when some failed, because
            // tanitjob_monastir catches its own exceptions.
            pb.setVisibility(View.INVISIBLE);
            shimmerFrameLayout.stopShimmer();
            // GONE, not just stopping the shimmer, removes the placeholder so the list alone is
            // shown.
            shimmerFrameLayout.setVisibility(View.GONE);
        }

        // Scrapes the job listings of one result page and publishes each as a Work
        private Void tanitjob_monastir(String uri) {
            // Any exception, whether from the connection or from a missing element, ends this page
            // at that point. Articles already published stay in the list, and the caller moves on
            // to the next URL.
            try {
                Connection c = Jsoup.connect(uri);
                // The request is sent with a User-Agent header instead of the library's default
                // one.
                c.header("User-Agent", "Mozilla/5.0");
                doc = c.get();
                // Every article element on the page is treated as one listing, in document order.
                links = doc.getElementsByTag("article");
                for (Element link : links) {
                    // get(0) throws IndexOutOfBoundsException when an article has no element for
                    // that class lookup or no link inside it. The catch below then abandons the
                    // rest of the page.
                    String t = link.getElementsByClass("media-heading listing-item__title").get(0).getElementsByTag("a").get(0).text();
                    // Elements.attr returns the href of the first matched link that has one, or an
                    // empty string when none does.
                    String h = link.getElementsByClass("media-heading listing-item__title").get(0).getElementsByTag("a").attr("href");
                    // The date is taken as the visible text, so it keeps whatever format the page
                    // displays.
                    String d = link.getElementsByClass("listing-item__date").get(0).text();
                    String s = "tanitjob";
                    // The Work is built from the title, an empty string, "anonymous", the link,
                    // the date and the source, in that order. publishProgress queues it for
                    // onProgressUpdate on the UI thread.
                    publishProgress(new Work(t, "", "anonymous", h, d, s));
                }
            } catch (Exception e) {
                // Failures are only logged as warnings under the tag "appdev"; the user sees no
                // error, only fewer or no rows.
                Log.w("appdev", e.getMessage());
            }
            // Callers ignore this return value.
            return null;

        }
    }
}
