/*
 * Turns a compass dial and a qibla arrow with the device heading, and works out the qibla bearing
 * for a position. The bearing comes from GPSTracker after the GPS button's permission check, from
 * the coordinates in Pray_Activity, or from a fixed default coordinate. It is stored in
 * SharedPreferences under Constants.C_QUIBLA. Each Compass azimuth turns the dial by the heading
 * and the arrow by the heading plus that stored bearing, so the stored value is the only link
 * between location and drawing. GPSTracker reports back through the LocationCallback methods,
 * which update the coordinate text.
 */
package ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;
import com.google.android.material.snackbar.Snackbar;

import metier.Compass;
import metier.GPSTracker;

import staticclass.Constants;

import ui.activity.Pray_Activity;

public class MequeFragment extends Fragment implements PrayersFragment.LocationCallback {

    private TextView text_up,text_down;
    private ImageView ivcompass,ivquibla;
    private ImageButton ibGps;
    private Compass compass;
    /**
     * Last heading drawn, in degrees; it is the start angle of the next rotation, so each
     * animation continues from where the previous one ended.
     */
    private float currentAzimuth;
    /**
     * Null until fetch_GPS first runs, then reused for every later fetch.
     */
    private GPSTracker gps;
    /**
     * Opened in onViewCreated; the file and the key are both named Constants.C_QUIBLA.
     */
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meque, container, false);
    }
    @Override
    public void locationDetected(final Location location) {
        // Reads the coordinates from gps, not from the location argument, posts the text to the UI
        // thread, and then recomputes the bearing through setupQuibla. Any exception here is
        // dropped.
        try{
            final double latitude = gps.getLatitude();
            final double longitude = gps.getLongitude();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude) + ": " + latitude
                            + getResources().getString(R.string.longitude) + ": " + longitude);
                }
            });
            setupQuibla();
        }catch(Exception e){
        }
    }

    @Override
    public void gpsDisabled() {
        // Only the lower text changes; the stored bearing and the arrow stay as they were.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text_down.setText(getResources().getString(R.string.gpsplz));
            }
        });
    }

    @Override
    public void gpsEnabled() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text_down.setText(getResources().getString(R.string.locationunready));
            }
        });
    }

    /**
     * requestCode is what onRequestPermissionsResult matches. Only 0 is handled there, and 0 is
     * what the GPS button passes. If the permission is already held, this goes straight to
     * fetch_GPS.
     */
    public void checkPermission(String permission,int requestCode){
        if(ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_DENIED){

            // Requesting the permission; the fragment's own request brings the answer to its
            // onRequestPermissionsResult
            requestPermissions(new String[] { permission },
                    requestCode);
        }
        else {
            fetch_GPS();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);

        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                fetch_GPS();
            }
            else {

                text_down.setText(getResources().getString(R.string.permission_not_garanted));
            }
        }

    }



    /**
     * The views are found before the Compass listener is set, because its callbacks animate
     * ivcompass and ivquibla; prefs is opened before the first SaveFloat, which writes through it.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivcompass=(ImageView) view.findViewById(R.id.ivboussoule);
        ibGps=view.findViewById(R.id.ivGps);
        ivquibla=view.findViewById(R.id.ivquibla);
        text_up=view.findViewById(R.id.text_up);
        text_down=view.findViewById(R.id.text_down);
        ibGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,0);
            }
        });
        compass = new Compass(getContext());
        prefs = getContext().getSharedPreferences(
                Constants.C_QUIBLA, Context.MODE_PRIVATE);
        // Stores the bearing for the default coordinate at once, so the arrow has an offset before
        // any location is known.
        SaveFloat(Constants.C_QUIBLA,degreeQuibla(10.196500,Math.toRadians(36.858898)));
        Compass.CompassListener cl = new Compass.CompassListener() {

        @Override
            public void onNewAzimuth(final float azimuth) {
                adjustGambarDial(azimuth);
                adjustArrowQiblat(azimuth);
            }
        };
        compass.setListener(cl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * apply writes in the background but updates the in-memory preferences at once, so a GetFloat
     * right after it sees the new value.
     */
    public void SaveFloat(String tag,Float el) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putFloat(tag, el);
        edt.apply();
    }
    /**
     * Returns 0 when nothing is stored under tag.
     */
    public Float GetFloat(String tag){
        return prefs.getFloat(tag,0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start is called from both onStart and onResume, and stop from both onPause and onStop,
        // so Compass gets each call twice in a row on a normal pass through the lifecycle.
        if(compass != null){
            compass.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(compass != null){
            compass.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(compass !=null)

            compass.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(compass != null){
            compass.stop();
        }
    }


    /**
     * Picks the position in this order: GPS when its longitude is not 0, else Pray_Activity's
     * selected coordinates when their longitude is not 0, else the default coordinate. Only
     * longitude is tested, so GPS at latitude 30, longitude 0 falls through to the next source.
     * Float.compare treats -0.0 as different from 0, so -0.0 counts as a real longitude.
     */
    private void setupQuibla(){
        if(Float.compare((float)gps.getLongitude(), 0) == 0){
            if(Float.compare((float)Pray_Activity.longitudeSelected,0)!=0){
                SaveFloat(Constants.C_QUIBLA,degreeQuibla(Pray_Activity.longitudeSelected,Math.toRadians(Pray_Activity.latitudeSelected)));
                text_up.setText(GetFloat(Constants.C_QUIBLA)+ " ° VS Nord");
                text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude) + ": " + Pray_Activity.latitudeSelected
                        + getResources().getString(R.string.longitude) + ": " + Pray_Activity.longitudeSelected);
            }else{
                SaveFloat(Constants.C_QUIBLA,degreeQuibla(10.196500,Math.toRadians(36.858898)));
                text_up.setText(GetFloat(Constants.C_QUIBLA)+ " ° VS Nord\n position par défaut Tunisie ou Activez votre GPS SVP et patientez");
                text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude) + " : " +"36.858898"+ " "+ getResources().getString(R.string.longitude) + " : " + "10.196500");
            }
        }
        else{
            SaveFloat(Constants.C_QUIBLA,degreeQuibla(gps.getLongitude(),Math.toRadians(gps.getLatitude())));
            text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude) + " : " +gps.getLatitude() + getResources().getString(R.string.longitude) + " : " +gps.getLongitude());
            text_up.setText(GetFloat(Constants.C_QUIBLA)+ " ° VS Nord");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the code that showSettingsAlert uses for the location settings screen. fetch_GPS
        // calls that dialog only after it has created gps, so gps is set here. The location is
        // refreshed before deciding between fetching and the snackbar.
        if(requestCode == 1){
        gps.getLocation();
        if(gps.canGetLocation()) {
            fetch_GPS();
        }
        else{
            Snackbar.make(getActivity().findViewById(R.id.mainPrayerView), " GPS désactivé ", Snackbar.LENGTH_LONG).show();
        }}
    }

    /**
     * ctx supplies the dialog and its strings. The positive button starts the settings screen
     * through this fragment, so the result returns to its onActivityResult.
     */
    public void showSettingsAlert(Context ctx) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);

        alertDialog.setTitle(ctx.getResources().getString(R.string.gps_settings_title));
        alertDialog.setMessage(ctx.getResources().getString(R.string.gps_settings_text));
        alertDialog.setPositiveButton(ctx.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
            }
        });

        alertDialog.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Rotates the dial about its centre from the old heading to the new one, both negated so the
     * dial turns against the device. With currentAzimuth 10 and azimuth 40, it turns from -10 to
     * -40 degrees. setFillAfter keeps the final angle on screen between events.
     */
    public void adjustGambarDial(float azimuth){
        Animation animation = new RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentAzimuth = azimuth;

        animation.setDuration(500); // half a second
        animation.setRepeatCount(0); // No longer than once
        animation.setFillAfter(true);

        ivcompass.startAnimation(animation);
    }

    /**
     * The arrow starts at the stored bearing offset from currentAzimuth and ends at the same
     * bearing offset from -azimuth, so it points to the qibla on the turned dial. By this point
     * adjustGambarDial has already set currentAzimuth on the same sensor event, because the
     * listener calls it first.
     */
    public void adjustArrowQiblat(float azimuth){
        // Read on every sensor event, so a bearing saved by fetch_GPS or setupQuibla shows on the
        // next azimuth without the listener being set again.
        float defaultQiblat = GetFloat(Constants.C_QUIBLA);
        Animation animation = new RotateAnimation(
                -currentAzimuth + defaultQiblat,
                -azimuth + defaultQiblat,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentAzimuth = azimuth;

		animation.setDuration(500); // half a second
        animation.setRepeatCount(0); // No longer than once
        animation.setFillAfter(true);

        ivquibla.startAnimation(animation);
        // A stored bearing of exactly 0, which is also GetFloat's value when nothing is saved,
        // hides the arrow; any other value shows it.
        if(Float.compare(defaultQiblat,0)!=0) {
            ivquibla.setVisibility(View.VISIBLE);
        }else{
            ivquibla.setVisibility(View.INVISIBLE);
            ivquibla.setVisibility(View.GONE);
        }
    }

    // bearing from the current position to the Kaaba, in degrees from north
    private float degreeQuibla(double lng,double lat){
        // lng is in degrees, but lat is already in radians, because every caller passes
        // Math.toRadians(latitude); only the longitude difference to the fixed target is converted
        // here.
        double deltalng =(39.826209-lng);
        deltalng=Math.toRadians(deltalng);
        // y and x are the east and north parts of the initial great-circle bearing.
        // GPSTracker.latitudeMeque goes straight into sin and cos, so it is used as radians.
        double y = Math.sin(deltalng) * Math.cos(GPSTracker.latitudeMeque);
        double x = (Math.cos(lat) * Math.sin(GPSTracker.latitudeMeque)) - (Math.sin(lat) * Math.cos(GPSTracker.latitudeMeque) * Math.cos(deltalng));
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps this to 0 up
        // to 360, so -30 becomes 330 and 45 stays 45.
        return (float) ((Math.toDegrees(Math.atan2(y,x)) + 360)%360);
    }

    /**
     * Runs once the permission is held. getLocation refreshes gps before canGetLocation and the
     * coordinates are read.
     */
    public void fetch_GPS(){
        if(gps == null) {
            gps = new GPSTracker(getContext(), this);
        }
        gps.getLocation();

        if(gps.canGetLocation()){

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            // Both values within 0.001 of 0 are read as no fix yet. Nothing is saved in that
            // case, so the previous bearing stays.
            if(Math.abs(latitude)<0.001 && Math.abs(longitude)<0.001){
                text_up.setText("");
                text_down.setText(getResources().getString(R.string.locationunready));
            }else {
                text_up.setText(getResources().getString(R.string.qibladirection) + " " + degreeQuibla(longitude, Math.toRadians(latitude)) + " " + getResources().getString(R.string.fromnorth) + " " + "\n" + getResources().getString(R.string.tips));
                text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude) + ": " + latitude
                        + getResources().getString(R.string.longitude) + ": " + longitude);
                SaveFloat(Constants.C_QUIBLA, degreeQuibla(longitude, Math.toRadians(latitude)));
                ivquibla.setVisibility(View.VISIBLE);
            }
        }else{
            // can't get location
            showSettingsAlert(getContext());
            // The arrow is hidden, but the stored bearing is kept, so the next azimuth event shows
            // it again if that bearing is not 0.
            ivquibla.setVisibility(View.INVISIBLE);
            ivquibla.setVisibility(View.GONE);
            text_up.setText("");
            text_down.setText(getResources().getString(R.string.gpsplz));
        }
    }


}
