package model.weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The OpenWeatherMap 5-day forecast, in steps of 3 hours. q is a city in the form "City,cc", as
 * staticclass.Constants holds them; appid is the API key.
 */
public interface ApiWeather {
    @GET("data/2.5/forecast")
    Call<WeatherForecast> getForecast(@Query("q") String ville, @Query("units") String units,
                                      @Query("lang") String lang, @Query("appid") String key);
}
