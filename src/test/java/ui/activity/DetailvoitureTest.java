/*
 * Checks how car rows open their detail screen and how that screen fills its sections from a
 * scraped page, with pages served through LocalWeb. The first test puts a VoitureAdapter inside a
 * bare AppCompatActivity host, taps its rows and reads, through opened(), the Voiture passed to
 * each started activity. The second test starts Detailvoiture directly with a Voiture extra and
 * inspects what each section WebView was loaded with.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.Arrays;
import java.util.HashSet;

import metier.Voiture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LocalWeb;
import testsupport.Views;
import ui.adapter.VoitureAdapter;

@RunWith(RobolectricTestRunner.class)
public class DetailvoitureTest {

    /**
     * Version page for the second test, fetched by Detailvoiture from the Voiture's detail URL.
     */
    private static final String VERSION = "https://www.automobile.tn/fr/neuf/alfa-romeo/giulia/sprint";

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
    }

    private static Voiture car(String url) {
        // Only the image, detail URL and price are set; the other fields are empty strings.
        return new Voiture("", "https://catalogue.automobile.tn/big/car.png", url, "", "159 000 DT", "", "");
    }

    /** The car host opens next, once the page of a tapped car is read. */
    private static Voiture opened(AppCompatActivity host) throws InterruptedException {
        LocalWeb.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // peek only polls, while get consumes the intent, so two calls in a row return two
        // different starts.
        return (Voiture) shadowOf(host).getNextStartedActivity().getSerializableExtra("voiture");
    }

    @Test
    public void eachTappedCarOpensItsOwnVersionsOrItself() throws Exception {
        String giulia = "https://www.automobile.tn/fr/neuf/alfa-romeo/giulia";
        String stelvio = "https://www.automobile.tn/fr/neuf/alfa-romeo/stelvio";
        String tonale = "https://www.automobile.tn/fr/neuf/alfa-romeo/tonale";
        // Two versions: the first has a price span and the second has none. Both hrefs are
        // site-relative, and the test expects them resolved against the host, so the second
        // becomes giulia + /veloce.
        LocalWeb.serve(giulia, "<div class='versions'>"
                + "<div class='version'><a href='/fr/neuf/alfa-romeo/giulia/sprint'>Sprint</a><span class='price'>159 000 DT</span></div>"
                + "<div class='version'><a href='/fr/neuf/alfa-romeo/giulia/veloce'>Veloce</a></div></div>");
        // This page has no versions block, and tonale is never registered, so its fetch cannot
        // read a page.
        LocalWeb.serve(stelvio, "<h1>Stelvio</h1>");
        Views.picasso();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new VoitureAdapter(host, Arrays.asList(car(giulia), car(stelvio), car(tonale))));
        // Lays out the rows so that view holders exist at positions 0 to 2 for the taps below.
        Views.layOut(list);

        // A version without a price is still offered.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocalWeb.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner versions = dialog.findViewById(R.id.spVersion);
        // Both versions are listed, so a missing price does not drop the second one.
        assertEquals(2, versions.getAdapter().getCount());
        versions.setSelection(1);
        dialog.findViewById(R.id.btnOk).performClick();
        Voiture veloce = opened(host);
        assertEquals(giulia + "/veloce", veloce.getUrlDetailVoiture());
        // The version without a price opens with an empty price rather than the car's own price.
        assertEquals("", veloce.getPrix());
        // Closes the version dialog before the next rows are tapped.
        dialog.findViewById(R.id.btnAnnuler).performClick();

        // A page that cannot be read offers no versions of the car before.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(tonale, opened(host).getUrlDetailVoiture());

        // Two cars tapped one after the other each open.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Both pages load in the background and may finish in either order, so the two opened URLs
        // are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(stelvio, tonale)),
                new HashSet<>(Arrays.asList(opened(host).getUrlDetailVoiture(), opened(host).getUrlDetailVoiture())));
    }

    @Test
    public void aPageWithAnotherCountOfTablesLeavesEverySectionEmpty() throws Exception {
        StringBuilder tables = new StringBuilder();
        // Nine tables, one fewer than the ten section WebViews checked below.
        for (int i = 0; i < 9; i++) {
            tables.append("<table><tr><td>section").append(i).append("</td></tr></table>");
        }
        LocalWeb.serve(VERSION, tables.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detailvoiture.class)
                .putExtra("voiture", new Voiture("", "", VERSION, "", "159 000 DT", "", ""));

        Detailvoiture detail = Robolectric.buildActivity(Detailvoiture.class, intent).setup().get();

        // The price comes from the Voiture extra, so it is shown without waiting for the page.
        assertEquals("159 000 DT", ((TextView) detail.findViewById(R.id.tvPrix)).getText().toString());
        int[] sections = {R.id.wvcaractéritisque, R.id.wvmotorisation, R.id.wvTransmission, R.id.wvDimensions,
                R.id.wvPerformance, R.id.wvConsommation, R.id.wvSecurite, R.id.wvInterieur, R.id.wvExterieur,
                R.id.wvEquipement};
        WebView last = detail.findViewById(R.id.wvEquipement);
        // The test takes the last section's load as the sign that every section has been filled.
        LocalWeb.waitFor(() -> shadowOf(last).getLastLoadData() != null);
        for (int id : sections) {
            WebView section = detail.findViewById(id);
            // Each section is loaded with an empty string and none with a table from the page.
            assertEquals("", shadowOf(section).getLastLoadData().data);
        }
        // The first recorded request goes to the version URL with the browser-style agent string
        // asserted here.
        assertEquals(VERSION + "\tMozilla/5.0", LocalWeb.requests.get(0));
    }
}
