/*
 * Runs FecthNewsService as a scheduled job against pages served by LocalWeb and checks the
 * notifications it posts. setUp starts LocalWeb and resets the Constants statics that a
 * notification tap sets. serveTodaysPages, akher and serveShems register one search page per site,
 * with titles dated today in each site's own date format. runJob starts the job, then waits until
 * its asynchronous tasks are done and the job has reported itself finished. The single test runs
 * the job three times on changing pages, then follows one notification tap from the splash screen
 * to the news screen.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import metier.PrefManager;
import staticclass.Constants;
import testsupport.LocalWeb;
import ui.activity.HomeScreenActivity;
import ui.activity.MainActivity;
import ui.activity.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class FecthNewsServiceTest {
    /**
     * French month names by Calendar month index, for the served dates written out in words.
     */
    private static final String[] MOIS = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet",
            "août", "septembre", "octobre", "novembre", "décembre"};
    /**
     * These search terms stay percent-encoded because LocalWeb matches the raw, still-encoded
     * request path against the registered URL.
     */
    private static final String SOUSSE = "%D8%B3%D9%88%D8%B3%D8%A9";
    private static final String SAHLI = "%D8%A7%D9%84%D8%B3%D8%A7%D8%AD%D9%84%D9%8A";
    private static final String AKHER_TEAM = "http://www.akherkhabaronline.com/ar/recherche/%D8%A7%D9%84%D9%86%D8%AC%D9%85%20" + SAHLI;

    private Application app;
    /**
     * Set by runJob's marker task on the main looper. It is a field because the anonymous class
     * cannot assign a local variable.
     */
    private boolean tasksDone;

    @Before
    public void setUp() throws Exception {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = RuntimeEnvironment.getApplication();
        LocalWeb.start();
        // Statics that handling a notification tap sets; starting from -1, -1 and 0 makes the
        // tap's values visible in the asserts.
        Constants.page = -1;
        Constants.fragment = -1;
        Constants.sport = 0;
    }

    @After
    public void tearDown() {
        // Reset again so the tap at the end of the test leaves nothing behind for other tests.
        Constants.page = -1;
        Constants.fragment = -1;
        Constants.sport = 0;
    }

    /** One search page per site, each with one title dated today (the markup the job's selectors read). */
    private void serveTodaysPages() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so m runs from 1 to 12 and MOIS[m - 1] is its name. For
        // example, m = 8 gives août, and the slash-separated date pads it as 08.
        int d = c.get(Calendar.DAY_OF_MONTH), m = c.get(Calendar.MONTH) + 1, y = c.get(Calendar.YEAR);
        LocalWeb.serve("https://www.nessma.tv/ar/search?s=" + SOUSSE,
                "<div class=\"post medium-post \"><span class=\"publish-date\">le " + d + " " + MOIS[m - 1] + "</span>"
                        + "<h2 class=\"entry-title\">Titre Nessma</h2></div>");
        LocalWeb.serve("https://www.jawharafm.net/ar/recherche/87/" + SOUSSE,
                "<div class=\"elem_ev\"><span class=\"etiquet \">أخبار</span>"
                        + "<span class=\"dat_ev\">" + y + "/" + String.format("%02d/%02d", m, d) + " 10:00</span>"
                        + "<div class=\"titr_ev\"><a href=\"/ar/a/1\">Titre Jawhara</a></div></div>");
        serveShems(SOUSSE, "Titre Shems");
        // Akher Khabar's city search, then its search for team 3 (the favourite team's news).
        LocalWeb.serve("http://www.akherkhabaronline.com/ar/recherche/" + SOUSSE, akher("Titre Akher"));
        LocalWeb.serve(AKHER_TEAM, akher("Equipe Un", "Equipe Deux"));
    }

    /** An Akher Khabar search page: items dated today in its fifth news list. */
    private static String akher(String... titles) {
        Calendar c = Calendar.getInstance();
        // Four empty newsList blocks put the items in the fifth block.
        StringBuilder page = new StringBuilder("<div class=\"newsList\"></div><div class=\"newsList\"></div><div class=\"newsList\"></div>"
                + "<div class=\"newsList\"></div><div class=\"newsList\">");
        for (String title : titles)
            page.append("<div class=\"row item\"><span class=\"date\">").append(c.get(Calendar.DAY_OF_MONTH)).append(" ")
                    .append(MOIS[c.get(Calendar.MONTH)]).append(" ").append(c.get(Calendar.YEAR))
                    .append("</span><p class=\"smText\">").append(title).append("</p></div>");
        return page.append("</div>").toString();
    }

    private void serveShems(String search, String title) {
        Calendar c = Calendar.getInstance();
        LocalWeb.serve("https://www.shemsfm.net/ar/recherche/" + search,
                "<div class=\"col-xs-12 col-sm-12 col-md-9\"><div class=\"item\"><span class=\"date\">"
                        + String.format("%02d.%02d.%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR))
                        + "</span><div class=\"title\"><a title=\"" + title + "\" href=\"/ar/a/1\">x</a></div></div></div>");
    }

    /**
     * Starts the job as JobScheduler does, then waits for its tasks (they run one after another);
     * the job stays running until they are done.
     */
    private void runJob() throws Exception {
        FecthNewsService service = Robolectric.buildService(FecthNewsService.class).create().get();
        // true means the work goes on after onStartJob returns, so the test has to wait for it.
        assertEquals(true, service.onStartJob(null));
        tasksDone = false;
        // Executed on AsyncTask's default serial executor, this empty task starts only after the
        // tasks already queued there. Its onPostExecute then sets tasksDone on the main looper.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                tasksDone = true;
            }
        }.execute();
        LocalWeb.waitFor(() -> tasksDone);
        // Robolectric records jobFinished, so this proves the job reported its end by the time the
        // tasks completed.
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing big text into "null", so a mismatch fails the
        // assertEquals instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void oneRunNotifiesTodaysTitlesOncePerSourceAndATapOpensTheRegionNewsTab() throws Exception {
        PrefManager prefs = new PrefManager(app);
        prefs.initSharedPreference();
        prefs.saveStringSharedPreference(Constants.C_NOMVILLE, "Sousse");
        // Team index 3 is the team whose searches AKHER_TEAM and serveShems(SAHLI, ...) answer.
        prefs.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, 3);
        serveTodaysPages();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        runJob();

        // There is one notification per source: ids 0 to 3 for the four city searches and 4 for
        // the team search. getNotification takes the id, and each body has one line per new title,
        // a newline followed by two stars.
        assertEquals(5, shadowOf(nm).size());
        assertEquals("\n** Titre Akher", text(shadowOf(nm).getNotification(0)));
        assertEquals("\n** Titre Jawhara", text(shadowOf(nm).getNotification(1)));
        assertEquals("\n** Titre Shems", text(shadowOf(nm).getNotification(2)));
        assertEquals("\n** Titre Nessma", text(shadowOf(nm).getNotification(3)));
        // Akher Khabar's team titles (Shems's team search answers 404 here).
        assertEquals("\n** Equipe Un\n** Equipe Deux", text(shadowOf(nm).getNotification(4)));
        // LocalWeb logs each request with its User-Agent after a tab, so this checks the header
        // the job sends.
        assertTrue(LocalWeb.requests.get(0).endsWith("\tMozilla/5.0"));
        // The saved intent of notification 1, kept to follow its tap at the end of the test.
        Intent tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        // Each tap carries its own notification's extras: Shems's row, the team's Sport screen.
        assertEquals(1, shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent().getIntExtra("fragment", -1));
        assertTrue(shadowOf(shadowOf(nm).getNotification(4).contentIntent).getSavedIntent().getBooleanExtra("sport", false));

        // A second run on the same pages finds every title in its file: nothing new is posted.
        nm.cancelAll();
        runJob();
        assertEquals(0, shadowOf(nm).size());
        // Each run makes six requests: four city searches and two team searches, one of which
        // answers 404. Two runs therefore give 12, and the second run fetched every page again yet
        // posted nothing.
        assertEquals(12, LocalWeb.requests.size());

        // Both team searches then find a new title: each keeps its own notification.
        serveShems(SAHLI, "Titre Equipe");
        // serve replaces the page registered under the same URL; Equipe Un stays and Equipe Trois
        // is new.
        LocalWeb.serve(AKHER_TEAM, akher("Equipe Un", "Equipe Trois"));
        runJob();
        assertEquals(2, shadowOf(nm).size());
        // Id 4 is posted again with only the title not seen before. Id 5 is the second team
        // search, whose page answered 404 until now.
        assertEquals("\n** Equipe Trois", text(shadowOf(nm).getNotification(4)));
        assertEquals("\n** Titre Equipe", text(shadowOf(nm).getNotification(5)));

        // The tap on Jawhara's notification goes through the splash to the news screen's region
        // tab, with Jawhara's row chosen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Advances the main looper's clock three seconds, so work MainActivity posted with a
        // delay, such as starting HomeScreenActivity, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // The tap's extras end up in the Constants statics, which is why setUp and tearDown reset
        // them.
        assertEquals(Integer.valueOf(0), Constants.page);
        assertEquals(Constants.FRAGMENT_JAWHRAFM, Constants.fragment);
        HomeScreenActivity homeScreen = Robolectric.buildActivity(HomeScreenActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen, built from the intent the splash started, itself starts NewsActivity
        // once its looper work has run.
        Intent news = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull(news);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
    }
}
