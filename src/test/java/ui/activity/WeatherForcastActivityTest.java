/*
 * Checks that choosing a city in WeatherForcastActivity's spinner sends one forecast request to
 * the OpenWeatherMap forecast address and turns the JSON answer into one row per list entry,
 * showing date, rounded temperature and description. setUp starts LocalWeb and turns on
 * Robolectric's real spinner selection; tearDown turns it off again.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.Views.layOut;
import static testsupport.Views.text;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class WeatherForcastActivityTest {

    /**
     * LocalWeb serves this base address; the request adds its query to it.
     */
    private static final String FORECAST = "http://api.openweathermap.org/data/2.5/forecast";

    @Before
    public void setUp() throws Exception {
        LocalWeb.start();
        // A selection notifies the listener once, from the layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so that other test classes get Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aCityShowsTheForecastRowsOfTheAnswer() throws Exception {
        LocalWeb.serve(FORECAST, "application/json", "{\"cod\":\"200\",\"list\":["
                + "{\"dt_txt\":\"2024-07-05 12:00:00\",\"main\":{\"temp\":31.6},\"weather\":[{\"description\":\"ciel dégagé\"}]},"
                + "{\"dt_txt\":\"2024-07-05 15:00:00\",\"main\":{\"temp\":29.2},\"weather\":[{\"description\":\"peu nuageux\"}]}]}");
        WeatherForcastActivity activity = Robolectric.buildActivity(WeatherForcastActivity.class).setup().get();
        Spinner spVille = activity.findViewById(R.id.spVilleMeteo);

        // Selecting index 1 notifies the listener, which asks for that city's forecast.
        spVille.setSelection(1);
        RecyclerView rv = activity.findViewById(R.id.rvWeather);
        // On the JVM, Retrofit answers on its own thread (on a device, on the main one), so this
        // waits for the rows the answer sets.
        LocalWeb.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        assertEquals("Sousse", spVille.getSelectedItem().toString());
        // The city and country go in one q value, its comma sent as %2C.
        assertEquals(FORECAST + "?q=Sousse%2Ctn&units=metric&lang=fr&appid=", LocalWeb.requests.get(0).split("\t")[0]);
        layOut(rv);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024-07-05 12:00:00", text(first, R.id.tvWeatherDate));
        // Temperatures are rounded, not truncated: 31.6 shows as 32 and 29.2 as 29.
        assertEquals("32 °C", text(first, R.id.tvWeatherTemp));
        assertEquals("ciel dégagé", text(first, R.id.tvWeatherDesc));
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2024-07-05 15:00:00", text(second, R.id.tvWeatherDate));
        assertEquals("29 °C", text(second, R.id.tvWeatherTemp));
        // A successful answer shows no toast.
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
