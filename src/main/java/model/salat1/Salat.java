/*
 * Gson maps the timings answer onto three nested classes: Salat carries the status code and data,
 * Data carries timings, and Timings carries each named time as text. Fields absent from the JSON
 * stay null, so getData() or getTimings() can return null when the answer has no such object.
 */
package model.salat1;

import com.google.gson.annotations.SerializedName;

/**
 * The aladhan.com answer: {"code":200,"data":{"timings":{"Fajr":"04:12",...}}}. Code 200 means
 * the timings are there.
 */
public class Salat {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The "data" object, of which only "timings" is read; Gson skips its other keys.
     */
    public static class Data {
        @SerializedName("timings")
        private Timings timings;

        public Timings getTimings() {
            return timings;
        }
    }

    /**
     * The day's times as "HH:mm" texts; the JSON keys are capitalised.
     */
    public static class Timings {
        @SerializedName("Fajr")
        private String fajr;
        @SerializedName("Sunrise")
        private String sunrise;
        @SerializedName("Dhuhr")
        private String dhuhr;
        @SerializedName("Asr")
        private String asr;
        /**
         * Sunset and Maghrib are separate keys of the answer and are read separately.
         */
        @SerializedName("Sunset")
        private String sunset;
        @SerializedName("Maghrib")
        private String maghrib;
        @SerializedName("Isha")
        private String isha;

        public String getFajr() {
            return fajr;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getDhuhr() {
            return dhuhr;
        }

        public String getAsr() {
            return asr;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMaghrib() {
            return maghrib;
        }

        public String getIsha() {
            return isha;
        }
    }
}
