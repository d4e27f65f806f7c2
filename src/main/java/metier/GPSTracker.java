package metier;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import ui.fragment.PrayersFragment;

/**
 * The device position from the network and GPS providers. A new position is kept and passed to
 * the callback; a provider switched off or on is reported too. Latitude and longitude are 0 while
 * no position is known.
 */
public class GPSTracker implements LocationListener {

    /**
     * Latitude of the Kaaba in Mecca, in radians.
     */
    public static double latitudeMeque = Math.toRadians(21.4225);

    // updates at most every minute, or after 10 meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context context;
    private final PrayersFragment.LocationCallback callback;
    private LocationManager locationManager;
    private Location location;
    private double latitude;
    private double longitude;
    private boolean canGetLocation = false;

    public GPSTracker(Context context, PrayersFragment.LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Checks the providers, asks for updates from those switched on and takes the last known
     * position at once. A refused location permission ends the asking (SecurityException).
     */
    public void getLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (!canGetLocation)
            return;
        try {
            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                keep(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (location == null)
                    keep(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void keep(Location l) {
        if (l != null) {
            location = l;
            latitude = l.getLatitude();
            longitude = l.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Stops the updates.
     */
    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        keep(location);
        callback.locationDetected(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        callback.gpsDisabled();
    }

    @Override
    public void onProviderEnabled(String provider) {
        callback.gpsEnabled();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
