/*
 * Lists events for the city chosen in a spinner by scraping that city's events page with Jsoup on
 * a background AsyncTask. The spinner position is saved in shared preferences and restored in
 * onCreate. General.villeSelected holds the current city name, and getUrlCity reads it to pick a
 * page. Each scrape builds a new list and adapter in onPreExecute, hands events one at a time to
 * the UI thread, and hides the shimmer placeholder when it finishes.
 */
package ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import metier.AdMob;
import metier.Event;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Constants;
import staticclass.General;

import ui.adapter.EventAdapter;

public class EventsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private RecyclerView eventMonRecyclerview;
    private Spinner spVille;
    private EventAdapter eventadapterMon;
    /**
     * Each task's onPreExecute replaces this with a fresh list bound to a fresh adapter, so the
     * list only ever holds the latest task's events.
     */
    private List<Event> lstEventMon;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * The scrape of the city shown; a new city cancels it, so its events never join another
     * city's list.
     */
    private Events events;

    /**
     * Shown when the chosen city maps to no page URL.
     */
    private static final String C_MSG_NOTIFICATION = "Aucuns événements détectés par l’application";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        eventMonRecyclerview = findViewById(R.id.rveventmonastir);
        spVille = findViewById(R.id.spVille);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        AdMob.initAds(this);
        // Restores the last saved index. Position 0 counts as no city chosen, so only the prompt
        // toast appears and no scrape starts.
        spVille.setSelection(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE));
        if ((spVille.getSelectedItemPosition()) == 0) {
            Toast.makeText(EventsActivity.this, "Veuillez Choisir une ville", Toast.LENGTH_LONG).show();
        } else {
            General.villeSelected = spVille.getSelectedItem().toString();
            General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE, spVille.getSelectedItemPosition());
            // A city whose case sets no URL, such as Mahdia, shows the notice and hides the
            // shimmer here, because no task will run to hide it.
            if (getUrlCity(General.villeSelected).compareTo("") == 0) {
                Toast.makeText(EventsActivity.this, C_MSG_NOTIFICATION, Toast.LENGTH_LONG).show();
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            } else
                events = (Events) new Events().execute(getUrlCity(General.villeSelected));

        }
        spVille.setOnItemSelectedListener(this);
    }

    /**
     * The switch reads General.villeSelected, so each caller sets that field first. Cities with an
     * empty case body, and names with no case, return the initial empty value. Ben Arous and
     * Ariana reuse the Tunis page, so picking Ariana loads the same list as Tunis.
     */
    private String getUrlCity(String villeSelected) {
        String url = "";
        switch (General.villeSelected) {
            case "Monastir":
                url = "https://allevents.in/monastir/all?ref=cityhome-popular";
                break;
            case "Le Kef":
                break;
            case "Mahdia":
                break;
            case "Sousse":
                url = "https://allevents.in/sousse/all?ref=cityselect-eventlist";
                break;
            case "Kébili":
                break;
            case "Tozeur":
                break;
            case "Tataouine":
                break;
            case "Jendouba":
                break;
            case "Siliana":
                break;
            case "Béja":
                break;
            case "Gabès":
                break;
            case "Kairouan":
                break;
            case "Sidi Bouzid":
                break;
            case "La Manouba":
                break;
            case "Kasserine":
                break;
            case "Sfax":
                url = "https://allevents.in/sfax/all?ref=cityselect-eventlist";
                break;
            case "Tunis":
                url = "https://allevents.in/tunis/all?ref=cityselect-eventlist";
                break;
            case "Ben Arous":
                url = "https://allevents.in/tunis/all?ref=cityselect-eventlist";
                break;
            case "Ariana":
                url = "https://allevents.in/tunis/all?ref=cityselect-eventlist";
                break;
            case "Médenine":
                url = "https://allevents.in/medenine/?ref=home-page4";
                break;
            case "Gafsa":
                url = "https://allevents.in/gafsa/all?ref=cityselect-eventlist-nearby";
                break;
            case "Zaghouan":
                url = "https://allevents.in/zaghouan/all?ref=cityselect-eventlist-nearby";
                break;
            case "Bizerte":
                url = "https://allevents.in/bizerte/all?ref=cityselect-eventlist-nearby";
                break;
            case "Nabeul":
                url = "https://allevents.in/nabeul/all?ref=cityselect-eventlist";
                break;
        }
        return url;
    }


    /**
     * The city and index are saved even for position 0, but only positions above 0 fetch. A city
     * without a page shows the notice and leaves the current list and any running task untouched.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        General.villeSelected = parent.getItemAtPosition(pos).toString();
        General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE, spVille.getSelectedItemPosition());
        if (pos > 0) {
            if (getUrlCity(General.villeSelected).compareTo("") == 0)
                Toast.makeText(EventsActivity.this, C_MSG_NOTIFICATION, Toast.LENGTH_LONG).show();
            else {
                if (events != null)
                    events.cancel(true);
                events = (Events) new Events().execute(getUrlCity(General.villeSelected));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The URL arrives as the single execute argument, each parsed Event travels through
     * publishProgress, and no result is returned.
     */
    private class Events extends AsyncTask<String, Event, Void> {

        private Elements links = null;
        private Document doc = null;

        /**
         * Runs on the UI thread before the fetch and clears the previous city's results by
         * installing a new empty list and adapter.
         */
        protected void onPreExecute() {
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            eventMonRecyclerview.setHasFixedSize(true);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(EventsActivity.this
                            , LinearLayoutManager.VERTICAL, false);
            eventMonRecyclerview.setLayoutManager(layoutManager);
            lstEventMon = new ArrayList<>();
            eventadapterMon = new EventAdapter(EventsActivity.this, lstEventMon);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(eventMonRecyclerview.getContext(),
                    layoutManager.getOrientation());
            eventMonRecyclerview.addItemDecoration(dividerItemDecoration);
            eventMonRecyclerview.setAdapter(eventadapterMon);
        }

        /**
         * Parses the events page and publishes each event found. {@inheritDoc}
         */
        protected Void doInBackground(String... arrayUrls) {
            String url = arrayUrls[0];
            events(url);
            return null;
        }

        protected void onProgressUpdate(Event... statuses) {
            // Runs on the UI thread; this is the only place the list is changed while a task runs.
            // An event a cancelled task had already published belongs to the earlier city.
            if (isCancelled())
                return;
            lstEventMon.add(statuses[0]);
            eventadapterMon.notifyDataSetChanged();
        }

        /**
         * AsyncTask skips this for a cancelled task, so a replaced task leaves the shimmer to the
         * next task's onPreExecute.
         */
        protected void onPostExecute(Void result) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
        }

        /**
         * Sends a browser-like User-Agent and treats every element with class meta as one event.
         * An IOException ends the loop quietly and keeps whatever was already published.
         */
        private void events(String url) {
            String article = "";
            // Fetch events
            try {
                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                links = doc.getElementsByClass("meta");
                for (Element li : links) {
                    // attr returns the value from the first anchor that has it, and text joins all
                    // matching elements. A missing part gives an empty string, not an exception.
                    article = li.getElementsByTag("a").attr("title");
                    String place = li.getElementsByClass("up-venue toh").text();
                    String date_event = li.getElementsByClass("up-time-display").text();
                    String link = li.getElementsByTag("a").attr("href");
                    // Title, date, venue and link go in that argument order, and the remaining
                    // slots get empty strings.
                    publishProgress(new Event(article, "", "", date_event, "", place, link));
                }
            } catch (IOException e) {

            }
        }

    }


}
