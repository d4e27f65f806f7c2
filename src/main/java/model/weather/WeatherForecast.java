package model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The part of the forecast answer the screen shows: for each step, its date and time, its
 * temperature and its description. Gson fills the fields from the JSON names.
 */
public class WeatherForecast {
    private List<Prevision> list;

    public List<Prevision> getList() {
        return list;
    }

    public static class Prevision {
        @SerializedName("dt_txt")
        private String date;
        private Main main;
        private List<Weather> weather;

        public String getDate() {
            return date;
        }

        public double getTemp() {
            return main.temp;
        }

        /** The first description of the step. */
        public String getDescription() {
            return weather.get(0).description;
        }
    }

    static class Main {
        double temp;
    }

    static class Weather {
        String description;
    }
}
