/*
 * Robolectric tests of the flight search screen hosted by TransportActivity, fed by pages
 * registered with LocalWeb and checked against the requests it records. Each test picks flight
 * type, airport and time slot on the three spinners through choose, presses search, waits until
 * the progress bar hides, then lays out the RecyclerView to read its rows. One test follows a
 * tapped departure into its detail sheet, one checks that a whole-day arrival search reads four
 * slot pages, and one checks that a missing airport stops the search before any page is read.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.text;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.LocalWeb;
import ui.activity.TransportActivity;

@RunWith(RobolectricTestRunner.class)
public class VolsFragmentTest {

    /**
     * Pages are registered under this prefix without a query string, while the recorded requests
     * carry year, month, date and hour parameters after it.
     */
    private static final String TRACKER = "https://www.flightstats.com/v2/flight-tracker/";

    /**
     * Builds one flight anchor: the href leads to the detail page, the time fills two h2 cells,
     * and the city and status sit in the two classed divs; number, time, code, city and status
     * come back as tvVolNum, tvVolHeure, tvVolAeroport, part of tvVolTrajet and tvVolStatut.
     */
    private static String row(String href, String num, String time, String code, String city, String status) {
        return "<a class=\"table__A-sc-1x7nv9w-2 hnJChl\" href=\"" + href + "\">"
                + "<h2>" + num + "</h2><h2>" + time + "</h2><h2>" + code + "</h2><h2>" + time + "</h2>"
                + "<div class=\"table__Cell-sc-1x7nv9w-13 dMgArR\">" + city + "</div>"
                + "<div class=\"table__Cell-sc-1x7nv9w-13 bUfMgp\">" + status + "</div></a>";
    }

    private TransportActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        // Runs the work posted while the activity was set up, so the fragment in frLayout has its
        // view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        screen = activity.getSupportFragmentManager().findFragmentById(R.id.frLayout).getView();
    }

    private void choose(int vol, int airport, int horaire) {
        ((Spinner) screen.findViewById(R.id.spVol)).setSelection(vol);
        ((Spinner) screen.findViewById(R.id.spAirport)).setSelection(airport);
        ((Spinner) screen.findViewById(R.id.spHoraire)).setSelection(horaire);
        // Lets the spinner selection callbacks run before the click, so the search reads the new
        // choices.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnSeek).performClick();
    }

    private static List<View> rows(RecyclerView rv) {
        // RecyclerView creates no child rows until measured and laid out; 5000 pixels of height
        // leaves room for every row these tests expect, up to four.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void departuresOfAnAirportForASlotBecomeRowsAndATappedFlightShowsItsSheet() throws Exception {
        // The second row's status differs, but only its number and route are checked below.
        LocalWeb.serve(TRACKER + "departures/TUN/", "<html><body>"
                + row("/v2/flight-tracker/TU/214?year=2024&month=7&date=5", "TU 214", "06:30", "CDG", "Paris", "Scheduled")
                + row("/v2/flight-tracker/BJ/560?year=2024&month=7&date=5", "BJ 560", "07:15", "LYS", "Lyon", "Delayed")
                + "</body></html>");
        LocalWeb.serve("https://www.flightstats.com/v2/flight-tracker/TU/214", "<html><body>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 OvgJa\">TU 214</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 eOUwOd\">Tunisair</div>"
                + "<div class=\"ticket__StatusContainer-sc-1rrbl5o-17 iqnCUa\">On time</div>"
                + "<div class=\"ticket__InfoSection-sc-1rrbl5o-8 fsgFha\">TUN Tunis</div>"
                + "<div class=\"ticket__InfoSection-sc-1rrbl5o-8 fsgFha\">CDG Paris</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 cPBDDe\">06:30 CET</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 cPBDDe\">09:05 CEST</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">06:30</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">06:42</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">09:05</div>"
                + "<div class=\"text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">09:10</div>"
                + "<div class=\"ticket__TGBValue-sc-1rrbl5o-16 hUgYLc text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">M</div>"
                + "<div class=\"ticket__TGBValue-sc-1rrbl5o-16 hUgYLc text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">12</div>"
                + "<div class=\"ticket__TGBValue-sc-1rrbl5o-16 hUgYLc text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">2E</div>"
                + "<div class=\"ticket__TGBValue-sc-1rrbl5o-16 hUgYLc text-helper__TextHelper-sc-8bko4a-0 kbHzdx\">K40</div>"
                + "</body></html>");

        // Position 1 on each spinner gives departures, Tunis-Carthage (TUN) and the slot sent as
        // hour=0, so a single page is read.
        choose(1, 1, 1);
        RecyclerView rv = screen.findViewById(R.id.rvVol);
        // The page is read off the main thread, so the test polls until the bar hides and both
        // rows are in the adapter.
        LocalWeb.waitFor(() -> screen.findViewById(R.id.pbVol).getVisibility() == View.INVISIBLE
                && rv.getAdapter().getItemCount() == 2);

        assertEquals(1, LocalWeb.requests.size());
        String request = LocalWeb.requests.get(0);
        assertTrue(request, request.startsWith(TRACKER + "departures/TUN/?year="));
        // Each recorded request is the URL followed by a tab and the user-agent text, so this also
        // checks the Mozilla/5.0 agent was sent.
        assertTrue(request, request.endsWith("&hour=0\tMozilla/5.0"));

        List<View> rows = rows(rv);
        assertEquals(2, rows.size());
        assertEquals("TU 214", text(rows.get(0), R.id.tvVolNum));
        assertEquals("06:30", text(rows.get(0), R.id.tvVolHeure));
        // For departures the chosen airport's name comes first and the row's city second.
        assertEquals("Tunis-Carthage → Paris", text(rows.get(0), R.id.tvVolTrajet));
        assertEquals("CDG", text(rows.get(0), R.id.tvVolAeroport));
        assertEquals("Scheduled", text(rows.get(0), R.id.tvVolStatut));
        assertEquals("BJ 560", text(rows.get(1), R.id.tvVolNum));
        assertEquals("Tunis-Carthage → Lyon", text(rows.get(1), R.id.tvVolTrajet));

        // Tapping the card opens a DialogFragment tagged DetailVolDialog, which reads the row's
        // href resolved against the flightstats host, query included.
        rows.get(0).findViewById(R.id.cvVol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DetailVolDialog");
        assertNotNull(sheet);
        View v = sheet.getView();
        // The sheet has its own pbVol, hidden once its page has been read and shown.
        LocalWeb.waitFor(() -> v.findViewById(R.id.pbVol).getVisibility() == View.INVISIBLE);

        assertTrue(LocalWeb.requests.get(1), LocalWeb.requests.get(1).startsWith(
                "https://www.flightstats.com/v2/flight-tracker/TU/214?year=2024&month=7&date=5\tMozilla/5.0"));
        assertEquals("TU 214", text(v, R.id.tvNumVol));
        assertEquals("Tunisair", text(v, R.id.tvCompagnie));
        assertEquals("On time", text(v, R.id.tvRemarque));
        assertEquals("TUN Tunis", text(v, R.id.tvAeroportDepart));
        assertEquals("06:30 CET", text(v, R.id.tvDepartTime));
        // The scheduled and actual times are the first two kbHzdx values with a fixed label
        // prefix; the arrival pair below takes the third and fourth.
        assertEquals("programmé \n06:30", text(v, R.id.tvShedulded));
        assertEquals("Actuel \n06:42", text(v, R.id.tvActual));
        // The four TGBValue cells fill, in order, departure terminal, departure gate, arrival
        // terminal and arrival gate.
        assertEquals("M", text(v, R.id.tvTerminalDep));
        assertEquals("12", text(v, R.id.tvGateDep));
        assertEquals("CDG Paris", text(v, R.id.tvAeroportArr));
        assertEquals("09:05 CEST", text(v, R.id.tvDepartTimeArr));
        assertEquals("programmé \n09:05", text(v, R.id.tvSheduldedArr));
        assertEquals("Actuel \n09:10", text(v, R.id.tvActualArr));
        assertEquals("2E", text(v, R.id.tvTerminalArr));
        assertEquals("K40", text(v, R.id.tvGateArr));
    }

    @Test
    public void arrivalsForTheWholeDayReadTheFourSlotsWithTheAirportAsDestination() throws Exception {
        LocalWeb.serve(TRACKER + "arrivals/MIR/", "<html><body>"
                + row("/v2/flight-tracker/TB/1234", "TB 1234", "10:05", "BRU", "Brussels", "Landed")
                + "</body></html>");

        // Position 0 on the slot spinner means the whole day: arrivals to Monastir (MIR) are read
        // once for each of the slots starting at hours 0, 6, 12 and 18.
        choose(2, 2, 0);
        RecyclerView rv = screen.findViewById(R.id.rvVol);
        LocalWeb.waitFor(() -> screen.findViewById(R.id.pbVol).getVisibility() == View.INVISIBLE
                && LocalWeb.requests.size() == 4);

        // The tab after each hour keeps hour=1 from matching hour=12 or hour=18.
        String[] hours = {"&hour=0\t", "&hour=6\t", "&hour=12\t", "&hour=18\t"};
        for (int i = 0; i < 4; i++) {
            String request = LocalWeb.requests.get(i);
            assertTrue(request, request.startsWith(TRACKER + "arrivals/MIR/?year=") && request.contains(hours[i]));
        }
        // each slot's page answers the same flight, so it is listed once per slot
        List<View> rows = rows(rv);
        assertEquals(4, rows.size());
        // For arrivals the row's city is the origin and the chosen airport the destination.
        assertEquals("Brussels → Monastir", text(rows.get(3), R.id.tvVolTrajet));
    }

    @Test
    public void aSearchWithoutAnAirportIsAnsweredByAToastAndReadsNoPage() {
        // Airport position 0 is no airport, so the search must stop at validation.
        choose(1, 0, 0);
        // The toast is shown through the main looper, so it is run before being read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Veuillez choisir un aéroport et type de vols", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalWeb.requests.isEmpty());
    }
}
