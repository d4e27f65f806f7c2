/*
 * Opens TransportActivity on its bus radio tab, waits for the first-run timetable import to fill
 * traintunis.db, then searches station pairs and compares the listed rows. search picks both
 * stations, taps Search, and lays the RecyclerView out by hand so every adapter item has a child
 * view. Each row is returned as departure time, arrival time and remark joined by spaces. openTab
 * and search are static and take the screen view, so they hold no test state.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.choose;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import database.DbTrain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import staticclass.General;
import testsupport.LocalWeb;
import ui.activity.TransportActivity;

@RunWith(RobolectricTestRunner.class)
public class BusFragmentTest {

    private View screen;

    /** Opens Transport, picks the given tab and lets the first-run import of the raw files end. */
    static View openTab(int radio, String dbName) throws Exception {
        // The task field is static and outlives each test's activity, so it is cleared before the
        // wait below relies on it turning null.
        General.taskDownloadTrain = null;
        TransportActivity activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        activity.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalWeb.waitFor(() -> General.taskDownloadTrain == null);
        // Fails here, rather than in a search, if the import did not produce the named database.
        assertTrue(DbTrain.databaseExist(RuntimeEnvironment.getApplication(), dbName));
        return activity.getSupportFragmentManager().findFragmentById(R.id.frLayout).getView();
    }

    /** Picks both stations by name, taps Search and returns the rows as "depart arrivee remarque". */
    static List<String> search(View screen, String depart, String arrivee) {
        choose(screen.findViewById(R.id.spDepart), depart);
        choose(screen.findViewById(R.id.spArrivee), arrivee);
        screen.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = screen.findViewById(R.id.rvTrain);
        // Without an explicit measure and layout no row views are attached under Robolectric and
        // getChildCount stays 0. The 5000-pixel height leaves room for every expected row, which
        // the count check below relies on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvHeureDepart)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvHeureArrivee)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvRemarque)).getText());
        }
        // Fails if some adapter items got no child view, for example when more rows exist than fit
        // in 5000 pixels.
        assertEquals(rv.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh bus tab backed by traintunis.db.
        screen = openTab(R.id.rbBus, "traintunis.db");
    }

    /**
     * Expected rows come from the timetable files shipped with the app, so these strings must
     * change with those files.
     */
    @Test
    public void aStationPairListsTheSuburbanTrainsOfTheShippedTimetable() {
        // 103** passes Sidi Rzigue without stopping
        assertEquals(Arrays.asList("05:10 05:22 A", "06:10 06:22 A"), search(screen, "Tunis ville", "Sidi Rzigue"));
        // the other direction comes from the second file, ** trains are remarked B
        assertEquals(Arrays.asList("05:00 05:51 A", "05:30 06:04 B", "06:00 06:51 A"), search(screen, "Erriadh", "Tunis ville"));
    }

    @Test
    public void aPairNoTrainServesListsNothing() {
        // The same station at both ends matches no train, and search then returns an empty list,
        // not an error.
        assertEquals(Arrays.asList(), search(screen, "Rades", "Rades"));
    }
}
