/*
 * Drives the prayer screen under Robolectric against pages and API answers served by LocalWeb,
 * checking where its times come from: the chosen city's page, the Aladhan timings API when that
 * page answers 404, or a computation from coordinates when the GPS button is used or there is no
 * network. Before each test, setUp starts LocalWeb, closes the database, builds fresh preferences
 * and zeroes the fragment's static position. The adhan tests turn a switch on, run AdhanJobservice
 * by hand, then read the database and the shadow AlarmManager to follow the alarm through each
 * refresh. Expected computed times come from the Adhan library with Karachi parameters and the
 * Shafi madhab, formatted through PrayersFragment.formatTime.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.choose;
import static testsupport.Views.text;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.e.protailtunisie.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import database.Database;
import metier.Alarm;
import metier.PrefManager;
import metier.SerializeHelper;
import receiver.AlarmAlertBroadcastReciever;
import services.AdhanJobservice;
import staticclass.General;
import testsupport.LocalWeb;
import testsupport.Views;
import ui.activity.EventsActivity;
import ui.activity.Pray_Activity;
import ui.activity.SeekWorkActivity;

@RunWith(RobolectricTestRunner.class)
public class PrayersFragmentTest {

    /**
     * Monastir's page; the screen's first request is this address followed by a query string, as
     * the first test asserts.
     */
    private static final String MONASTIR = "https://www.muslimpro.com/fr/Horaires-prieres-Monastir-Tunisia-2473493";
    private Application app;

    /**
     * Builds a page with one jam-solat span per time, in the order given; the tests pass Fajr,
     * sunrise, Dhuhr, Asr, Maghrib, Isha, and page() with no times gives a page without any such
     * span.
     */
    private static String page(String... times) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String t : times)
            html.append("<div class=\"d-flex justify-content-between\"><span class=\"jam-solat\">").append(t).append("</span></div>");
        return html.append("</body></html>").toString();
    }

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        Database.deactivate(); // a screen of an earlier test may have left the store open
        app = RuntimeEnvironment.getApplication();
        // as MainActivity leaves it before the home menu opens the prayer screen
        General.prefManager = new PrefManager(app);
        General.prefManager.initSharedPreference();
        // The position is static on the fragment, so a GPS test's coordinates would otherwise
        // carry over into the next test.
        PrayersFragment.latitude = 0;
        PrayersFragment.longitude = 0;
    }

    @After
    public void tearDown() {
        // Closes the store that the screen or the adhan job opened during the test.
        Database.deactivate();
    }

    private Pray_Activity openPrayers() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        Pray_Activity activity = Robolectric.buildActivity(Pray_Activity.class, new Intent(app, Pray_Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void chooseCity(Pray_Activity a, String city) {
        // Idling after the selection runs the work the spinner's listener posts for the new city.
        choose(a.findViewById(R.id.spVille), city);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The prayer screen once Monastir's page has shown its times. */
    private Pray_Activity monastirShown() throws Exception {
        LocalWeb.serve(MONASTIR, page("04:10", "05:40", "12:30", "16:05", "19:20", "20:45"));
        Pray_Activity a = openPrayers();
        chooseCity(a, "Monastir");
        // Waits on Isha, the last of the served values, so every earlier text has been set when
        // the screen is returned.
        LocalWeb.waitFor(() -> text(a, R.id.tvicha).equals("20:45"));
        return a;
    }

    @Test
    public void aCityShowsTheTimesOfItsPage() throws Exception {
        Pray_Activity a = monastirShown();
        assertEquals("04:10", text(a, R.id.tvfajr));
        assertEquals("05:40", text(a, R.id.tvsunrise));
        assertEquals("12:30", text(a, R.id.tvdhor));
        // tvsun repeats the Dhuhr value and tvsunset the Maghrib value, since the page gives no
        // separate values for them.
        assertEquals("12:30", text(a, R.id.tvsun));
        assertEquals("16:05", text(a, R.id.tvasr));
        assertEquals("19:20", text(a, R.id.tvmoghrob));
        assertEquals("19:20", text(a, R.id.tvsunset));
        assertTrue(LocalWeb.requests.get(0).startsWith(MONASTIR + "?"));
        // the city screens that share its saved position open on Monastir too
        for (Class<? extends Activity> screen : Arrays.asList(EventsActivity.class, SeekWorkActivity.class))
            assertEquals("Monastir", ((Spinner) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.spVille)).getSelectedItem().toString());
    }

    @Test
    public void withoutTheCityPageTheTimesComeFromAladhan() throws Exception {
        // Sunset (19:08) and Maghrib (19:09) differ by a minute here, so the assertions below tell
        // which field fills tvsunset and which fills tvmoghrob.
        LocalWeb.serve("http://api.aladhan.com/v1/timingsByCity", "application/json",
                "{\"code\":200,\"status\":\"OK\",\"data\":{\"timings\":{\"Fajr\":\"04:01\",\"Sunrise\":\"05:31\",\"Dhuhr\":\"12:21\","
                        + "\"Asr\":\"15:58\",\"Sunset\":\"19:08\",\"Maghrib\":\"19:09\",\"Isha\":\"20:34\"}}}");
        Pray_Activity a = openPrayers();

        chooseCity(a, "Sousse"); // its page answers 404

        // On the JVM, Retrofit answers on its own thread (on a device, on the main one), so this
        // waits for the last text the answer sets.
        LocalWeb.waitFor(() -> text(a, R.id.tvsun).equals("12:21"));
        assertEquals("04:01", text(a, R.id.tvfajr));
        assertEquals("05:31", text(a, R.id.tvsunrise));
        assertEquals("12:21", text(a, R.id.tvdhor));
        assertEquals("15:58", text(a, R.id.tvasr));
        assertEquals("19:09", text(a, R.id.tvmoghrob));
        assertEquals("19:08", text(a, R.id.tvsunset));
        assertEquals("20:34", text(a, R.id.tvicha));
        // The fallback call names the city, country tunisia and method 3.
        assertTrue(LocalWeb.requests.stream().anyMatch(r -> r.startsWith(
                "http://api.aladhan.com/v1/timingsByCity?city=Sousse&country=tunisia&method=3")));
    }

    @Test
    public void theGpsButtonComputesTheTimesOfTheDevicePosition() throws Exception {
        // Granted beforehand, so the button reads the position without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Views.position(35.7643, 10.8113);
        Pray_Activity a = openPrayers();

        a.findViewById(R.id.ibGps).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same parameters the screen must use, applied to the device's coordinates and today's
        // date.
        CalculationParameters params = CalculationMethod.KARACHI.getParameters();
        params.madhab = Madhab.SHAFI;
        PrayerTimes expected = new PrayerTimes(new Coordinates(35.7643, 10.8113), DateComponents.from(new Date()), params);
        // Hours and minutes are each passed through formatTime and joined with a colon, as the
        // screen shows them.
        assertEquals(PrayersFragment.formatTime(expected.fajr.getHours()) + ":" + PrayersFragment.formatTime(expected.fajr.getMinutes()), text(a, R.id.tvfajr));
        assertEquals(PrayersFragment.formatTime(expected.isha.getHours()) + ":" + PrayersFragment.formatTime(expected.isha.getMinutes()), text(a, R.id.tvicha));
        // After a GPS fix the saved villeind is 0 and the saved latitude is the device's, compared
        // as floats within 0.0001.
        assertEquals(0, General.prefManager.getIntSharedPreference("villeind"));
        assertEquals(35.7643f, General.prefManager.getFloatSharedPreference("lattitude"), 0.0001f);
    }

    @Test
    public void withoutANetworkACityHasTheTimesOfItsOwnPlace() throws Exception {
        // With no active network the screen cannot reach a page or the API.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Pray_Activity a = openPrayers();
        CalculationParameters params = CalculationMethod.KARACHI.getParameters();
        params.madhab = Madhab.SHAFI;
        // Houmt Souk on Djerba, and the city of Tunis
        for (Object[] city : new Object[][]{{"Djerba", 33.8758, 10.8575}, {"Tunis", 36.806389, 10.181667}}) {
            chooseCity(a, (String) city[0]);
            PrayerTimes expected = new PrayerTimes(new Coordinates((double) city[1], (double) city[2]), DateComponents.from(new Date()), params);
            // The city name is the assertion message, so a failure names the city whose Fajr
            // differs.
            assertEquals((String) city[0], PrayersFragment.formatTime(expected.fajr.getHours()) + ":" + PrayersFragment.formatTime(expected.fajr.getMinutes()), text(a, R.id.tvfajr));
        }
    }

    /**
     * Returns the epoch milliseconds of the next hour:minute: today's if strictly after now,
     * otherwise tomorrow's. At 05:00, next(4, 20) is tomorrow's 04:20; at 03:00 it is today's; a
     * time equal to now also moves to tomorrow.
     */
    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!c.after(Calendar.getInstance()))
            c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    @Test
    public void anAdhanTurnedOnIsSetAtItsTimeAndStaysOnAfterTheDailyRefresh() throws Exception {
        General.prefManager.saveStringSharedPreference("ville", "Tunis"); // the Actualités city is another
        Pray_Activity a = monastirShown();

        ((Switch) a.findViewById(R.id.switchFajr)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AdhanJobservice.class.getName(), jobs.getPendingJob(2).getService().getClassName());

        // the job runs: the day's refresh reads the page, now a new day's, then the Fajr adhan is
        // set at its new time
        LocalWeb.serve(MONASTIR, page("04:20", "05:50", "12:31", "16:06", "19:21", "20:46"));
        // The job is started directly with null parameters instead of by the scheduler.
        AdhanJobservice job = Robolectric.setupService(AdhanJobservice.class);
        job.onStartJob(null);
        // Opens the store so the test can read the alarms the job writes.
        Database.init(app);
        LocalWeb.waitFor(() -> Database.getAll().get(0).getAlarmTimeString().equals("04:20"));
        assertEquals(1, Database.getAll().get(0).getAlarmActive());
        assertTrue(shadowOf(job).getIsJobFinished());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm set = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is set for the next 04:20, the new page's Fajr.
        assertEquals(next(4, 20), set.triggerAtTime);
        // The pending intent targets the alarm receiver and carries the serialized Alarm under
        // "alarm", whose name must be fajr.
        Intent ring = shadowOf(set.operation).getSavedIntent();
        assertEquals(AlarmAlertBroadcastReciever.class.getName(), ring.getComponent().getClassName());
        assertEquals("fajr", ((Alarm) SerializeHelper.deserialize(ring.getByteArrayExtra("alarm"))).getAlarmName());

        job.onStartJob(null);
        // getNextScheduledAlarm removes the alarm it returns, so this one was set again by the
        // second run, still at 04:20.
        assertEquals(next(4, 20), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        // the next day's refresh without a network computes the times of Monastir
        General.prefManager.saveStringSharedPreference("daypray", "");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        job.onStartJob(null);
        CalculationParameters params = CalculationMethod.KARACHI.getParameters();
        params.madhab = Madhab.SHAFI;
        // Monastir's coordinates as the screen uses them offline, slightly different from those of
        // the GPS test.
        PrayerTimes monastir = new PrayerTimes(new Coordinates(35.764252, 10.811289), DateComponents.from(new Date()), params);
        assertEquals(PrayersFragment.formatTime(monastir.fajr.getHours()) + ":" + PrayersFragment.formatTime(monastir.fajr.getMinutes()),
                Database.getAll().get(0).getAlarmTimeString());
    }

    @Test
    public void aFailedAdhanRefreshIsTriedAgainAndTheLastAdhanTurnedOffNoLongerRings() throws Exception {
        Pray_Activity a = monastirShown();
        Switch fajr = a.findViewById(R.id.switchFajr);
        fajr.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the day's first run gets a page without the times; the next run reads them
        LocalWeb.serve(MONASTIR, page());
        AdhanJobservice first = Robolectric.setupService(AdhanJobservice.class);
        first.onStartJob(null);
        // The run that finds no times must still finish before the next run is started.
        LocalWeb.waitFor(() -> shadowOf(first).getIsJobFinished());
        LocalWeb.serve(MONASTIR, page("04:20", "05:50", "12:31", "16:06", "19:21", "20:46"));
        // A second run on the same day reads the page again, because the first one failed.
        Robolectric.setupService(AdhanJobservice.class).onStartJob(null);
        Database.init(app);
        LocalWeb.waitFor(() -> Database.getAll().get(0).getAlarmTimeString().equals("04:20"));

        // Fajr, the only adhan on, is turned off: the job takes its alarm back
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm in place, unlike getNextScheduledAlarm.
        assertEquals(next(4, 20), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        fajr.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupService(AdhanJobservice.class).onStartJob(null);
        // Once the job runs with Fajr off, no alarm is left scheduled.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void aGrantAskedByTheGpsButtonComputesTheTimesOfASouthWesternPosition() throws Exception {
        // No permission is granted yet, so the click must ask for it.
        Views.position(-34.6037, -58.3816);
        Pray_Activity a = openPrayers();

        a.findViewById(R.id.ibGps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is read back, granted, and its result handed to the activity as the system
        // would.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        CalculationParameters params = CalculationMethod.KARACHI.getParameters();
        params.madhab = Madhab.SHAFI;
        PrayerTimes expected = new PrayerTimes(new Coordinates(-34.6037, -58.3816), DateComponents.from(new Date()), params);
        assertEquals(PrayersFragment.formatTime(expected.fajr.getHours()) + ":" + PrayersFragment.formatTime(expected.fajr.getMinutes()), text(a, R.id.tvfajr));
        // The negative latitude is saved unchanged.
        assertEquals(-34.6037f, General.prefManager.getFloatSharedPreference("lattitude"), 0.0001f);
    }
}
