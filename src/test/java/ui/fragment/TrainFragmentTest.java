/*
 * Checks the train tab, opened by BusFragmentTest.openTab on rbTrain with train.db, by searching
 * station pairs and comparing the rows BusFragmentTest.search returns, each a departure, an
 * arrival and a trailing word.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.e.protailtunisie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import staticclass.General;
import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {

    private View screen;

    @Before
    public void setUp() throws Exception {
        // The tab is opened anew before each test.
        screen = BusFragmentTest.openTab(R.id.rbTrain, "train.db");
    }

    @Test
    public void aStationPairListsTheMetroTrainsOfTheShippedTimetable() {
        // 503 ends at Monastir, so it serves the first pair and not the second
        assertEquals(Arrays.asList("06:00 06:27 Rien", "06:30 06:57 Rien", "07:00 07:27 Rien"),
                BusFragmentTest.search(screen, "Sousse Beb Ejdid", "Monastir"));
        assertEquals(Arrays.asList("06:27 07:33 Rien", "07:27 08:33 Rien"),
                BusFragmentTest.search(screen, "Monastir", "Mahdia"));
        // The reverse direction lists its own departures, not the outbound ones swapped.
        assertEquals(Arrays.asList("06:51 07:18 Rien", "07:46 08:13 Rien", "08:21 08:48 Rien"),
                BusFragmentTest.search(screen, "Monastir", "Sousse Beb Ejdid"));
    }

    @Test
    public void aPairNoTrainServesListsNothing() {
        // A pair with the same station at both ends lists nothing.
        assertEquals(Arrays.asList(), BusFragmentTest.search(screen, "Mahdia", "Mahdia"));
    }

    @Test
    public void updateRebuildsTheTimetableFromTheShippedFiles() throws Exception {
        // The update runs a download task; the test waits until General.taskDownloadTrain is null
        // again before searching.
        screen.findViewById(R.id.btnUpdateLocal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalWeb.waitFor(() -> General.taskDownloadTrain == null);

        // The rebuilt timetable must give the same Monastir–Mahdia rows as the shipped one.
        assertEquals(Arrays.asList("06:27 07:33 Rien", "07:27 08:33 Rien"),
                BusFragmentTest.search(screen, "Monastir", "Mahdia"));
    }
}
