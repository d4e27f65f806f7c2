/*
 * Runs the car screens under Robolectric with automobile.tn pages served by LocalWeb. setUp serves
 * the Alfa Romeo brand page, opens AutoActivity and taps the first brand, after which each test
 * waits for rvVoiture's adapter to reach the expected count. The tests then check the fields each
 * model card takes from the page's HTML, the version dialog that starts Detailvoiture and fills
 * its web views from the version page's tables, a model with neither price nor picture, and the
 * list after the activity is recreated.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.layOut;
import static testsupport.Views.picasso;
import static testsupport.Views.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import metier.Voiture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LocalWeb;
import ui.activity.AutoActivity;
import ui.activity.Detailvoiture;

/**
 * Voiture: the first brand (Alfa Romeo) tapped in AutoActivity's list, with its page served locally.
 */
@RunWith(RobolectricTestRunner.class)
public class VoitureFragmentTest {

    /**
     * BRAND is served in setUp; MODEL only by the version test.
     */
    private static final String BRAND = "https://www.automobile.tn/fr/neuf/alfa-romeo";
    private static final String MODEL = "https://www.automobile.tn/fr/neuf/alfa-romeo/giulia";

    private AutoActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        picasso();
        // Two models: Giulia with a price and a stock tag, Stelvio with a price but no tag.
        LocalWeb.serve(BRAND, "<div class='versions-item'><a href='/fr/neuf/alfa-romeo/giulia'>"
                + "<img src='https://catalogue.automobile.tn/big/giulia.png'><h2>Giulia</h2>"
                + "<span class='price'>159 000 DT</span><span class='tag-text stock-limite'>Stock limité</span></a></div>"
                + "<div class='versions-item'><a href='/fr/neuf/alfa-romeo/stelvio'>"
                + "<img src='https://catalogue.automobile.tn/big/stelvio.png'><h2>Stelvio</h2>"
                + "<span class='price'>219 000 DT</span></a></div>");
        activity = Robolectric.buildActivity(AutoActivity.class).setup().get();
        RecyclerView brands = activity.findViewById(R.id.rvmarqueauto);
        // Lays the list out so view holders exist for the click below.
        layOut(brands);
        brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the adapter holds count models, then lays the list out so holders can be read by
     * position.
     */
    private RecyclerView modelsOnceListed(int count) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.rvVoiture);
        LocalWeb.waitFor(() -> rv.getAdapter().getItemCount() == count);
        return layOut(rv);
    }

    @Test
    public void aBrandPageBecomesItsModelList() throws Exception {
        RecyclerView rv = modelsOnceListed(2);

        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Giulia", text(first, R.id.tvnomVoiture));
        assertEquals("159 000 DT", text(first, R.id.tvprix));
        // The stock tag's text lands in tvAncprix.
        assertEquals("Stock limité", text(first, R.id.tvAncprix));
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stelvio", text(second, R.id.tvnomVoiture));
        assertEquals("219 000 DT", text(second, R.id.tvprix));
        // LocalWeb records each request as the URL and the user agent, tab-separated; the brand
        // page is asked for with Mozilla/5.0.
        assertEquals(BRAND + "\tMozilla/5.0", LocalWeb.requests.get(0));
    }

    @Test
    public void aModelsVersionChosenInTheDialogOpensItsDetails() throws Exception {
        LocalWeb.serve(MODEL, "<div class='versions'>"
                + "<div class='version'><a href='/fr/neuf/alfa-romeo/giulia/sprint'>Sprint</a><span class='price'>159 000 DT</span></div>"
                + "<div class='version'><a href='/fr/neuf/alfa-romeo/giulia/veloce'>Veloce</a><span class='price'>189 000 DT</span></div>"
                + "</div>");
        // Ten tables, section0 to section9, so the first and last web views of the detail screen
        // can be told apart.
        StringBuilder tables = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            tables.append("<table><tr><td>section").append(i).append("</td></tr></table>");
        }
        LocalWeb.serve(MODEL + "/veloce", tables.toString());
        RecyclerView rv = modelsOnceListed(2);

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog shows once the model page has been read.
        LocalWeb.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner versions = dialog.findViewById(R.id.spVersion);
        // One entry per version div; position 1 is Veloce.
        assertEquals(2, versions.getAdapter().getCount());
        versions.setSelection(1);
        dialog.findViewById(R.id.btnOk).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detailvoiture.class.getName(), started.getComponent().getClassName());
        Voiture chosen = (Voiture) started.getSerializableExtra("voiture");
        // The detail URL is the model URL with the version's href path.
        assertEquals(MODEL + "/veloce", chosen.getUrlDetailVoiture());

        Detailvoiture detail = Robolectric.buildActivity(Detailvoiture.class, started).setup().get();
        // The detail screen shows the chosen version's price, not the first one's.
        assertEquals("189 000 DT", text(detail, R.id.tvPrix));
        android.webkit.WebView first = detail.findViewById(R.id.wvcaractéritisque);
        android.webkit.WebView last = detail.findViewById(R.id.wvEquipement);
        // Waits on the equipment view, then reads both views' loaded data.
        LocalWeb.waitFor(() -> shadowOf(last).getLastLoadData() != null);
        String firstSection = shadowOf(first).getLastLoadData().data;
        assertTrue(firstSection.startsWith("<table>") && firstSection.contains("section0"));
        assertTrue(shadowOf(last).getLastLoadData().data.contains("section9"));
    }

    @Test
    public void aVersionWithoutPriceTagOrPictureShowsNoneOfTheVersionBefore() throws Exception {
        // Audi, the second brand in the list; its second model has no img, no price and no tag.
        LocalWeb.serve("https://www.automobile.tn/fr/neuf/audi", "<div class='versions-item'><a href='/fr/neuf/audi/a3'>"
                + "<img src='https://catalogue.automobile.tn/big/a3.png'><h2>A3</h2>"
                + "<span class='price'>139 000 DT</span><span class='tag-text stock-limite'>Stock limité</span></a></div>"
                + "<div class='versions-item'><a href='/fr/neuf/audi/q8'><h2>Q8</h2></a></div>");
        // Replaces the activity setUp built, so the Audi brand can be tapped instead.
        activity = Robolectric.buildActivity(AutoActivity.class).setup().get();
        RecyclerView brands = layOut(activity.findViewById(R.id.rvmarqueauto));
        brands.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cvRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View second = modelsOnceListed(2).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Q8", text(second, R.id.tvnomVoiture));
        // Empty fields show the card did not keep the first model's price or tag.
        assertEquals("", text(second, R.id.tvprix));
        assertEquals("", text(second, R.id.tvAncprix));
    }

    @Test
    public void aModelListRebuiltAfterARotationListsTheBrandsModelsAgain() throws Exception {
        // The controller is kept so the activity can be recreated.
        ActivityController<AutoActivity> auto = Robolectric.buildActivity(AutoActivity.class).setup();
        RecyclerView brands = layOut(auto.get().findViewById(R.id.rvmarqueauto));
        brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The field now points at the recreated activity, so modelsOnceListed reads its list.
        activity = auto.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Giulia", text(modelsOnceListed(2).findViewHolderForAdapterPosition(0).itemView, R.id.tvnomVoiture));
    }
}
