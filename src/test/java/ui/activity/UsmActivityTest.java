/*
 * Tests the favourite-team news screen, UsmActivity, under Robolectric. setUp resets the static
 * Constants.page and Constants.sport and gives General a fresh PrefManager. Most tests then store
 * team index 5 under C_EQUIPEINDICE, serve search pages through LocalWeb, and check the tabs, the
 * rows and the exact URLs fetched; requests are recorded as "url\tuser agent". The checks cover
 * paging, tabs made again and fetches after recreate. The test with no team instead points the
 * firebase.database.json system property at a JSON file in a TemporaryFolder holding one round of
 * matches; tearDown clears that property and the statics so later tests don't inherit them.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.text;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import metier.PrefManager;
import staticclass.Constants;
import staticclass.General;
import testsupport.LocalWeb;
import ui.fragment.NesmaFragment;
import ui.fragment.SabahNewsFragment;

@RunWith(RobolectricTestRunner.class)
public class UsmActivityTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Statics survive from one test to the next in the same JVM, so they are reset here and
        // again in tearDown.
        Constants.page = -1;
        Constants.sport = 0;
        // A new PrefManager on the application context; initSharedPreference is called before any
        // value is saved through it.
        General.prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        General.prefManager.initSharedPreference();
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.json");
        Constants.page = -1;
        Constants.sport = 0;
    }

    @Test
    public void theFavouriteTeamsNewsFillTheFirstTab() throws Exception {
        LocalWeb.start();
        // Team 5 (EST) chosen in Mon espace: Shems Fm's search page for it.
        General.prefManager.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, 5);
        String shems = "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
        String item = "<div class=\"item\"><div class=\"thumb\"><img src=\"https://media.shemsfm.net/a.jpg\"></div>"
                + "<div class=\"title\"><a title=\"Victoire du Taraji\" href=\"/ar/actualites/1\">x</a></div>"
                + "<div class=\"intro\">Intro</div><span class=\"date\">16.12.2026</span></div>";
        // Ten copies of the item inside the column div, so the first page yields exactly 10 rows.
        LocalWeb.serve(shems, "<div class=\"col-xs-12 col-sm-12 col-md-9\">" + String.join("", Collections.nCopies(10, item)) + "</div>");

        UsmActivity usm = Robolectric.buildActivity(UsmActivity.class).setup().get();

        TabLayout tabs = usm.findViewById(R.id.tlusm);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Shems Fm", tabs.getTabAt(0).getText().toString());
        // tvusm, the hint on where to choose a team, is hidden once a team is stored.
        assertEquals(View.GONE, usm.findViewById(R.id.tvusm).getVisibility());
        View shemsTab = ((ViewPager) usm.findViewById(R.id.vpusm)).getChildAt(0);
        RecyclerView news = shemsTab.findViewById(R.id.lv);
        LocalWeb.waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10);
        // A prefix of the URL plus a tab means the first request had no page suffix at all.
        assertEquals(true, LocalWeb.requests.get(0).startsWith(shems + "\t"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Victoire du Taraji", text(news.findViewHolderForAdapterPosition(0).itemView, R.id.tvtitrearticle));

        // The bottom asks for page 2; moving about the bottom while it loads asks for no other page.
        news.scrollBy(0, 100000);
        for (int i = 0; i < 3; i++) {
            news.scrollBy(0, -50);
            news.scrollBy(0, 50);
        }
        // The progress bar pb leaving the VISIBLE state marks page 2 as loaded.
        LocalWeb.waitFor(() -> LocalWeb.requests.contains(shems + "/2\tMozilla/5.0")
                && shemsTab.findViewById(R.id.pb).getVisibility() != View.VISIBLE);
        // Each request is cut at its tab to drop the user agent; the list must be exactly page 1
        // then "/2", so the extra scrolling asked for nothing more.
        assertEquals(Arrays.asList(shems, shems + "/2"), LocalWeb.requests.stream()
                .filter(r -> r.startsWith(shems)).map(r -> r.substring(0, r.indexOf('\t'))).collect(Collectors.toList()));

        // A tab made after that, or made again, starts at its own page 1.
        String jawhara = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
        // One Sport item is enough for the tab to load; the test only waits for its request.
        LocalWeb.serve(jawhara, "<div class=\"elem_ev\"><span class=\"etiquet \">Sport</span></div>");
        ViewPager pager = usm.findViewById(R.id.vpusm);
        // Moving without smooth scrolling creates this tab's fragment, which requests its bare
        // search URL even though the first tab had reached page 2, so the page count is not
        // shared.
        pager.setCurrentItem(2, false); // Jawhara Fm
        LocalWeb.waitFor(() -> LocalWeb.requests.contains(jawhara + "\tMozilla/5.0"));
        pager.setCurrentItem(0, false); // Shems Fm, made again
        // A second bare first-page request shows that the remade first tab did not continue from
        // the page its earlier instance reached.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().filter(r -> r.startsWith(shems + "\t")).count() == 2);
    }

    @Test
    public void aRebuiltScreenStillShowsEachSourcesTeamFeed() throws Exception {
        LocalWeb.start();
        General.prefManager.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, 5);
        // teamFeeds[i] is tab i's feed; the seventh tab (6) has none here.
        String[] teamFeeds = {
                "https://www.shemsfm.net/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A",
                "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A",
                "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A",
                "http://www.akherkhabaronline.com/ar/recherche/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A",
                "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A&searchphrase=all",
                "https://www.mosaiquefm.net/ar"};
        ActivityController<UsmActivity> controller = Robolectric.buildActivity(UsmActivity.class).setup();

        // The pager keeps the shown tab and its neighbours: tab 1 shows the first three, tab 4 the last three.
        for (int shown : new int[]{1, 4}) {
            ((ViewPager) controller.get().findViewById(R.id.vpusm)).setCurrentItem(shown, false);
            // subList(shown - 1, shown + 2) takes the tabs beside shown; for shown 4 that is
            // indexes 3, 4 and 5.
            List<String> feeds = Arrays.asList(teamFeeds).subList(shown - 1, shown + 2);
            LocalWeb.waitFor(() -> feeds.stream().allMatch(f -> LocalWeb.requests.contains(f + "\tMozilla/5.0")));
            // Cleared so that the wait after recreate sees only fetches made by the rebuilt
            // fragments.
            LocalWeb.requests.clear();

            // The rebuilt activity's restored fragments must fetch their feeds again.
            controller.recreate();

            LocalWeb.waitFor(() -> feeds.stream().allMatch(f -> LocalWeb.requests.contains(f + "\tMozilla/5.0")));
        }
    }

    @Test
    public void theFavouriteTeamsNextJawharaPageIsItsSearchsNextPage() throws Exception {
        LocalWeb.start();
        General.prefManager.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, 5);
        String jawhara = "https://www.jawharafm.net/ar/recherche/87/%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A%20%D8%A7%D9%84%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%20%D8%A7%D9%84%D8%AA%D9%88%D9%86%D8%B3%D9%8A";
        LocalWeb.serve(jawhara, "<div class=\"elem_ev\"><span class=\"etiquet \">Sport</span>"
                + "<div class=\"titr_ev\"><a href=\"/ar/article/1\">Taraji</a></div></div>");

        // One article row cannot fill the list, so the fragment asks for its next page at once.
        UsmActivity usm = Robolectric.buildActivity(UsmActivity.class).setup().get();
        ((ViewPager) usm.findViewById(R.id.vpusm)).setCurrentItem(2, false); // Jawhara Fm

        // One row does not fill the screen: the next page is asked for at once, at "/N" after the search.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(jawhara + "/")));
    }

    @Test
    public void theTeamsSearchPagesOfNessmaAndAssabahGoOnPastTheFirst() throws Exception {
        LocalWeb.start();
        General.prefManager.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, 5);
        String nessma = "https://www.nessma.tv/ar/search?s=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A";
        String assabah = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%A7%D9%84%D8%AA%D8%B1%D8%AC%D9%8A&searchphrase=all";
        String post = "<div class=\"post medium-post \"><h2 class=\"entry-title\"><a href=\"/ar/news/1\">Taraji</a></h2></div>";
        String result = "<dl><dt class=\"result-title\"><a href=\"/ar/article/1\">Taraji</a></dt></dl>";
        LocalWeb.serve(nessma, post);
        LocalWeb.serve(assabah, result);
        // Pages 2 to 6 of both searches are served: for n = 2 the second search gets start=20, and
        // for n = 6 it gets start=100.
        for (int n = 2; n <= 6; n++) {
            LocalWeb.serve(nessma + "&page=" + n, post);
            // Assabah's search pages hold 20 results.
            LocalWeb.serve(assabah + "&start=" + (n - 1) * 20, result);
        }

        UsmActivity usm = Robolectric.buildActivity(UsmActivity.class).setup().get();
        // Nessma's tab is made beside the first one; Assabah's once its tab is chosen.
        NesmaFragment nesma = (NesmaFragment) fragment(usm, NesmaFragment.class);
        // More than one article means a page after the first, holding the same single post, was
        // fetched and appended.
        LocalWeb.waitFor(() -> nesma.articleList != null && nesma.articleList.size() > 1);
        ((ViewPager) usm.findViewById(R.id.vpusm)).setCurrentItem(4, false);
        // Idling lets the ViewPager create the fragment for tab 4 before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        SabahNewsFragment sabah = (SabahNewsFragment) fragment(usm, SabahNewsFragment.class);
        LocalWeb.waitFor(() -> sabah.articleList != null && sabah.articleList.size() > 1);
    }

    /**
     * Returns the first fragment of the given class among those the activity's manager holds; the
     * AssertionError fails the test and names the missing class.
     */
    private static Fragment fragment(UsmActivity usm, Class<?> type) {
        for (Fragment f : usm.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void withNoTeamChosenItSaysWhereToChooseAndListsTheRoundsMatches() throws Exception {
        File round = tmp.newFile("db.json");
        Files.write(round.toPath(), ("{\"journee\": ["
                + "{\"equipeA\": \"Espérance Sportive de Tunis\", \"equipeB\": \"Club Africain\", \"scoreEquipA\": \"2\","
                + " \"scoreEquipB\": \"1\", \"urlImageEquipeA\": \"\", \"urlImageEquipeB\": \"\", \"dateMatch\": \"Dim 14/12 15:00\","
                + " \"etat\": \"Terminé\", \"follow\": false},"
                + "{\"equipeA\": \"CS Sfaxien\", \"equipeB\": \"US Monastirienne\", \"scoreEquipA\": \" - \", \"scoreEquipB\": \"\","
                + " \"urlImageEquipeA\": \"\", \"urlImageEquipeB\": \"\", \"dateMatch\": \"Dim 21/12 14:00\", \"etat\": \"\", \"follow\": true}"
                + "]}").getBytes(StandardCharsets.UTF_8));
        // Set before the activity is built, so the screen reads this file for the round of
        // matches.
        System.setProperty("firebase.database.json", round.getPath());

        UsmActivity usm = Robolectric.buildActivity(UsmActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, usm.findViewById(R.id.tvusm).getVisibility());
        TabLayout tabs = usm.findViewById(R.id.tlusm);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Matchs", tabs.getTabAt(0).getText().toString());
        RecyclerView rows = usm.findViewById(R.id.rvjournee);
        // Both matches of the file become rows, in file order.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // Team names in the file are shown as short codes: "Espérance Sportive de Tunis" becomes
        // "EST".
        assertEquals("EST", text(first, R.id.tvEquipA));
        assertEquals("CA", text(first, R.id.tvEquipB));
        // The two scores are joined by " - ": "2" and "1" give "2 - 1"; " - " and "" give " - ".
        assertEquals("2 - 1", text(first, R.id.tvScore));
        // The date and the state are joined with one space.
        assertEquals("Dim 14/12 15:00 Terminé", text(first, R.id.tvDateMatch));
        // The switch of the first match, which has follow false and is marked Terminé, is
        // disabled.
        assertFalse(((Switch) first.findViewById(R.id.followMatch)).isEnabled());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("CSS", text(second, R.id.tvEquipA));
        assertEquals("USMo", text(second, R.id.tvEquipB));
        assertEquals(" - ", text(second, R.id.tvScore));
    }
}
