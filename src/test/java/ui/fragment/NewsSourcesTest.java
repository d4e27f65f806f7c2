/*
 * Each test serves one source's listing page through LocalWeb, opens tab NATIONAL through
 * NewsScreen, taps that source's row and compares the list rows, each as "title | url". Small
 * helpers build one item in each source's markup, so a test can strip parts of an item with
 * replace and check which items stay. Sources that page their results also get their next pages
 * served, either with an empty list or without the list's container. Some tests wait until page 2
 * was requested before checking that the rows stay two. Each entry of LocalWeb.requests starts
 * with the URL followed by a tab, which is what the startsWith checks match.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.e.protailtunisie.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalWeb;

import ui.activity.AoneArticle;

/**
 * Each source's list from its own site's page, reached through tab "National" (1) of the news
 * screen and the source's row. Every page holds two articles.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSourcesTest {
    /**
     * Index of the National tab in the news screen's tab bar.
     */
    private static final int NATIONAL = 1;
    private NewsScreen screen;

    @Before
    public void setUp() throws Exception {
        // A new screen for each test: NewsScreen.open resets the static page, fragment and city
        // state and starts LocalWeb.
        screen = NewsScreen.open();
    }

    /** A list that does not fill the screen asks for the next pages at once: those are empty. */
    private static void serveEmptyNextPages(String firstPage, String nextPage, String emptyPage) {
        // For n from 2 to 6, N in nextPage becomes n and is appended to firstPage. With "?page=N"
        // this serves firstPage?page=2 through firstPage?page=6, each with emptyPage, so whichever
        // the list asks for adds no rows.
        for (int n = 2; n <= 6; n++) {
            LocalWeb.serve(firstPage + nextPage.replace("N", String.valueOf(n)), emptyPage);
        }
    }

    private List<String> open(int row) throws InterruptedException {
        // Every page served in this class holds two articles, so two rows are awaited.
        return screen.openSource(NATIONAL, row, 2);
    }

    @Test
    public void nesma() throws Exception {
        String url = "https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30";
        LocalWeb.serve(url, "<div class=\"section listing-news\">"
                + "<div class=\"post\"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/1\">Nesma one</a></h2>"
                + "<div class=\"entry-thumbnail\"><img src=\"\"></div><span class=\"publish-date\">05/03/2021</span></div>"
                + "<div class=\"post\"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/2\">Nesma two</a></h2>"
                + "<div class=\"entry-thumbnail\"><img src=\"\"></div><span class=\"publish-date\">05/03/2021</span></div></div>");
        // The next pages keep the listing div but leave it empty.
        serveEmptyNextPages(url, "?page=N", "<div class=\"section listing-news\"></div>");

        assertEquals(Arrays.asList("Nesma one | https://www.nessma.tv/ar/news/1",
                "Nesma two | https://www.nessma.tv/ar/news/2"), open(0));
    }

    @Test
    public void nesmaEndsAtASectionPageWithNoListing() throws Exception {
        String url = "https://www.nessma.tv/ar/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/30";
        LocalWeb.serve(url, "<div class=\"section listing-news\">"
                + "<div class=\"post\"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/1\">Nesma one</a></h2></div>"
                + "<div class=\"post\"><h2 class=\"entry-title\"><a href=\"https://www.nessma.tv/ar/news/2\">Nesma two</a></h2></div></div>");
        // Here the next pages have no listing div at all.
        serveEmptyNextPages(url, "?page=N", "<p>Page introuvable</p>");

        screen.tab(NATIONAL);
        screen.tapSource(0);
        // Waits for the page-2 request so the row check runs after paging reached the page with no
        // listing, not before.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(url + "?page=2\t")));
        assertEquals(Arrays.asList("Nesma one | https://www.nessma.tv/ar/news/1",
                "Nesma two | https://www.nessma.tv/ar/news/2"), screen.waitForRows(2));
    }

    @Test
    public void jawhraFmSkipsPhotoGalleries() throws Exception {
        // The middle item carries a different label and title "Gallery", and is expected to be
        // left out.
        LocalWeb.serve("https://www.jawharafm.net/ar/articles/%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9/90/",
                jawhra("أخبار", "Jawhra one", 1) + jawhra("صور", "Gallery", 2) + jawhra("أخبار", "Jawhra two", 3));

        assertEquals(Arrays.asList("Jawhra one | https://www.jawharafm.net/ar/article/1",
                "Jawhra two | https://www.jawharafm.net/ar/article/3"), open(2));
    }

    @Test
    public void mozaiqueFm() throws Exception {
        LocalWeb.serve("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/1",
                mozaique(1) + mozaique(2));

        // Titles come from the h3 anchor's title attribute and links from the figure's relative
        // href, resolved against the site.
        assertEquals(Arrays.asList("Mozaique 1 | https://www.mosaiquefm.net/ar/actualite/1",
                "Mozaique 2 | https://www.mosaiquefm.net/ar/actualite/2"), open(3));
    }

    @Test
    public void mozaiqueFmListsAnItemWithoutItsTimeAndSkipsOneWithoutItsHeading() throws Exception {
        // Item 1 loses its time and is kept; item 2 loses its heading and is dropped. The greedy
        // ".*" removes only that heading, as each mozaique string holds a single h3.
        LocalWeb.serve("https://www.mosaiquefm.net/ar/actualites/%D8%AA%D9%88%D9%86%D8%B3-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D9%88%D8%B7%D9%86%D9%8A%D8%A9/1",
                mozaique(1).replace("<time>05/03/2021</time>", "") + mozaique(2).replaceFirst("<h3>.*</h3>", "") + mozaique(3));

        assertEquals(Arrays.asList("Mozaique 1 | https://www.mosaiquefm.net/ar/actualite/1",
                "Mozaique 3 | https://www.mosaiquefm.net/ar/actualite/3"), open(3));
    }

    @Test
    public void sabahNews() throws Exception {
        String url = "https://www.assabahnews.tn/ar/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9";
        LocalWeb.serve(url, "<div class=\"article-list\">"
                + "<div class=\"article\"><div class=\"article-header\"><a href=\"/ar/article/1\">Sabah one</a></div></div>"
                + "<div class=\"article\"><div class=\"article-header\"><a href=\"/ar/article/2\">Sabah two</a></div></div></div>");
        for (int n = 2; n <= 6; n++) {
            // This source pages by an offset of 12: n = 2 gives ?start=12 and n = 6 gives
            // ?start=60.
            LocalWeb.serve(url + "?start=" + (n - 1) * 12, "<div class=\"article-list\"></div>");
        }

        assertEquals(Arrays.asList("Sabah one | https://www.assabahnews.tn/ar/article/1",
                "Sabah two | https://www.assabahnews.tn/ar/article/2"), open(4));
    }

    @Test
    public void sabahNewsTakesNoValueFromThePreviousArticleAndEndsAtAPageWithNoList() throws Exception {
        String url = "https://www.assabahnews.tn/ar/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1/%D9%88%D8%B7%D9%86%D9%8A%D8%A9";
        // The middle article has a date but no header link, so it is dropped, and its date must
        // not appear on a neighbouring row.
        LocalWeb.serve(url, "<div class=\"article-list\">"
                + "<div class=\"article\"><div class=\"article-header\"><a href=\"/ar/article/1\">Sabah one</a></div></div>"
                + "<div class=\"article\"><span class=\"published\">06/03/2021</span></div>"
                + "<div class=\"article\"><div class=\"article-header\"><a href=\"/ar/article/2\">Sabah two</a></div></div></div>");
        for (int n = 2; n <= 6; n++) {
            LocalWeb.serve(url + "?start=" + (n - 1) * 12, "<p>Page introuvable</p>");
        }

        screen.tab(NATIONAL);
        screen.tapSource(4);
        // Waits for the offset-12 request so the check covers the end of paging.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(url + "?start=12\t")));
        assertEquals(Arrays.asList("Sabah one | https://www.assabahnews.tn/ar/article/1",
                "Sabah two | https://www.assabahnews.tn/ar/article/2"), screen.waitForRows(2));
        // findText walks the whole list view, so the dropped article's date showing on any row
        // would fail this.
        assertFalse(findText(screen.activity.findViewById(R.id.lv), "06/03/2021"));
    }

    @Test
    public void akherAkhbarAndItsArticle() throws Exception {
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/1/actualites/%D9%88%D8%B7%D9%86%D9%8A%D8%A9",
                akher(1) + akher(2));
        // The article page the reader loads, with title, date, intro paragraph and a relative
        // thumbnail in the second block.
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/news/1", "<div class=\"main inner\"><h1>Akher 1</h1>"
                + "<span class=\"date\">05/03/2021</span><div class=\"intro\"><p>Body 1</p></div></div>"
                + "<div class=\"col-xs-12 col-sm-12 col-md-8\"><div class=\"thumb\"><img src=\"images/1.jpg\"></div></div>");

        assertEquals(Arrays.asList("Akher 1 | http://www.akherkhabaronline.com/ar/news/1",
                "Akher 2 | http://www.akherkhabaronline.com/ar/news/2"), open(5));
        // openArticle taps row 0, builds the reader from the started intent and waits until the
        // title from the page above is shown.
        AoneArticle reader = screen.openArticle(0);
        assertEquals("Akher 1", ((TextView) reader.findViewById(R.id.tvtitrearticle)).getText().toString());
        // The body is taken from the last HTML loaded into the WebView with a base URL.
        String body = shadowOf((WebView) reader.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<p>Body 1</p>"));
    }

    @Test
    public void anArticleThatCannotBeReadSharesNothingAndStaysOpen() throws Exception {
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/1/actualites/%D9%88%D8%B7%D9%86%D9%8A%D8%A9",
                akher(1) + akher(2));
        // No page is served for the first article's URL in this test.
        open(5);
        androidx.recyclerview.widget.RecyclerView list = screen.activity.findViewById(R.id.lv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AoneArticle reader = org.robolectric.Robolectric.buildActivity(AoneArticle.class, started).setup().get();

        // Share is tapped while the article loads, and again once its page turned out missing.
        reader.findViewById(R.id.ivShare).performClick();
        // Waits until the latest dialog, shown while the article loads, has closed.
        LocalWeb.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        reader.findViewById(R.id.ivShare).performClick();

        // Neither tap, during the load or after it failed, started any activity.
        org.junit.Assert.assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void akherAkhbarListsAnItemWithoutItsImageAndSkipsOneWithoutItsDescBlock() throws Exception {
        // Item 1 loses its thumb block and is kept; the inserted item has only a thumb and no desc
        // block, so it is dropped.
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/1/actualites/%D9%88%D8%B7%D9%86%D9%8A%D8%A9",
                akher(1).replace("<div class=\"thumb\"><img src=\"/images/1.jpg\"></div>", "")
                        + "<div class=\"item news bloc_big_news\"><div class=\"thumb\"><img src=\"/images/3.jpg\"></div></div>"
                        + akher(2));

        assertEquals(Arrays.asList("Akher 1 | http://www.akherkhabaronline.com/ar/news/1",
                "Akher 2 | http://www.akherkhabaronline.com/ar/news/2"), open(5));
    }

    @Test
    public void turessAr() throws Exception {
        LocalWeb.serve("https://www.turess.com/politics", turess(1) + turess(2));

        // Relative links such as /alchourouk/1 resolve against the site host.
        assertEquals(Arrays.asList("Turess 1 | https://www.turess.com/alchourouk/1",
                "Turess 2 | https://www.turess.com/alchourouk/2"), open(6));
    }

    @Test
    public void tunisieNumerique() throws Exception {
        LocalWeb.serve("https://www.tunisienumerique.com/actualite-tunisie/tunisie/", tn(1) + tn(2));

        assertEquals(Arrays.asList("TN 1 | https://www.tunisienumerique.com/x/1",
                "TN 2 | https://www.tunisienumerique.com/x/2"), open(7));
    }

    @Test
    public void turessFr() throws Exception {
        LocalWeb.serve("https://www.turess.com/fr/politique", turess(1) + turess(2));

        // The same helper serves row 8 at another URL, so rows 6 and 8 list identical rows.
        assertEquals(Arrays.asList("Turess 1 | https://www.turess.com/alchourouk/1",
                "Turess 2 | https://www.turess.com/alchourouk/2"), open(8));
    }

    @Test
    public void mediaplus() throws Exception {
        LocalWeb.serve("https://mediaplustn.com/?cat=25", "<div class=\"mag-box-container clearfix\"><ul>"
                + mediaplus(1) + mediaplus(2) + "</ul></div>");

        assertEquals(Arrays.asList("Mediaplus 1 | https://mediaplustn.com/?p=1",
                "Mediaplus 2 | https://mediaplustn.com/?p=2"), open(9));
    }

    @Test
    public void mediaplusSkipsItemsWithoutPostDetailsAndEndsAtAPageWithoutItsContainer() throws Exception {
        String url = "https://mediaplustn.com/?cat=25";
        // A bare li with an image but no post-details is dropped; item 2 without its date and
        // excerpt is kept.
        LocalWeb.serve(url, "<div class=\"mag-box-container clearfix\"><ul>" + mediaplus(1) + "<li><img src=\"\"></li>"
                + mediaplus(2).replace("<span class=\"date meta-item tie-icon\">5 mars 2021</span>", "")
                        .replace("<p class=\"post-excerpt\">Excerpt</p>", "") + "</ul></div>");
        // Next pages lack the mag-box container, which must end paging without new rows.
        serveEmptyNextPages(url, "&paged=N", "<p></p>");
        List<String> rows = Arrays.asList("Mediaplus 1 | https://mediaplustn.com/?p=1", "Mediaplus 2 | https://mediaplustn.com/?p=2");

        assertEquals(rows, open(9));
        // After the first rows show, the test waits for the page-2 request and checks again that
        // nothing was appended.
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(url + "&paged=2\t")));
        assertEquals(rows, screen.waitForRows(2));
    }

    @Test
    public void tunisieNumeriqueAr() throws Exception {
        LocalWeb.serve("https://ar.tunisienumerique.com/", tn(1) + tn(2));

        // The same tn markup serves row 10, giving the same rows as row 7.
        assertEquals(Arrays.asList("TN 1 | https://www.tunisienumerique.com/x/1",
                "TN 2 | https://www.tunisienumerique.com/x/2"), open(10));
    }

    @Test
    public void arabesque() throws Exception {
        // Titles and relative links come from the h3 anchor of each post-body.
        LocalWeb.serve("https://www.arabesque.tn/ar/articles/3/%D8%A7%D9%84%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1_%D9%88%D8%B7%D9%86%D9%8A%D8%A9_3",
                arabesque(1) + arabesque(2));

        assertEquals(Arrays.asList("Arabesque 1 | https://www.arabesque.tn/ar/details/1",
                "Arabesque 2 | https://www.arabesque.tn/ar/details/2"), open(11));
    }

    @Test
    public void ifm() throws Exception {
        String url = "https://www.ifm.tn/ar/articles/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A7%D9%84%D9%88%D8%B7%D9%86%D9%8A%D8%A9/9";
        LocalWeb.serve(url, ifm(1) + ifm(2));
        // The next pages hold no layout_3 items.
        serveEmptyNextPages(url, "?page=N", "<p></p>");

        assertEquals(Arrays.asList("Ifm 1 | https://www.ifm.tn/ar/article/1",
                "Ifm 2 | https://www.ifm.tn/ar/article/2"), open(12));
    }

    @Test
    public void theBottomOfTheListAppendsTheNextPage() throws Exception {
        String url = "https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%AA%D9%88%D9%86%D8%B3/64";
        LocalWeb.serve(url, shemsPage("Shems one", "Shems two"));
        // The second page is a "/2" path segment, not a query parameter.
        LocalWeb.serve(url + "/2", shemsPage("Shems three"));

        // Two rows do not fill the screen: the list's bottom is reached at once.
        screen.tab(NATIONAL);
        screen.tapSource(1);
        // Three rows: two from the first page plus one appended when the list's bottom shows.
        List<String> rows = screen.waitForRows(3);

        // The URL keeps the raw space because the helper puts the title into the href unencoded.
        // Titles come from the anchor's title attribute, since the anchor text is empty.
        assertEquals(Arrays.asList("Shems one | https://www.shemsfm.net/ar/news/Shems one",
                "Shems two | https://www.shemsfm.net/ar/news/Shems two",
                "Shems three | https://www.shemsfm.net/ar/news/Shems three"), rows);
        // The failure message lists every request made, if page 2 was never fetched.
        assertTrue(LocalWeb.requests.toString(), LocalWeb.requests.stream().anyMatch(r -> r.startsWith(url + "/2\t")));
    }

    @Test
    public void shemsFmListsAnItemWithoutItsImageAndEndsAtAPageWithoutItsSection() throws Exception {
        String url = "https://www.shemsfm.net/ar/actualites/%D8%A7%D9%84%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%A3%D8%AE%D8%A8%D8%A7%D8%B1-%D8%AA%D9%88%D9%86%D8%B3/64";
        // replaceFirst removes only the first item's thumb, and that item is still listed.
        LocalWeb.serve(url, shemsPage("Shems one", "Shems two").replaceFirst("<div class=\"thumb\"><img src=\"\"></div>", ""));
        serveEmptyNextPages(url, "/N", "<p></p>");
        List<String> rows = Arrays.asList("Shems one | https://www.shemsfm.net/ar/news/Shems one",
                "Shems two | https://www.shemsfm.net/ar/news/Shems two");

        assertEquals(rows, open(1));
        LocalWeb.waitFor(() -> LocalWeb.requests.stream().anyMatch(r -> r.startsWith(url + "/2\t")));
        assertEquals(rows, screen.waitForRows(2));
    }

    @Test
    public void aCategoryTheSourceDoesNotCoverShowsNewsNotFound() throws Exception {
        // The tab index is 8 here, not NATIONAL, and row 12 is the same source as in the previous
        // test.
        screen.tab(8); // Religion
        screen.tapSource(12); // IFM has no religion page

        // The not-found text is looked for in the whole window, since it need not be inside the
        // list.
        LocalWeb.waitFor(() -> findText(screen.activity.getWindow().getDecorView(), "Aucun article trouvé"));
        assertEquals(0, screen.rows().size());
        // No request to that source's host proves the missing category is caught before any fetch.
        assertTrue(LocalWeb.requests.toString(), LocalWeb.requests.stream().noneMatch(r -> r.startsWith("https://www.ifm.tn/")));
    }

    private static boolean findText(View view, String text) {
        // Exact match; contentEquals compares against the TextView's CharSequence, so styled text
        // matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over children, returning on the first match and false only after every
        // descendant is checked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String shemsPage(String... titles) {
        // Items sit inside the col-md-9 container; a page without it ends paging.
        StringBuilder page = new StringBuilder("<div class=\"col-xs-12 col-sm-12 col-md-9\">");
        for (String title : titles) {
            // Both the href path and the title attribute carry the raw title.
            page.append("<div class=\"item\"><div class=\"thumb\"><img src=\"\"></div><div class=\"title\"><a href=\"/ar/news/")
                    .append(title).append("\" title=\"").append(title).append("\"></a></div></div>");
        }
        return page.append("</div>").toString();
    }

    private static String jawhra(String label, String title, int n) {
        // The label sits in the etiquet span, which is what separates kept items from left-out
        // ones.
        return "<div class=\"elem_ev\"><span class=\"etiquet \">" + label + "</span><div class=\"img_ev\"><img src=\"\"></div>"
                + "<div class=\"titr_ev\"><a href=\"/ar/article/" + n + "\">" + title + "</a></div><span class=\"dat_ev\">05/03/2021</span></div>";
    }

    private static String mozaique(int n) {
        // The link is on the figure's empty anchor and the title on the h3 anchor's title
        // attribute, with no anchor text.
        return "<div class=\"col-xl-3 col-md-4 col-6 item\"><figure><a href=\"/ar/actualite/" + n + "\"></a></figure>"
                + "<h3><a title=\"Mozaique " + n + "\"></a></h3><time>05/03/2021</time></div>";
    }

    private static String akher(int n) {
        // The thumb's src is relative with a leading slash, which the strip in the test above
        // matches exactly.
        return "<div class=\"item news bloc_big_news\"><div class=\"thumb\"><img src=\"/images/" + n + ".jpg\"></div>"
                + "<div class=\"desc liste_newss_\"><h3><a href=\"/ar/news/" + n + "\">Akher " + n + "</a></h3>"
                + "<span class=\"date\">05/03/2021</span></div></div>";
    }

    private static String turess(int n) {
        // The image src is protocol-relative and the title link is relative.
        return "<div class=\"teasercontainer\"><div><img class=\"teaserimage\" src=\"//www.turess.com/img/" + n + ".jpg\"></div>"
                + "<a class=\"teasertitle\" href=\"/alchourouk/" + n + "\">Turess " + n + "</a></div>";
    }

    private static String tn(int n) {
        // The anchor wraps the whole item; the title is its title attribute and the href is
        // absolute.
        return "<li class=\"infinite-post\"><a href=\"https://www.tunisienumerique.com/x/" + n + "\" title=\"TN " + n + "\">"
                + "<div class=\"archive-list-img left relative\"><img src=\"\"></div><p>Desc " + n + "</p></a></li>";
    }

    private static String mediaplus(int n) {
        // A complete item: the date and excerpt can be stripped by exact string, and the link is a
        // relative "?p=n" query.
        return "<li><img src=\"\"><div class=\"post-details\"><span class=\"date meta-item tie-icon\">5 mars 2021</span>"
                + "<h2 class=\"post-title\">Mediaplus " + n + "</h2><p class=\"post-excerpt\">Excerpt</p>"
                + "<a class=\"more-link button\" href=\"?p=" + n + "\">Lire</a></div></li>";
    }

    private static String arabesque(int n) {
        // The date is inside a fa-clock-o icon element after the title.
        return "<div class=\"post-wrap col-md-4 col-sm-6 col-xs-12\"><div class=\"post-body\">"
                + "<h3 class=\"post-title\"><a href=\"/ar/details/" + n + "\">Arabesque " + n + "</a></h3>"
                + "<i class=\"fa fa-clock-o\">05/03/2021</i></div></div>";
    }

    private static String ifm(int n) {
        // The h4 title sits inside an absolute link, followed by image and date.
        return "<div class=\"layout_3--item\"><div class=\"col-md-7 col-sm-6\"><a href=\"https://www.ifm.tn/ar/article/" + n + "\">"
                + "<h4>Ifm " + n + "</h4></a><img src=\"\"><span class=\"date\">05/03/2021</span></div></div>";
    }
}
