package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.e.protailtunisie.R;

import metier.Voiture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class DetailvoitureTest {

    private static final String VERSION = "https://www.automobile.tn/fr/neuf/alfa-romeo/giulia/sprint";

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
    }

    @Test
    public void aPageWithAnotherCountOfTablesLeavesEverySectionEmpty() throws Exception {
        StringBuilder tables = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            tables.append("<table><tr><td>section").append(i).append("</td></tr></table>");
        }
        LocalWeb.serve(VERSION, tables.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detailvoiture.class)
                .putExtra("voiture", new Voiture("", "", VERSION, "", "159 000 DT", "", ""));

        Detailvoiture detail = Robolectric.buildActivity(Detailvoiture.class, intent).setup().get();

        assertEquals("159 000 DT", ((TextView) detail.findViewById(R.id.tvPrix)).getText().toString());
        int[] sections = {R.id.wvcaractéritisque, R.id.wvmotorisation, R.id.wvTransmission, R.id.wvDimensions,
                R.id.wvPerformance, R.id.wvConsommation, R.id.wvSecurite, R.id.wvInterieur, R.id.wvExterieur,
                R.id.wvEquipement};
        WebView last = detail.findViewById(R.id.wvEquipement);
        LocalWeb.waitFor(() -> shadowOf(last).getLastLoadData() != null);
        for (int id : sections) {
            WebView section = detail.findViewById(id);
            assertEquals("", shadowOf(section).getLastLoadData().data);
        }
        assertEquals(VERSION + "\tMozilla/5.0", LocalWeb.requests.get(0));
    }
}
