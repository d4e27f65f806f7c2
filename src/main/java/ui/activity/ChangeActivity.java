/*
 * Shows bank buy and sell rates for the currency picked in a spinner, scraped from a web page.
 * onCreate finds the views and asks Firebase once for a user-agent string; onStart wires the
 * spinner to this activity and starts the shimmer placeholder. Each selection clears the shown
 * rates, cancels any fetch still running and starts a Change task. That task downloads the page
 * for the spinner position off the main thread, parses one Devise per table row, then on the main
 * thread fills lstDevise and shows it through a new ChangeAdapter. userAgent, lstDevise and change
 * are shared between the activity and its task.
 */
package ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import metier.AdMob;

import model.Devise;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ui.adapter.ChangeAdapter;
import ui.adapter.DeviseAdapter;

public class ChangeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private RecyclerView rvChange;
    private ChangeAdapter changeAdapter;
    /**
     * Holds the rates on screen; null until the first selection, afterwards only cleared and
     * refilled.
     */
    private List<Devise> lstDevise;
    private DeviseAdapter deviseAdapter;
    private Spinner spDevise;
    /**
     * Connect and read timeout handed to Jsoup, in milliseconds, so a fetch gives up after ten
     * seconds.
     */
    private static final int TIME_OUT = 10000;
    /**
     * Sent with each fetch; replaced by the value read from Firebase once that read returns, so a
     * fetch started before then uses this default.
     */
    private String userAgent =
            "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * The fetch of the last selection; a new selection cancels it, so its rates never show for
     * another currency.
     */
    private Change change;


    /**
     * Runs after onCreate, so the views are already found; it runs again each time the activity
     * comes back to the foreground, giving the spinner a new DeviseAdapter each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        spDevise.setOnItemSelectedListener(this);
        deviseAdapter = new DeviseAdapter(this);
        spDevise.setAdapter(deviseAdapter);
        // The shimmer keeps running until a fetch ends in onPostExecute.
        shimmerFrameLayout.startShimmer();
        AdMob.initAds(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        rvChange = findViewById(R.id.rvChange);
        spDevise = findViewById(R.id.spDevise);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        // The Firebase read is asynchronous; it only updates userAgent and does not hold up the
        // screen.
        usingFirebaseDatabase();

    }

    /**
     * position goes unchanged to Change, whose getUtrl maps positions 1 to 19 to a currency page.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (lstDevise != null) {
            // Cleared in place rather than replaced, since the previous ChangeAdapter holds this
            // same list, so that adapter is told.
            lstDevise.clear();
        } else {
            lstDevise = new ArrayList<>();
        }
        deviseAdapter.notifyDataSetChanged();
        // Null until the first fetch has finished, since only onPostExecute creates it.
        if (changeAdapter != null)
            changeAdapter.notifyDataSetChanged();
        // cancel(true) also interrupts the worker thread if the download is under way; on a task
        // that already finished it has no effect.
        if (change != null)
            change.cancel(true);
        // execute returns the task itself, so the cast keeps that same object; an AsyncTask runs
        // only once, hence a new one for each selection.
        change = (Change) new Change().execute(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * One fetch per selection: onPreExecute shows the shimmer, doInBackground downloads and parses
     * into lst, and onPostExecute publishes it. It must be created and executed on the main
     * thread.
     */
    private class Change extends AsyncTask<Integer, Void, Void> {
        /**
         * Used only while change runs; nothing outside this task reads doc or links.
         */
        private Document doc = null;
        private Elements links = null;
        /**
         * Filled in the background and handed to lstDevise in onPostExecute, on the main thread.
         */
        private final List<Devise> lst = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Positions 1 to 19 each map to one currency page. Position 0 and any other value match no
         * case, so url keeps its initial value; change then fails inside its try block and the
         * task ends with no rows.
         */
        private String getUtrl(int i) {
            String url = "";
            switch (i) {
                case 1:
                    url = "https://www.dinartunisien.com/fr/devise/aed";
                    break;
                case 2:
                    url = "https://www.dinartunisien.com/fr/devise/bhd";
                    break;
                case 3:
                    url = "https://www.dinartunisien.com/fr/devise/cad";
                    break;
                case 4:
                    url = "https://www.dinartunisien.com/fr/devise/chf";
                    break;
                case 5:
                    url = "https://www.dinartunisien.com/fr/devise/dkk";
                    break;
                case 6:
                    url = "https://www.dinartunisien.com/fr/devise/dzd";
                    break;
                case 7:
                    url = "https://www.dinartunisien.com/fr/devise/eur";
                    break;
                case 8:
                    url = "https://www.dinartunisien.com/fr/devise/gbp";
                    break;
                case 9:
                    url = "https://www.dinartunisien.com/fr/devise/jpy";
                    break;
                case 10:
                    url = "https://www.dinartunisien.com/fr/devise/kwd";
                    break;
                case 11:
                    url = "https://www.dinartunisien.com/fr/devise/lyd";
                    break;
                case 12:
                    url = "https://www.dinartunisien.com/fr/devise/mad";
                    break;
                case 13:
                    url = "https://www.dinartunisien.com/fr/devise/mro";
                    break;
                case 14:
                    url = "https://www.dinartunisien.com/fr/devise/nok";
                    break;
                case 15:
                    url = "https://www.dinartunisien.com/fr/devise/qar";
                    break;
                case 16:
                    url = "https://www.dinartunisien.com/fr/devise/sar";
                    break;
                case 17:
                    url = "https://www.dinartunisien.com/fr/devise/sek";
                    break;
                case 18:
                    url = "https://www.dinartunisien.com/fr/devise/usd";
                    break;
                case 19:
                    url = "https://www.dinartunisien.com/fr/devise/cny";
                    break;
            }

            return url;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // integers[0] is the spinner position given to execute in onItemSelected.
            change(getUtrl(integers[0]));
            return null;
        }

        private void change(String url) {

            try {
                // Blocking network call, so it has to run here on the worker thread; Android
                // rejects network access on the main thread.
                doc = Jsoup.connect(url).userAgent(userAgent).timeout(TIME_OUT).get();

                // Declared outside the loop, so a row without logo cells keeps the bank, logo and
                // date of an earlier row, and a row without rate cells keeps the earlier rates.
                String date = "";
                String logo = "";
                String achat = "";
                String vente = "";
                String banque = "";
                // If the page has no element with this id, getElementById returns null and the
                // call on it throws; the outer catch then ends the parse and lst holds no rows.
                links = doc.getElementById("banks-rates-tables").getElementsByTag("tr");
                for (Element link : links) {
                    Elements divLogo = link.getElementsByClass("text-center align-middle");
                    Elements divData = link.getElementsByClass("text-right align-middle font-weight-bold");
                    // The first centred cell holds the bank's logo image and a link whose title is
                    // taken as the bank name; the second centred cell holds the date text.
                    if (divLogo.size() > 0) {
                        logo = divLogo.get(0).getElementsByTag("img").attr("src");
                        banque = divLogo.get(0).getElementsByTag("a").attr("title");
                        date = divLogo.get(1).text();
                    }
                    // The first bold right-aligned cell is read as the buy rate and the second as
                    // the sell rate.
                    if (divData.size() > 0) {
                        achat = divData.get(0).text();
                        vente = divData.get(1).text();
                    }
                    // Rows without numeric rates are skipped
                    try {
                        // Devise takes the sell rate before the buy rate. For a first row with no
                        // cells, achat and vente are still empty, so Double.valueOf throws and
                        // that row is left out.
                        lst.add(new Devise(date, Double.valueOf(vente), Double.valueOf(achat), logo, banque));
                    } catch (Exception ex1) {

                    }
                }

            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void s) {
            // Runs on the main thread after doInBackground, so views and lstDevise are only touched
            // here. A cancelled fetch does not get here.
            lstDevise.addAll(lst);
            // A new adapter on each fetch, built on lstDevise, so the clear and notify in
            // onItemSelected reach the adapter on screen.
            changeAdapter = new ChangeAdapter(ChangeActivity.this, lstDevise);
            rvChange.setAdapter(changeAdapter);
            // Set after the adapter; the RecyclerView lays out once both are present.
            LinearLayoutManager layoutManager = new LinearLayoutManager(ChangeActivity.this, RecyclerView.VERTICAL, false);
            rvChange.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChange.getContext(), layoutManager.getOrientation());
            rvChange.addItemDecoration(dividerItemDecoration);
            // Ends the placeholder shown in onPreExecute, including when no rows were found.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Reads the useragent node once; a single-value listener is removed after its one callback.
     */
    private void usingFirebaseDatabase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();

        databaseReference.child("useragent").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Each child overwrites userAgent, so with several children the last one read
                    // wins; a missing node leaves the default.
                    for (DataSnapshot dn : dataSnapshot.getChildren()) {
                        userAgent = dn.getValue(String.class);
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}
