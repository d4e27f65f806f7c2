/*
 * Checks the job search screen. Choosing a city and tapping a source loads that source's offers
 * for the city from the local web server, and a tapped offer opens its detail screen. A missing
 * city or a missing connection stops the load. Helpers build the screen, pick a city in the
 * spinner, tap a source row and find the offer list inside the fragment container. One test drives
 * WorkAdapter directly to check that a late logo download does not replace the icon of a reused
 * row.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.choose;
import static testsupport.Views.picasso;
import static testsupport.Views.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import metier.PrefManager;
import metier.Work;
import staticclass.Constants;
import staticclass.General;
import testsupport.LocalWeb;
import ui.adapter.WorkAdapter;

@RunWith(RobolectricTestRunner.class)
public class SeekWorkActivityTest {

    /**
     * City search addresses served exactly as written, so any change in how the screen builds them
     * shows up as an unanswered page.
     */
    private static final String KEEJOB_KAIROUAN = "https://www.keejob.com/offres-emploi/?country=788&localities=%5B1722%5D";
    private static final String TANIT_KAIROUAN = "https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Kairouan&GooglePlace%5Blocation%5D%5Bradius%5D=50";

    /**
     * Two offers. The second block's class has leading spaces and an extra premium class, and it
     * must still be read as an offer.
     */
    private static final String KEEJOB_PAGE = "<html><body>"
            + "<div class=\"block_white_a post clearfix \">"
            + "<div class=\"company-logo img-polaroid\"><img src=\"/static/final/images/default-logo.jpg\"></div>"
            + "<div class=\"span8\"><a href=\"/offres-emploi/101/comptable/\">Comptable</a></div>"
            + "<div class=\"pull-left\">05 juillet 2024</div></div>"
            + "<div class=\"   block_white_a post clearfix premium-job-block\">"
            + "<div class=\"company-logo img-polaroid\"><img src=\"/static/final/images/default-logo.jpg\"></div>"
            + "<div class=\"span8\"><a href=\"/offres-emploi/102/developpeur/\">Développeur Java</a></div>"
            + "<div class=\"pull-left\">04 juillet 2024</div></div>"
            + "</body></html>";

    private static final String TANIT_PAGE = "<html><body>"
            + "<article><h4 class=\"media-heading listing-item__title\"><a href=\"https://www.tanitjobs.com/job/201/technicien/\">Technicien</a></h4>"
            + "<div class=\"listing-item__date\">03/07/2024</div></article>"
            + "</body></html>";

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        picasso();
        // MainActivity builds it at start, before the home menu can open this screen.
        General.prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        General.prefManager.initSharedPreference();
    }

    /**
     * Builds and sets up the screen, then idles the main looper so posted start-up work has run.
     */
    private static SeekWorkActivity open() {
        SeekWorkActivity activity = Robolectric.buildActivity(SeekWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void chooseCity(SeekWorkActivity activity, String city) {
        choose(activity.findViewById(R.id.spVille), city);
    }

    private static void tapSource(SeekWorkActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rvsourcework);
        // Gives the source list a size and lays it out so holders exist for its rows, because
        // without a layout pass the lookup below can return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        // The tap goes to the row's button, and idling then lets the screen add its fragment or
        // show its toast.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnPharmacie).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView offers(SeekWorkActivity activity) {
        // The list sits inside the fragment in the frwork container, so it exists only after a
        // source was tapped with a city chosen.
        return activity.findViewById(R.id.frwork).findViewById(R.id.lvwork);
    }

    @Test
    public void aCityAndKeejobListTheOffersOfThePageAndATappedOfferOpensItsPageWithDateAndSource() throws Exception {
        LocalWeb.serve(KEEJOB_KAIROUAN, KEEJOB_PAGE);
        SeekWorkActivity activity = open();
        chooseCity(activity, "Kairouan");
        tapSource(activity, 0);

        ListView lv = offers(activity);
        // The list fills only after the page is fetched, so the test waits until the adapter
        // reports both offers.
        LocalWeb.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        // Rows are built straight from the adapter rather than read from laid-out children.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("Comptable", text(first, R.id.tvtitlework));
        assertEquals("keejob", text(first, R.id.tvsourcework));
        assertEquals("05 juillet 2024", text(first, R.id.tvdatework));
        // The relative href on the page is resolved against the site root.
        assertEquals("https://www.keejob.com/offres-emploi/101/comptable/", text(first, R.id.tvurlwork));
        // The image path on the page does not change the icon: the drawable must be built from the
        // work resource.
        assertEquals(R.drawable.work, shadowOf(((ImageView) first.findViewById(R.id.ivsourcework)).getDrawable()).getCreatedFromResId());
        assertEquals("Développeur Java", text(lv.getAdapter().getView(1, null, lv), R.id.tvtitlework));
        assertEquals("Kairouan", General.villeSelected);
        // The first recorded request is the city search, followed by a tab and the user agent
        // string.
        assertTrue(LocalWeb.requests.get(0).startsWith(KEEJOB_KAIROUAN + "\tMozilla/5.0"));
        assertEquals(9, General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE));

        Adapter adapter = lv.getAdapter();
        // Clicks position 1, the second offer, through the ListView, so its item-click listener
        // gets that position and id.
        lv.performItemClick(adapter.getView(1, null, lv), 1, adapter.getItemId(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkOneActivity.class.getName(), started.getComponent().getClassName());
        WorkOneActivity one = Robolectric.buildActivity(WorkOneActivity.class, started).setup().get();
        WebView wv = one.findViewById(R.id.wvworkone);
        // The detail screen loads the offer's address and shows the date and source text passed to
        // it.
        assertEquals("https://www.keejob.com/offres-emploi/102/developpeur/", shadowOf(wv).getLastLoadedUrl());
        assertEquals("04 juillet 2024", text(one, R.id.tvdateworkone));
        assertEquals("Source : keejob", text(one, R.id.tvsourceworkone));
    }

    @Test
    public void aCityAndTanitJobListTheOffersOfThePage() throws Exception {
        LocalWeb.serve(TANIT_KAIROUAN, TANIT_PAGE);
        SeekWorkActivity activity = open();
        chooseCity(activity, "Kairouan");
        tapSource(activity, 1);

        ListView lv = offers(activity);
        LocalWeb.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("Technicien", text(first, R.id.tvtitlework));
        assertEquals("tanitjob", text(first, R.id.tvsourcework));
        assertEquals("03/07/2024", text(first, R.id.tvdatework));
        assertEquals("https://www.tanitjobs.com/job/201/technicien/", text(first, R.id.tvurlwork));
    }

    @Test
    public void aRowReusedForAnOfferWithoutImageKeepsTheWorkIcon() throws Exception {
        String logo = "http://www.keejob.com/media/recruiter/logo.png";
        // The logo address is answered by the local server, so Picasso has a real download in
        // flight when the row is reused.
        LocalWeb.serve(logo, "image/png", "PNG");
        SeekWorkActivity activity = open();
        ListView lv = new ListView(activity);
        // The second offer's image field is not a web address.
        WorkAdapter adapter = new WorkAdapter(activity, Arrays.asList(
                new Work("Comptable", "", logo, "https://www.keejob.com/offres-emploi/101/comptable/", "05 juillet 2024", "keejob"),
                new Work("Technicien", "", "anonymous", "https://www.keejob.com/offres-emploi/103/technicien/", "03 juillet 2024", "keejob")));

        // The first offer's row is reused for the second before the first one's logo has come.
        View row = adapter.getView(1, adapter.getView(0, null, lv), lv);
        // Time for Picasso to download, decode and hand over a logo it was still asked for.
        for (int i = 0; i < 10; i++) {
            // Ten passes of 100 ms real sleep and 300 ms of looper time give about 1 s for the
            // download thread and 3 s of main-thread time for delivery.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        assertEquals("Technicien", text(row, R.id.tvtitlework));
        // The reused row must show the second offer and keep the work icon rather than the first
        // offer's logo.
        assertEquals(R.drawable.work, shadowOf(((ImageView) row.findViewById(R.id.ivsourcework)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSourceTappedWithNoCityGivesTheToastAndNoFragment() {
        SeekWorkActivity activity = open();
        // No city is chosen before the tap.
        tapSource(activity, 0);

        assertEquals("Veuillez Choisir une ville", ShadowToast.getTextOfLatestToast());
        // The container stays empty, so no list fragment was added.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frwork));
    }

    @Test
    public void withNoConnectionTheListShowsTheRetryDialogInsteadOfLoading() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection before the screen opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        SeekWorkActivity activity = open();
        chooseCity(activity, "Kairouan");
        tapSource(activity, 1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pas de connexion internet!", shadowOf(dialog).getMessage().toString());
        assertEquals("Réessayer", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // No request reached the local server, because the dialog took the place of the load.
        assertTrue(LocalWeb.requests.isEmpty());
    }

    @Test
    public void everyTanitJobPageOfSousseListsSousseOffers() throws Exception {
        String sousse = "https://www.tanitjobs.com/jobs/?listing_type%5Bequal%5D=Job&action=search&keywords%5Ball_words%5D=&GooglePlace%5Blocation%5D%5Bvalue%5D=Sousse&GooglePlace%5Blocation%5D%5Bradius%5D=50";
        LocalWeb.serve(sousse, TANIT_PAGE);
        // the second page of the Tunis search
        LocalWeb.serve("https://www.tanitjobs.com/jobs/?searchId=1577029151.8108&action=search&page=2", TANIT_PAGE.replace("Technicien", "Caissier"));
        SeekWorkActivity activity = open();
        chooseCity(activity, "Sousse");
        tapSource(activity, 1);

        View pb = activity.findViewById(R.id.frwork).findViewById(R.id.pb);
        // The progress bar going invisible marks the end of loading, because the offer count is
        // what is under test and cannot be waited on.
        LocalWeb.waitFor(() -> pb.getVisibility() == View.INVISIBLE);
        ListView lv = offers(activity);
        // Only the page-1 offer is listed: the page served at the other search's page 2 address is
        // not merged in.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Technicien", text(lv.getAdapter().getView(0, null, lv), R.id.tvtitlework));
        // The second request is page 2 of the Sousse search itself, so the screen pages through
        // the chosen city's own search.
        assertTrue(LocalWeb.requests.get(1).startsWith(sousse + "&page=2\t"));
    }
}
