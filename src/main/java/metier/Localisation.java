package metier;

/**
 * GPS coordinates of a pharmacy (the "ll" object of the database, keys latittude and longitude).
 * A latitude of -1 means the pharmacy has no coordinates.
 */
public class Localisation {
    private double latittude;
    private double longitude;

    public double getLatittude() {
        return latittude;
    }

    public double getLongitude() {
        return longitude;
    }
}
