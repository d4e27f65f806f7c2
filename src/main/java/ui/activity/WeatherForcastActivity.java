package ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import model.weather.ApiWeather;
import model.weather.WeatherForecast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import staticclass.Constants;

import ui.adapter.WeatherAdapter;

/**
 * The 5-day forecast of the city chosen in the spinner, read from OpenWeatherMap through Retrofit.
 * Position 0 of the spinner is the prompt and fetches nothing.
 */
public class WeatherForcastActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * In the order of the string-array villes_meteo, whose position p (from 1) names VILLES[p-1].
     */
    private static final String[] VILLES = {Constants.CITY_SOUSSE, Constants.CITY_BENAROUS, Constants.CITY_MONASTIR,
            Constants.CITY_NABEUL, Constants.CITY_SFAX, Constants.CITY_BIZERTE, Constants.CITY_TUNIS,
            Constants.CITY_TATOUINE, Constants.CITY_BEJA, Constants.CITY_MANNOUBA, Constants.CITY_GABES,
            Constants.CITY_GAFSA, Constants.CITY_JENDOUBA, Constants.CITY_KAIROUAN, Constants.CITY_KEBILI,
            Constants.CITY_KEF, Constants.CITY_MAHDIA, Constants.CITY_KASSERINE, Constants.CITY_SILIANA,
            Constants.CITY_SIDIBOUZID, Constants.CITY_ZAGOUANE, Constants.CITY_MEDENINE, Constants.CITY_TOZEUR};

    private Spinner spVille;
    private RecyclerView rvWeather;
    private WeatherAdapter weatherAdapter;
    private List<WeatherForecast.Prevision> lstPrevision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forcast);
        spVille = findViewById(R.id.spVilleMeteo);
        rvWeather = findViewById(R.id.rvWeather);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWeather.setLayoutManager(layoutManager);
        rvWeather.addItemDecoration(new DividerItemDecoration(rvWeather.getContext(), layoutManager.getOrientation()));
        lstPrevision = new ArrayList<>();
        weatherAdapter = new WeatherAdapter(this, lstPrevision);
        rvWeather.setAdapter(weatherAdapter);

        spVille.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The previous city's rows go at once; the new ones come with the answer.
        lstPrevision.clear();
        weatherAdapter.notifyDataSetChanged();
        if (position > 0)
            getForecast(VILLES[position - 1]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The callback runs on the main thread, so the list and the views are touched
     * there. A refusal (any non-2xx answer, e.g. an unknown key) or a failure shows the Toast and
     * leaves the list empty.
     */
    private void getForecast(String ville) {
        Retrofit retro = new Retrofit.Builder().baseUrl(getString(R.string.weather_api_url))
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiWeather api = retro.create(ApiWeather.class);
        api.getForecast(ville, "metric", "fr", getString(R.string.weather_api_key)).enqueue(new Callback<WeatherForecast>() {
            @Override
            public void onResponse(Call<WeatherForecast> call, Response<WeatherForecast> response) {
                if (response.isSuccessful()) {
                    lstPrevision.clear();
                    lstPrevision.addAll(response.body().getList());
                    weatherAdapter.notifyDataSetChanged();
                } else
                    showError();
            }

            @Override
            public void onFailure(Call<WeatherForecast> call, Throwable t) {
                showError();
            }
        });
    }

    private void showError() {
        Toast.makeText(this, R.string.weather_error, Toast.LENGTH_LONG).show();
    }
}
