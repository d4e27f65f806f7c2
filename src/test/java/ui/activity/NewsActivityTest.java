/*
 * Checks the news screen's source lists, city searches and article reader. The screen is driven
 * through the NewsScreen helper, and every source page is served from the local web server. Tests
 * choose a city, tap a source row by position and read back the loaded rows as title and link
 * joined by " | ", waiting until the expected count arrives. Search tests serve page 1 and later
 * pages at separate addresses, so a full list shows that each page was fetched and merged. Other
 * tests cycle or rebuild the activity and check that dividers are not doubled and that the open
 * source's feed is requested again.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import staticclass.General;

import testsupport.LocalWeb;

import ui.fragment.NewsScreen;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * The National listing address at which openMozaiqueArticle serves MOZAIQUE_LIST.
     */
    private static final String MOZAIQUE_NATIONAL =
            "https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/1";
    /**
     * Two listing items, each opened by a single div, so cutting at the last "<div" splits the
     * text into exactly the first item and the second. The Zaghouan test serves one half per page.
     */
    private static final String MOZAIQUE_LIST =
            "<div class=\"col-xl-3 col-md-4 col-6 item\"><figure><a href=\"/ar/actualite/1\"></a></figure>"
                    + "<h3><a title=\"Mozaique one\"></a></h3><time>05/03/2021</time></div>"
                    + "<div class=\"col-xl-3 col-md-4 col-6 item\"><figure><a href=\"/ar/actualite/2\"></a></figure>"
                    + "<h3><a title=\"Mozaique two\"></a></h3><time>06/03/2021</time></div>";

    /**
     * A fresh screen for each test, opened in setUp.
     */
    private NewsScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = NewsScreen.open();
    }

    @Test
    public void regionWithAChosenCityFetchesThatCitysSearch() throws Exception {
        String shemsSousse = "https://www.shemsfm.net/ar/recherche/%D8%B3%D9%88%D8%B3%D8%A9";
        LocalWeb.serve(shemsSousse, "<div class=\"col-xs-12 col-sm-12 col-md-9\">"
                + "<div class=\"item\"><div class=\"thumb\"><img src=\"\"></div>"
                + "<div class=\"title\"><a href=\"/ar/news/1\" title=\"Sousse news\"></a></div></div></div>");

        // Choosing the city before tapping the source makes the tap fetch that city's search page,
        // served just above.
        screen.chooseCity("Sousse");
        screen.tapSource(1); // Shems Fm

        assertEquals(Arrays.asList("Sousse news | https://www.shemsfm.net/ar/news/1"), screen.waitForRows(1));
        // The choice lands both in the shared static field and in the stored preferences under
        // "ville".
        assertEquals("Sousse", General.villeSelected);
        assertEquals("Sousse", General.prefManager.getStringSharedPreference("ville"));

        // Going back ends the screen: the home tab then takes no news notification from it.
        screen.controller.pause().stop().destroy();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Settling runs pending main-thread work, so a start posted late would still show up as a
        // started activity.
        screen.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theSourceListsKeepOneDividerWhenTheScreenComesBack() throws Exception {
        screen.tab(1); // National, with Région kept beside it

        // A full pause, stop, start and resume cycle runs the fragments' start-up callbacks again,
        // so a divider added again on return would raise a count to 2.
        screen.controller.pause().stop().start().resume();
        screen.settle();

        List<String> dividers = new ArrayList<>();
        for (Fragment page : screen.activity.getSupportFragmentManager().getFragments()) {
            // Pages without a view or without a source list are skipped. Each kept entry is the
            // fragment class name followed by its decoration count.
            RecyclerView sources = page.getView() == null ? null : page.getView().findViewById(R.id.rvsource);
            if (sources != null) {
                dividers.add(page.getClass().getSimpleName() + " " + sources.getItemDecorationCount());
            }
        }
        // Both the region and the category lists must be present, and every entry must end in "
        // 1". The list itself is the failure message.
        assertTrue(dividers.toString(), dividers.contains("NewsRegionFragment 1") && dividers.contains("NewsCategorieFragment 1")
                && dividers.stream().allMatch(d -> d.endsWith(" 1")));
    }

    @Test
    public void akherKhabarSearchesTozeur() throws Exception {
        // Four empty newsList blocks come first, and the single result sits in the fifth block.
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/recherche/%D8%AA%D9%88%D8%B2%D8%B1",
                "<div class=\"newsList\"></div><div class=\"newsList\"></div><div class=\"newsList\"></div><div class=\"newsList\"></div>"
                        + "<div class=\"newsList\"><div class=\"row item\"><div class=\"smText\"><a href=\"/ar/news/1\">Tozeur news</a></div>"
                        + "<span class=\"date\">05/03/2021</span></div></div>");

        screen.chooseCity("Tozeur");
        screen.tapSource(5); // Akher Khabar
        assertEquals(Arrays.asList("Tozeur news | http://www.akherkhabaronline.com/ar/news/1"), screen.waitForRows(1));
    }

    @Test
    public void akherKhabarSearchEndsAtAPageWithoutItsResultsBlock() throws Exception {
        String sousse = "/recherche/%D8%B3%D9%88%D8%B3%D8%A9";
        LocalWeb.serve("http://www.akherkhabaronline.com/ar" + sousse,
                "<div class=\"newsList\"></div><div class=\"newsList\"></div><div class=\"newsList\"></div><div class=\"newsList\"></div>"
                        + "<div class=\"newsList\"><div class=\"row item\"><div class=\"smText\"><a href=\"/ar/news/1\">Sousse news</a></div>"
                        + "<span class=\"date\">05/03/2021</span></div></div>");
        // Pages 2 to 6 hold only one newsList block, so they carry no fifth block and no results.
        for (int n = 2; n <= 6; n++) {
            LocalWeb.serve("http://www.akherkhabaronline.com/ar/" + n + sousse, "<div class=\"newsList\"></div>");
        }

        screen.chooseCity("Sousse");
        screen.tapSource(5); // Akher Khabar
        assertEquals(Arrays.asList("Sousse news | http://www.akherkhabaronline.com/ar/news/1"), screen.waitForRows(1));
        // Each record is the URL, a tab, then the user agent. Once page 2 has been requested, the
        // rows must still be the single result from page 1.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith("http://www.akherkhabaronline.com/ar/2" + sousse + "\t")));
        assertEquals(Arrays.asList("Sousse news | http://www.akherkhabaronline.com/ar/news/1"), screen.waitForRows(1));
    }

    @Test
    public void mozaiqueSearchesZaghouanOnEveryPage() throws Exception {
        String zaghouan = "/recherche/%D8%B2%D8%BA%D9%88%D8%A7%D9%86";
        // Page 1 gets the first item and page 2 the second, so listing both rows shows the search
        // reached page 2.
        LocalWeb.serve("https://www.mosaiquefm.net/ar" + zaghouan, MOZAIQUE_LIST.substring(0, MOZAIQUE_LIST.lastIndexOf("<div")));
        LocalWeb.serve("https://www.mosaiquefm.net/ar/2" + zaghouan, MOZAIQUE_LIST.substring(MOZAIQUE_LIST.lastIndexOf("<div")));

        screen.chooseCity("Zaghouan");
        screen.tapSource(3); // Mozaique Fm
        assertEquals(Arrays.asList(
                "Mozaique one | https://www.mosaiquefm.net/ar/actualite/1",
                "Mozaique two | https://www.mosaiquefm.net/ar/actualite/2"), screen.waitForRows(2));
    }

    @Test
    public void aRebuiltScreenLoadsTheOpenedSourcesOwnFeedAgain() throws Exception {
        // The National feed of each source that only this screen opens, by its row.
        String[] feeds = {
                "https://www.turess.com/politics",
                "https://www.tunisienumerique.com/actualite-tunisie/tunisie/",
                "https://www.turess.com/fr/politique",
                "https://mediaplustn.com/?cat=25",
                "https://ar.tunisienumerique.com/",
                "https://www.arabesque.tn/ar/articles/3/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%88%D8%B7%D9%86%D9%8A%D8%A9_3",
                "https://www.ifm.tn/ar/articles/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D9%88%D8%B7%D9%86%D9%8A%D8%A9/9"};
        // Rows 6 to 12 map to feeds[0] to feeds[6]. Each row gets its own fresh screen, so
        // requests from one row cannot satisfy another row's wait.
        for (int row = 6; row <= 12; row++) {
            // The match needs the exact feed address followed by a tab and this user agent.
            String feed = feeds[row - 6] + "\tMozilla/5.0";
            NewsScreen news = NewsScreen.open();
            news.tab(1);
            news.tapSource(row);
            LocalWeb.waitFor(() -> LocalWeb.requests.contains(feed));
            // Cleared before rebuilding, so the next wait can only be met by a request the rebuilt
            // screen makes itself.
            LocalWeb.requests.clear();

            NewsScreen rebuilt = news.recreate();

            LocalWeb.waitFor(() -> LocalWeb.requests.contains(feed));
            // the rebuilt National tab opens its source's National feed again
            LocalWeb.requests.clear();
            // A second tap on the same row in the rebuilt screen must request the feed once more.
            rebuilt.tapSource(row);
            LocalWeb.waitFor(() -> LocalWeb.requests.contains(feed));
        }
    }

    @Test
    public void sabahNewsPagesATownsSearchAndKeepsAResultWithNoTextOrDate() throws Exception {
        String tunis = "https://www.assabahnews.tn/ar/component/search/?searchword=%D8%AA%D9%88%D9%86%D8%B3&searchphrase=all";
        // The first page holds a full result with text and date. The second page's result has only
        // a title and a link, yet it must still be listed.
        LocalWeb.serve(tunis, "<dl class=\"search-results\"><dt class=\"result-title\"><a href=\"/ar/article/1\">Tunis one</a></dt>"
                + "<dd class=\"result-text\">Text one</dd><dd class=\"result-created\">05/03/2021</dd></dl>");
        // Search pages hold 20 results: page 2 starts at the 21st.
        LocalWeb.serve(tunis + "&start=20", "<dl class=\"search-results\"><dt class=\"result-title\"><a href=\"/ar/article/2\">Tunis two</a></dt></dl>");

        screen.chooseCity("Tunis");
        screen.tapSource(4); // Sabah News
        assertEquals(Arrays.asList("Tunis one | https://www.assabahnews.tn/ar/article/1",
                "Tunis two | https://www.assabahnews.tn/ar/article/2"), screen.waitForRows(2));
    }

    @Test
    public void nesmaPagesATownsSearch() throws Exception {
        String sousse = "https://www.nessma.tv/ar/search?s=%D8%B3%D9%88%D8%B3%D8%A9";
        LocalWeb.serve(sousse, "<div class=\"post medium-post \"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/1\">Sousse one</a></h2></div>");
        // Page 2 of this search is the same address with &page=2 appended.
        LocalWeb.serve(sousse + "&page=2", "<div class=\"post medium-post \"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/2\">Sousse two</a></h2></div>");

        screen.chooseCity("Sousse");
        screen.tapSource(0); // Nesma
        assertEquals(Arrays.asList("Sousse one | https://www.nessma.tv/ar/news/1",
                "Sousse two | https://www.nessma.tv/ar/news/2"), screen.waitForRows(2));
    }

    @Test
    public void aTappedArticleOpensTheReaderWithItsTitleAndBody() throws Exception {
        AoneArticle reader = openMozaiqueArticle();

        assertEquals("Mozaique one", ((TextView) reader.findViewById(R.id.tvtitrearticle)).getText().toString());
        // The date comes from the article page's dateTime span, with the time included.
        assertEquals("05/03/2021 10:00", ((TextView) reader.findViewById(R.id.tvdate)).getText().toString());
        // The body reaches the web view through loadDataWithBaseURL, so the shadow's last data
        // string is searched for the served paragraph.
        String body = shadowOf((WebView) reader.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<p>Body one</p>"));
    }

    @Test
    public void theShareIconCopiesTheTitleAndTheArticleLink() throws Exception {
        AoneArticle reader = openMozaiqueArticle();

        reader.findViewById(R.id.ivShare).performClick();

        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which the share click must have set; with no
        // clip this line fails.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Mozaique one"));
        assertTrue(copied, copied.contains("https://www.mosaiquefm.net/ar/actualite/1"));
    }

    private AoneArticle openMozaiqueArticle() throws Exception {
        // Serves the listing and the first article page before anything opens, so both fetches are
        // answered.
        LocalWeb.serve(MOZAIQUE_NATIONAL, MOZAIQUE_LIST);
        LocalWeb.serve("https://www.mosaiquefm.net/ar/actualite/1",
                "<h1>Mozaique one</h1><div class=\"desc\"><p>Body one</p></div><span class=\"dateTime\">05/03/2021 10:00</span>");
        screen.openSource(1, 3, 2);

        // Opens the first listed row, whose link is the article page served above.
        AoneArticle reader = screen.openArticle(0);
        // Pins the source tag the reader receives, which both reader tests depend on.
        assertEquals("mozaique", reader.getIntent().getStringExtra("source"));
        return reader;
    }
}
