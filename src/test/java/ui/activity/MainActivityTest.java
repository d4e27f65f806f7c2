/*
 * Drives the launcher into the home tab and checks what the home tab sets up and opens. Each test
 * goes through start, which runs the launcher, advances the main looper past its 3 second delay
 * and builds the home screen from the intent the launcher started, so launch extras reach it. The
 * launcher and the sport screen write the shared Constants fields page, fragment and sport, so
 * these are reset before and after every test, keeping one test's push from steering another.
 * Feeds come from the local web server, and tiles are reached through tile.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.jama.carouselview.CarouselView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import metier.ParserTest;
import metier.PrefManager;
import services.RadioService;
import staticclass.Constants;
import testsupport.LocalWeb;
import ui.fragment.FirstFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Picasso's provider is not installed by Robolectric (library manifests are not merged).
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = RuntimeEnvironment.getApplication();
        Constants.page = -1;
        Constants.fragment = -1;
        Constants.sport = 0;
    }

    @After
    public void tearDown() {
        Constants.page = -1;
        Constants.fragment = -1;
        Constants.sport = 0;
    }

    /** The launcher with this intent; after its 3 s splash, the home screen it starts. */
    private HomeScreenActivity start(Intent launch) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This is virtual time only: idleFor runs the delayed launch without waiting 3 real
        // seconds, and a shorter advance would leave no started activity, so next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Building from the started intent rather than a plain one carries the launch extras into
        // the home screen.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the bound view of a menu tile. Scrolling and then idling makes the list bind that
     * holder first, because the lookup can return null for a position that has not been laid out.
     */
    private static View tile(RecyclerView rvMenu, int position) {
        rvMenu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rvMenu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSplashSchedulesTheJobsAndOpensTheHomeTabWithTwelveTilesAndTheDataFileSlides() {
        // A city name is stored before launch, so the splash starts with a city preference already
        // in place.
        PrefManager prefs = new PrefManager(app);
        prefs.initSharedPreference();
        prefs.saveStringSharedPreference(Constants.C_NOMVILLE, "Sousse");

        HomeScreenActivity home = start(new Intent(app, MainActivity.class));

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Ids 1 and 2 are the jobs the splash must schedule, and getPendingJob returns null for an
        // id never scheduled, so a missing job fails on the next call.
        JobInfo news = scheduler.getPendingJob(1);
        assertEquals("services.FecthNewsService", news.getService().getClassName());
        // 45 × 60 × 1000 = 2,700,000 ms between news jobs.
        assertEquals(45 * 60 * 1000L, news.getIntervalMillis());
        assertEquals("services.AdhanJobservice", scheduler.getPendingJob(2).getService().getClassName());

        RecyclerView rvMenu = home.findViewById(R.id.rvMenu);
        assertEquals(12, rvMenu.getAdapter().getItemCount());
        // Tiles 0 and 11 are the first and last of the twelve, which pins both ends of the menu
        // order.
        assertEquals("Sport", ((TextView) tile(rvMenu, 0).findViewById(R.id.tvMenu)).getText().toString());
        assertEquals("Evénements", ((TextView) tile(rvMenu, 11).findViewById(R.id.tvMenu)).getText().toString());
        ViewFlipper slides = home.findViewById(R.id.viewFlipper_slide_show);
        assertEquals(3, slides.getChildCount());
        assertTrue(slides.isFlipping());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachMenuTileOpensItsScreen() {
        // The radio screen binds RadioService: the system would hand it the service's binder.
        Intent bind = new Intent(app, RadioService.class);
        RadioService radio = Robolectric.buildService(RadioService.class, bind).create().get();
        // Registers the created service's binder for the RadioService component, so a bindService
        // call from the radio screen connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), radio.onBind(bind));
        HomeScreenActivity home = start(new Intent(app, MainActivity.class));
        RecyclerView rvMenu = home.findViewById(R.id.rvMenu);
        // The order matches the tile positions: tile i must open screens[i].
        Class<?>[] screens = {UsmActivity.class, ListRadioActivity.class, SourceChaineActivity.class,
                AutoActivity.class, ChangeActivity.class, NewsActivity.class, Activity_Pharmacie.class,
                TransportActivity.class, Pray_Activity.class, SeekWorkActivity.class,
                WeatherForcastActivity.class, EventsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The click goes to the tile's cvnews card. getNextStartedActivity then takes the
            // intent it started, so each pass sees only its own tile's intent.
            tile(rvMenu, i).findViewById(R.id.cvnews).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // and the screen comes up
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The class name is the failure message, so a screen that finishes itself on start is
            // named.
            assertFalse(screens[i].getName(), screen.isFinishing());
        }
    }

    @Test
    public void aChannelFeedFillsTheCarouselNewestFirstAndLirePlaysTheVideo() throws Exception {
        LocalWeb.start();
        // The channel feed request is answered locally with the parser test's sample feed, so the
        // carousel content is fixed.
        LocalWeb.serve("https://www.youtube.com/feeds/videos.xml?channel_id=UC3KLPykZy_Mp2T_PEN-F2Kw",
                "application/atom+xml; charset=utf-8", ParserTest.FEED);

        HomeScreenActivity home = start(new Intent(app, MainActivity.class));

        CarouselView carousel = home.findViewById(R.id.carouselView);
        // The carousel keeps its items in a RecyclerView as its first child. The wait ends only
        // when both entries are in the adapter and the second has a bound holder, because the list
        // fills only after the feed is fetched.
        RecyclerView items = (RecyclerView) carousel.getChildAt(0);
        LocalWeb.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2
                && items.findViewHolderForAdapterPosition(1) != null);
        View newest = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nouvelle vidéo", ((TextView) newest.findViewById(R.id.tvTitre)).getText().toString());
        assertEquals("Ancienne vidéo", ((TextView) items.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvTitre)).getText().toString());
        assertEquals(3, LocalWeb.requests.size());

        // Lire on the newest entry starts the web-view video screen with an embed address as
        // urltoLoad.
        newest.findViewById(R.id.btnLire).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("https://www.youtube.com/embed/bbbb2222", live.getStringExtra("urltoLoad"));
    }

    @Test
    public void aPushedPageOpensTheNewsScreenAndASportNotificationTheSportScreenWhichConsumesIt() {
        // A push's data extras are strings.
        HomeScreenActivity home = start(new Intent(app, MainActivity.class).putExtra("page", "3").putExtra("fragment", "1"));
        // The string extras come out as numbers: page as an Integer and fragment as an int.
        assertEquals(Integer.valueOf(3), Constants.page);
        assertEquals(1, Constants.fragment);
        assertEquals(NewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Cleared so that the second launch is not sent to the news screen again by the leftover
        // page value.
        Constants.page = -1;

        home = start(new Intent(app, MainActivity.class).putExtra("sport", true));
        // The boolean sport extra becomes the flag value 1, and the home tab then starts the sport
        // screen.
        assertEquals(1, Constants.sport);
        Intent sport = shadowOf(home).getNextStartedActivity();
        assertNotNull(sport);
        assertEquals(UsmActivity.class.getName(), sport.getComponent().getClassName());
        // Setting up the sport screen puts the flag back to 0, so the notification acts only once.
        Robolectric.buildActivity(UsmActivity.class, sport).setup();
        assertEquals(0, Constants.sport);
    }

    @Test
    public void aHomeTabRebuiltByTheSystemShowsItsTilesAndSlides() {
        // Built with no launch intent, so no splash path feeds the tab.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // as the system rebuilds the tab after a rotation: through the empty constructor
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new FirstFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment alone still fills 12 tiles and 3 slides.
        assertEquals(12, ((RecyclerView) home.findViewById(R.id.rvMenu)).getAdapter().getItemCount());
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.viewFlipper_slide_show)).getChildCount());
    }
}
