/*
 * Drives the currency-rate screen under Robolectric against pages served through LocalWeb. Each
 * test builds the activity and picks a currency through the spinner or its listener. It then waits
 * for the background fetch to fill the RecyclerView and checks the rows and the recorded requests.
 * setUp writes a temporary JSON file, passes its path through a system property and turns on real
 * spinner selection. tearDown clears both properties and deletes the file. Pages are registered
 * before the activity is built and before any selection is made.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.layOut;
import static testsupport.Views.picasso;
import static testsupport.Views.text;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest {

    /**
     * The tests expect spinner position 7 to request the first page and position 18 the second.
     */
    private static final String EURO = "https://www.dinartunisien.com/fr/devise/eur";
    private static final String USD = "https://www.dinartunisien.com/fr/devise/usd";
    private File database;

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        picasso();
        database = File.createTempFile("database", ".json");
        // Two agents are stored under useragent, and the first test expects requests to carry the
        // one under b, so reading a instead would fail its last assertion.
        Files.write(database.toPath(), ("{\"useragent\": {\"a\": \"Older-Agent/1.0\", \"b\": \"Test-Agent/2.0\"}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.json", database.getPath());
        // A selection notifies the listener once, from the layout, as on a device (Robolectric's
        // own spinner shortcut would notify a second time).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Clearing both properties keeps one test's database path and spinner mode from leaking
        // into the next test.
        System.clearProperty("firebase.database.json");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        database.delete();
    }

    /**
     * Builds one rate row as the page lays it out: the bank name sits in the title of the logo
     * link, followed by date, buy and sell cells. The first test expects the name taken from that
     * title and the two prices shown after Achat : and Vente :.
     */
    private static String bank(String name, String date, String achat, String vente) {
        return "<tr><td class='text-center align-middle'><a title='" + name + "'>"
                + "<img src='https://www.dinartunisien.com/img/" + name + ".png'></a></td>"
                + "<td class='text-center align-middle'>" + date + "</td>"
                + "<td class='text-right align-middle font-weight-bold'>" + achat + "</td>"
                + "<td class='text-right align-middle font-weight-bold'>" + vente + "</td></tr>";
    }

    @Test
    public void choosingEuroListsEachBanksRatesFetchedWithTheDatabasesAgent() throws Exception {
        // The header row has only th cells, so this three-row table must yield exactly two list
        // items.
        LocalWeb.serve(EURO, "<table id='banks-rates-tables'><tr><th>Banque</th><th>Achat</th></tr>"
                + bank("BIAT", "05/07/2024", "3.352", "3.401") + bank("STB", "04/07/2024", "3.349", "3.405")
                + "</table>");
        ChangeActivity activity = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        // Runs pending main-thread work so the spinner's adapter is in place before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spDevise = activity.findViewById(R.id.spDevise);
        // Twenty entries: position 0 is the prompt (see the last test) and position 7 is the euro.
        assertEquals(20, spDevise.getAdapter().getCount());
        assertEquals("Euro", text(spDevise.getAdapter().getView(7, null, spDevise), R.id.tvspinner));

        spDevise.setSelection(7);
        RecyclerView rvChange = activity.findViewById(R.id.rvChange);
        // The page is fetched off the main thread, so the test waits instead of asserting right
        // after the selection.
        LocalWeb.waitFor(() -> rvChange.getAdapter() != null && rvChange.getAdapter().getItemCount() == 2);

        // Rows exist only after a layout pass, and their positions then follow the order of rows
        // on the page.
        layOut(rvChange);
        View biat = rvChange.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BIAT", text(biat, R.id.tvBanque));
        assertEquals("05/07/2024", text(biat, R.id.tvDateChange));
        assertEquals("Achat : 3.352", text(biat, R.id.tvAchat));
        assertEquals("Vente : 3.401", text(biat, R.id.tvVente));
        View stb = rvChange.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("STB", text(stb, R.id.tvBanque));
        assertEquals("Vente : 3.405", text(stb, R.id.tvVente));
        // Each recorded request is matched as URL, a tab, then the user agent that was sent.
        assertTrue(LocalWeb.requests.contains(EURO + "\tTest-Agent/2.0"));
    }

    @Test
    public void anotherCurrencyReplacesTheShownRatesWithItsOwnOnly() throws Exception {
        StringBuilder banks = new StringBuilder("<table id='banks-rates-tables'>");
        // Twenty banks give the euro list enough rows for the later scroll to move it. Prices run
        // from 3.350 and 3.400 for i = 0 to 3.3519 and 3.4019 for i = 19.
        for (int i = 0; i < 20; i++) {
            banks.append(bank("Banque" + i, "05/07/2024", "3.35" + i, "3.40" + i));
        }
        LocalWeb.serve(EURO, banks + "</table>");
        LocalWeb.serve(USD, "<table id='banks-rates-tables'>" + bank("UIB", "05/07/2024", "3.101", "3.152") + "</table>");
        ChangeActivity activity = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spDevise = activity.findViewById(R.id.spDevise);
        RecyclerView rvChange = activity.findViewById(R.id.rvChange);
        View shimmer = activity.findViewById(R.id.shimmer_view_container);
        spDevise.setSelection(7);
        LocalWeb.waitFor(() -> rvChange.getAdapter() != null && rvChange.getAdapter().getItemCount() == 20);
        layOut(rvChange);

        // The dollar is chosen (as the spinner reports it) and the euro list scrolled while it loads.
        activity.onItemSelected(spDevise, null, 18, 18);
        rvChange.scrollBy(0, 400);
        // The dollar request being the latest and the shimmer being hidden mark the dollar load as
        // finished. One item then shows that the twenty euro rows were replaced, not kept.
        LocalWeb.waitFor(() -> LocalWeb.requests.get(LocalWeb.requests.size() - 1).startsWith(USD)
                && shimmer.getVisibility() == View.GONE);
        assertEquals(1, rvChange.getAdapter().getItemCount());

        // The euro, then at once the dollar: only the dollar's rates are listed.
        LocalWeb.requests.clear();
        activity.onItemSelected(spDevise, null, 7, 7);
        activity.onItemSelected(spDevise, null, 18, 18);
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(USD))
                && shimmer.getVisibility() == View.GONE);
        // One row, the dollar page's only bank, shows that neither the euro rows nor a mix of both
        // lists is shown.
        assertEquals(1, rvChange.getAdapter().getItemCount());
        assertEquals("UIB", text(layOut(rvChange).findViewHolderForAdapterPosition(0).itemView, R.id.tvBanque));
    }

    @Test
    public void thePromptRowFetchesNothing() throws Exception {
        ChangeActivity activity = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        Spinner spDevise = activity.findViewById(R.id.spDevise);
        RecyclerView rvChange = activity.findViewById(R.id.rvChange);

        // The adapter is set even though no currency is chosen, and it holds no rows.
        LocalWeb.waitFor(() -> rvChange.getAdapter() != null);

        assertEquals(0, spDevise.getSelectedItemPosition());
        assertEquals("Choisir une devise", text(spDevise.getSelectedView(), R.id.tvspinner));
        assertEquals(0, rvChange.getAdapter().getItemCount());
        // No page is registered here and none may be requested, because position 0 must not
        // trigger a fetch.
        assertEquals(0, LocalWeb.requests.size());
    }
}
