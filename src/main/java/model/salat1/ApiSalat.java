package model.salat1;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The aladhan.com timings service: today's prayer times for a city of a country, by a
 * calculation method id.
 */
public interface ApiSalat {

    @GET("/v1/timingsByCity")
    Call<Salat> getprayers(@Query("city") String city, @Query("country") String country, @Query("method") String method);
}
