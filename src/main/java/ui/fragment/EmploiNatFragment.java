/*
 * Shows job offers scraped from paged search results in a list and opens a detail screen for the
 * tapped offer. onCreateView inflates the layout, onViewCreated finds the list and progress bar
 * and starts loading, and WorkTask fetches pages in the background and hands each parsed offer to
 * the UI thread, which adds it to the shared list and refreshes the adapter. When no network is
 * found, a dialog offers a retry or quits the process.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import metier.Work;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.FormElement;
import org.jsoup.select.Elements;

import staticclass.Network;

import ui.activity.WorkOneActivity;
import ui.adapter.WorkAdapter;

public class EmploiNatFragment extends Fragment {

    /**
     * Set in onViewCreated from the inflated view; each new WorkTask gives it a fresh adapter.
     */
    private ListView lv;
    private ProgressBar pb;
    /**
     * Backs wadapter and is replaced by every WorkTask in onPreExecute, so only the UI thread adds
     * to it.
     */
    private List<Work> lstwork;
    private WorkAdapter wadapter;
    private Context ctx;
    /**
     * Root view kept from onCreateView so onViewCreated can look up child views in it.
     */
    private View v;
    private WorkTask workTask;

    public EmploiNatFragment() {
        // Required empty public constructor


    }


    /**
     * The context given here is replaced by getContext() in onCreateView.
     */
    public EmploiNatFragment(Context ctx) {

        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on v having been set by onCreateView, which runs before this method.
        this.pb = (ProgressBar) v.findViewById(R.id.pb);
        lv = (ListView) v.findViewById(R.id.lvwork);

        loadEmploiNatWork();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The destination data is read back from the tapped row's text views, so these ids
                // must match the row layout the adapter fills.
                TextView tvurlwork = (TextView) view.findViewById(R.id.tvurlwork);
                TextView tvsourcewrok = (TextView) view.findViewById(R.id.tvsourcework);
                TextView tvdate = (TextView) view.findViewById(R.id.tvdatework);
                Bundle b = new Bundle();
                // Appending an empty string turns the CharSequence into a String for the bundle.
                b.putString("url", tvurlwork.getText() + "");
                b.putString("source", tvsourcewrok.getText() + "");
                b.putString("date", tvdate.getText() + "");

                Intent intent = new Intent(ctx, WorkOneActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_emploi_nat, container, false);
        ctx = getContext();

        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task fills this view's list; a view made again starts its own task, so this one
        // must not add its offers there.
        if (workTask != null)
            workTask.cancel(true);
    }

    /**
     * Checks connectivity first; without it the dialog's retry button calls this method again,
     * repeating until a network is found or the user quits.
     */
    public void loadEmploiNatWork() {
        if (Network.isNetworkAvailable(getContext())) {
            workTask = new WorkTask();
            workTask.execute();
        } else {
            new AlertDialog.Builder(ctx)
                    .setTitle("Erreur")
                    .setMessage("Pas de connexion internet!")
                    .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadEmploiNatWork();
                        }
                    }).setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the whole process, not just this screen.
                    System.exit(0);
                }
            }).show();
        }

    }

    /**
     * Holds the fetched document and selected elements between calls; each page overwrites them.
     */
    private class WorkTask extends AsyncTask<Void, Work, Void> {
        public Document doc = null;
        private Elements links;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before any fetch, so a new task starts with an empty list
            // bound to the list view.
            lstwork = new ArrayList<Work>();
            wadapter = new WorkAdapter(ctx, lstwork);
            lv.setAdapter(wadapter);
            pb.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sixteen pages are fetched one after another, with the b value going from 1 to 301 in
            // steps of 20; offers appear page by page in this order.
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=1");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=21");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=41");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=61");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=81");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=101");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=121");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=141");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=161");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=181");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=201");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=221");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=241");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=261");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=281");
            testMonastir("https://www.optioncarriere.tn/wrecherche/emplois?l=Monastir&lid=123112&b=301");
            return null;
        }

        @Override
        protected void onProgressUpdate(Work... values) {
            // Each publishProgress call passes exactly one Work, so only the first value is read.
            lstwork.add(values[0]);
            wadapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pb.setVisibility(View.INVISIBLE);
        }


        /**
         * Loads a page, fills the third form on it, and submits it with the cookies from that
         * first response; each element matched by tag name on the result publishes one placeholder
         * Work.
         */
        private Void emploiNatMonastir() {

            String url = "http://www.emploi.nat.tn/fo/Fr/global.php?page=83&menu=1";
            try {
                Connection.Response response = Jsoup.connect(url)
                        .method(Connection.Method.GET)
                        .userAgent("Mozilla/5.0")
                        .execute();
                doc = response.parse();
                // Index 2 throws if the page has fewer than three forms; the IOException catch
                // does not cover that.
                FormElement emploinatform = (FormElement) doc.getElementsByTag("Form").get(2);
                emploinatform.getElementsByTag("input").first().val("monastir");
                emploinatform.getElementsByTag("input").get(1).attr("checked", "on");
                emploinatform.getElementsByTag("select").first().val("selected");
                Log.w("radio", emploinatform.html());
                links = emploinatform.submit().cookies(response.cookies()).userAgent("Mozilla/5.0").execute().parse().getElementsByTag("bleu11n");
                for (Element e : links) {
                    this.publishProgress(new Work("test", "", "anonymous", "test", "test", "EmploiNat"));

                }

            } catch (IOException e1) {

            }

            return null;
        }

        /**
         * Parses one results page and publishes one Work per job element, each to the UI thread as
         * soon as it is built.
         */
        private Void testMonastir(String s) {

            try {

                Connection conn = Jsoup.connect(s);
                conn.header("User-Agent", "Mozilla/5.0");
                doc = conn.get();
                // The space-separated names make jsoup match elements carrying all three classes.
                links = doc.getElementsByClass("job display-new-job clickable");
                for (Element e : links) {
                    String title = e.getElementsByClass("title").text();
                    // The href is relative, so the site's origin is put in front of it.
                    String urlwork = "https://www.optioncarriere.tn" + e.getElementsByTag("a").attr("href");
                    String date = e.getElementsByClass("date_compact").html();

                    // 16 is the length of the marker display_string(' so the date is the text
                    // between it and the closing quote-paren; for display_string('hier') this
                    // gives hier. If the marker is missing, indexOf returns -1 and the substring
                    // starts at 15 or throws.
                    date = date.substring(date.indexOf("display_string('") + 16, date.indexOf("')"));

                    // Source is fixed as EmploiNat for every offer, whichever site the page came
                    // from.
                    this.publishProgress(new Work(title, "", "anonymous", urlwork, date, "EmploiNat"));

                }


            } catch (Exception e) {

            }
            // Any exception above, network or parsing, ends this page quietly; offers already
            // published stay in the list and the next page is still tried.
            return null;
        }

    }
}
