/*
 * Exercises the events list screen and the single-event screen under Robolectric, with pages
 * served through LocalWeb. A city chosen in the spinner, or restored from the villeind preference,
 * makes the list screen scrape that city's page into the RecyclerView. Tapping a row starts
 * OneEventActivity with the event URL. That screen fills its title, place and description from the
 * event page, or from the row's own fields when the URL is empty. setUp installs a fresh
 * PrefManager in General and turns on real spinner selection so that each selection notifies once.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.layOut;
import static testsupport.Views.picasso;
import static testsupport.Views.text;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.concurrent.CountDownLatch;

import metier.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import staticclass.General;
import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {

    /**
     * City page that the tests expect at spinner position 21; FESTIVAL is the page of the first
     * event listed on it.
     */
    private static final String SOUSSE = "https://allevents.in/sousse/all?ref=cityselect-eventlist";
    private static final String FESTIVAL = "https://allevents.in/sousse/festival-de-sousse/123";

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        picasso();
        // As MainActivity leaves it at the start.
        General.prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        General.prefManager.initSharedPreference();
        // A selection notifies the listener once, from the layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String event(String url, String title, String date, String place) {
        // One listing entry: the link carries the event URL and title, followed by date and venue
        // blocks. An empty url yields an event with no page.
        return "<div class='meta'><a href='" + url + "' title='" + title + "'>" + title + "</a>"
                + "<div class='up-time-display'>" + date + "</div><div class='up-venue toh'>" + place + "</div></div>";
    }

    @Test
    public void aCityListsItsEventsAndATappedEventOpensItsPage() throws Exception {
        LocalWeb.serve(SOUSSE, event(FESTIVAL, "Festival de Sousse", "Sam, 06 Juil", "Théâtre de plein air")
                + event("https://allevents.in/sousse/salon/456", "Salon du livre", "Dim, 07 Juil", "Port El Kantaoui"));
        // The event page: a banner image and a description block whose paragraph must reach the
        // event WebView.
        LocalWeb.serve(FESTIVAL, "<img class='event-banner-image hidden-phone lazy' src='https://allevents.in/img/festival.jpg'>"
                + "<div class='event-description-html'><p>Concert en plein air</p></div>");
        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        // Before any choice is made, the screen asks for a city in a toast.
        assertEquals("Veuillez Choisir une ville", ShadowToast.getTextOfLatestToast());

        Spinner spVille = activity.findViewById(R.id.spVille);
        spVille.setSelection(21);
        RecyclerView rv = activity.findViewById(R.id.rveventmonastir);
        // Two items together with the hidden shimmer mark the scrape as done and shown.
        LocalWeb.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && activity.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);

        assertEquals("Sousse", spVille.getSelectedItem().toString());
        // The chosen position is saved, and the second test restores the city from this value.
        assertEquals(21, General.prefManager.getIntSharedPreference("villeind"));
        layOut(rv);
        View festival = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Festival de Sousse", text(festival, R.id.tvEventTitre));
        assertEquals("Sam, 06 Juil", text(festival, R.id.tvEventDate));
        assertEquals("Théâtre de plein air", text(festival, R.id.tvEventLieu));
        assertEquals("Salon du livre", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tvEventTitre));

        festival.performClick();
        // The tap starts OneEventActivity and passes the event link unchanged as url.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FESTIVAL, started.getStringExtra("url"));

        OneEventActivity one = Robolectric.buildActivity(OneEventActivity.class, started).setup().get();
        WebView wbEvent = one.findViewById(R.id.wbEvent);
        // The description arrives from a background fetch, so the test waits for the WebView's
        // load.
        LocalWeb.waitFor(() -> shadowOf(wbEvent).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wbEvent).getLastLoadDataWithBaseURL().data.contains("Concert en plein air"));
        assertEquals("Festival de Sousse", text(one, R.id.tveventitle));
        assertEquals("Théâtre de plein air", text(one, R.id.tvplaceevent));
        // The progress bar is hidden once the page has been shown.
        assertEquals(View.INVISIBLE, one.findViewById(R.id.pbevent).getVisibility());
    }

    @Test
    public void theRestoredCityListsItsEventsOnceAndAnEventWithoutAPageShowsItsOwnFields() throws Exception {
        LocalWeb.serve(SOUSSE, event(FESTIVAL, "Festival de Sousse", "Sam, 06 Juil", "Théâtre de plein air")
                + event("", "Salon du livre", "Dim, 07 Juil", "Port El Kantaoui"));
        // Saving 21 before the activity is built makes it restore Sousse without any selection.
        General.prefManager.saveIntegerSharedPreference("villeind", 21);
        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs once every scrape started so far is over.
        CountDownLatch scrapesOver = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in submission order, and idling afterwards
        // runs whatever main-thread work the scrapes left behind.
        AsyncTask.SERIAL_EXECUTOR.execute(scrapesOver::countDown);
        LocalWeb.waitFor(() -> scrapesOver.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = activity.findViewById(R.id.rveventmonastir);
        // Exactly two items, matching a single listing of the restored city.
        assertEquals(2, rv.getAdapter().getItemCount());
        layOut(rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The second entry's empty href is passed on as an empty url.
        assertEquals("", started.getStringExtra("url"));

        OneEventActivity one = Robolectric.buildActivity(OneEventActivity.class, started).setup().get();
        // Without a page, the title and place come from the row with the labels Titre : and Lieu,
        // and the description stays empty.
        assertEquals("Titre :Salon du livre", text(one, R.id.tveventitle));
        assertEquals("", text(one, R.id.tveventdesc));
        assertEquals("Lieu Port El Kantaoui", text(one, R.id.tvplaceevent));
    }

    @Test
    public void aCityWithoutAPageListsNothingAndSaysSo() throws Exception {
        EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        Spinner spVille = activity.findViewById(R.id.spVille);

        // Position 12 is Le Kef, a city for which no page is fetched.
        spVille.setSelection(12);
        // Runs the selection callback and the toast it raises.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Le Kef", spVille.getSelectedItem().toString());
        assertEquals("Aucuns événements détectés par l’application", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = activity.findViewById(R.id.rveventmonastir);
        // The adapter is never set and no request is made, so nothing is listed for this city.
        assertEquals(null, rv.getAdapter());
        assertEquals(0, LocalWeb.requests.size());
    }
}
