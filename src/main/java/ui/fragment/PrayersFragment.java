/*
 * Shows the day's five prayer times, plus sunrise, midday and sunset, for either the device
 * position or a city picked in a spinner, and lets the user switch an alarm on or off for each
 * prayer. Times come from one of three sources: a local calculation with the adhan library from
 * coordinates, a scraped web page run in an AsyncTask, or a JSON API used when the scrape fails.
 * Whichever path fills the text views, insertIntoDatabase then reads the texts back as HH:mm,
 * rewrites the five alarm rows and reschedules the periodic alarm job. The static latitude and
 * longitude fields choose the path in getPrayers: both zero means "use the spinner city", anything
 * else means "calculate from these coordinates". State is also shared through General.prefManager
 * and the static coordinates on Pray_Activity, and views exist only after onViewCreated has run
 * init.
 */
package ui.fragment;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.e.protailtunisie.R;
import com.google.android.material.snackbar.Snackbar;

import database.Database;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import metier.AdMob;
import metier.Alarm;
import metier.GPSTracker;
import metier.PrefManager;

import model.salat1.ApiSalat;
import model.salat1.Salat;
import model.salat1.SalatTiming;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import services.AdhanJobservice;

import staticclass.Constants;
import staticclass.General;
import staticclass.Network;

import ui.activity.Pray_Activity;

/**
 * Listens to its own city spinner; init registers it, and every selection clears the GPS
 * coordinates and reloads the times.
 */
public class PrayersFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Inflated in onCreateView and passed to the native ad setup in onViewCreated, which runs
     * later and so sees it set.
     */
    private View rootView;
    private Switch switchFajr, switchDhohr, switchAsr, switchMoghrob, switchIcha;
    private TextView tvfajr, tvdhohr, tvasr, tvmoghrob, tvicha, tvsunrise, tvsunset, tvmidday, text_down;
    private ImageButton ibGps;
    private Spinner spVille;
    /**
     * Set by the two-argument constructor and overwritten in onCreateView with the attached
     * context, so it is non-null from onCreateView on.
     */
    private Context ctx;
    private PrefManager prefManager;
    /**
     * Holds the five alarm rows in prayer order: index 0 is fajr with id 1, up to index 4, icha
     * with id 5. onViewCreated reads it by those fixed indices.
     */
    private List<Alarm> alarms;
    private Pray_Activity pray_activity;
    private GPSTracker gps;
    /**
     * Static, so the value outlives the fragment instance and is shared with any other instance.
     * Zero in both fields means "no GPS position"; getPrayers then uses the spinner city, and
     * onItemSelected resets both to zero for that reason.
     */
    public static double latitude = 0;
    public static double longitude = 0;

    /**
     * Handed to GPSTracker in fetch_GPS. Each event only changes text_down, except a detected
     * location, which also stores the position and reloads the times.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void locationDetected(Location location) {
            // Set before getPrayers below, so getPrayers takes its coordinate branch rather than
            // the city branch.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // With no shared PrefManager the position stays only in the static fields and is lost
            // when the process ends. The keys match those read in onViewCreated, spelling
            // included.
            if (General.prefManager != null) {
                General.prefManager.saveFloatSharedPreference("longitude", (float) location.getLongitude());
                General.prefManager.saveFloatSharedPreference("lattitude", (float) location.getLatitude());

            }
            // One fix per request: updates stop as soon as a location arrives, and the GPS button
            // has to be pressed again for a new one.
            gps.stopUsingGPS();
            getPrayers();

            // getActivity is null once the fragment is detached, and then the text update is
            // dropped. When attached, the text change is posted through runOnUiThread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude)+" : " + latitude + " "+ getResources().getString(R.string.longitude)+" : " + longitude);

                    }
                });
            }
        }

        @Override
        public void gpsDisabled() {
            // Same detach guard as above. The message asks the user to turn location on.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        text_down.setText(getResources().getString(R.string.gpsplz));
                    }
                });
            }
        }

        @Override
        public void gpsEnabled() {
            // Location is on but no fix has arrived yet, so the text says the position is not
            // ready.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        text_down.setText(getResources().getString(R.string.locationunready));
                    }
                });
            }
        }
    };

    /**
     * The framework needs this no-argument constructor to recreate the fragment. ctx and
     * pray_activity then stay unset until onCreateView fills ctx.
     */
    public PrayersFragment() {
    }

    /**
     * Schedules the periodic alarm job under the fixed id C_JOBALARMID. Scheduling again with the same id
     * replaces the pending job rather than adding a second one.
     */
    public void callAlarmservice(Context ctx, boolean val) {
        // Uses getContext and getActivity, not the ctx argument, so the fragment must be attached
        // when this is called, or both lookups return null.
        ComponentName serviceComponent = new ComponentName(getContext(), AdhanJobservice.class);
        JobInfo.Builder builder = new JobInfo.Builder(Constants.C_JOBALARMID, serviceComponent);
        // 1 * 15 * 60 * 1000 = 900000 ms, a 15-minute period, which is the smallest interval
        // JobScheduler allows for a periodic job.
        builder.setPeriodic(1 * 15 * 60 * 1000);
        // A persisted job is kept across a device reboot; JobScheduler accepts this only when the
        // app holds the boot-completed permission.
        builder.setPersisted(true);

        JobInfo myJobInfo = builder.build();
        JobScheduler jobScheduler;
        jobScheduler = (JobScheduler) getActivity().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(myJobInfo);
    }


    /**
     * Stores the caller's context for use before onCreateView, which replaces it anyway with
     * getContext.
     */
    public PrayersFragment(Context ctx, Pray_Activity mp) {
        this.ctx = ctx;
        pray_activity = mp;
    }

    /**
     * Must run before any code touches the views. Registering the spinner listener here means
     * later setSelection calls in onViewCreated can lead to onItemSelected and a reload.
     */
    private void init(View v) {
        switchFajr = v.findViewById(R.id.switchFajr);
        switchDhohr = v.findViewById(R.id.switchDhohr);
        switchAsr = v.findViewById(R.id.switchAsr);
        switchMoghrob = v.findViewById(R.id.switchMoghrob);
        switchIcha = v.findViewById(R.id.switchIcha);

        tvfajr = v.findViewById(R.id.tvfajr);
        tvsunrise = v.findViewById(R.id.tvsunrise);
        tvmidday = v.findViewById(R.id.tvsun);
        tvsunset = v.findViewById(R.id.tvsunset);
        tvdhohr = v.findViewById(R.id.tvdhor);
        tvasr = v.findViewById(R.id.tvasr);
        tvmoghrob = v.findViewById(R.id.tvmoghrob);
        tvicha = v.findViewById(R.id.tvicha);
        text_down = v.findViewById(R.id.text_down);
        spVille = v.findViewById(R.id.spVille);
        ibGps = v.findViewById(R.id.ibGps);
        spVille.setOnItemSelectedListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // gps is created lazily in fetch_GPS, so it is null until the GPS button has been used;
        // stopping here ends location updates while the screen is hidden.
        if (gps != null)
            gps.stopUsingGPS();
    }

    /**
     * If the permission is already granted this goes straight to fetch_GPS; otherwise fetch_GPS
     * waits until onRequestPermissionsResult sees a grant for the same request code.
     */
    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(
                getContext(),
                permission)
                == PackageManager.PERMISSION_DENIED) {
            // The fragment's own request brings the answer to its onRequestPermissionsResult.
            requestPermissions(
                    new String[]{permission},
                    requestCode);
        } else {
            fetch_GPS();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one the GPS button passes to checkPermission. An empty grantResults, as
        // when the request is interrupted, or a refusal leaves the screen as it is.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetch_GPS();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, because everything below reads or writes them.
        init(view);
        prefManager = new PrefManager(this.ctx);
        prefManager.initSharedPreference();
        new AdMob().initNativeAdd(this.ctx, rootView);
        Database.init(this.getContext());
        // Reads the stored alarm rows; the list is empty on first run, and the restore block below
        // is skipped then.
        alarms = Database.getAll();
        // A non-empty list is taken to hold at least five rows in prayer order; indices 0 to 4 are
        // read without further checks.
        if (alarms.size() > 0) {
            // A stored active flag of 1 turns the switch on; any other value turns it off.
            switchFajr.setChecked(alarms.get(0).getAlarmActive() == 1 ? true : false);
            switchDhohr.setChecked(alarms.get(1).getAlarmActive() == 1 ? true : false);
            switchAsr.setChecked(alarms.get(2).getAlarmActive() == 1 ? true : false);
            switchMoghrob.setChecked(alarms.get(3).getAlarmActive() == 1 ? true : false);
            switchIcha.setChecked(alarms.get(4).getAlarmActive() == 1 ? true : false);
            tvfajr.setText(alarms.get(0).getAlarmTimeString());
            tvdhohr.setText(alarms.get(1).getAlarmTimeString());
            tvasr.setText(alarms.get(2).getAlarmTimeString());
            tvmoghrob.setText(alarms.get(3).getAlarmTimeString());
            tvicha.setText(alarms.get(4).getAlarmTimeString());

            // Reschedules the alarm job every time the view is created with stored alarms, so the
            // job exists again after it was cleared.
            callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
        }


        // Without the shared PrefManager neither the spinner nor the coordinate text is restored.
        if (General.prefManager != null) {
            // A stored city index of 0 means the last source was GPS or nothing; fetch_GPS writes
            // 0 for that reason.
            if (General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE) == 0) {

                spVille.setSelection(0);
                // Only the stored longitude is tested: exactly 0 is read as "never saved", and the
                // text then shows unknown coordinates.
                if (Float.compare(General.prefManager.getFloatSharedPreference("longitude"), 0) == 0) {
                    text_down.setText(getResources().getString(R.string.coord) + " \n" + getResources().getString(R.string.latitude) + " :  "  + "inconnu " + getResources().getString(R.string.longitude) + " :  " + "inconnu");
                } else {
                    text_down.setText(getResources().getString(R.string.coord) + " enregistrées\n" + getResources().getString(R.string.latitude) + " : " + General.prefManager.getFloatSharedPreference("lattitude") + " " + getResources().getString(R.string.longitude) + " : " + General.prefManager.getFloatSharedPreference("longitude"));
                }
            } else {
                // Restores the saved spinner position, then loads that city's coordinates into the
                // static fields of Pray_Activity.
                spVille.setSelection(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE));
                // the saved index is a spinner position; position 0 is the GPS entry
                Pray_Activity.longitudeSelected = getCoordinates(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE) - 1)[1];
                Pray_Activity.latitudeSelected = getCoordinates(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE) - 1)[0];
                text_down.setText(getResources().getString(R.string.coord) + " enregistrées par défaut de la ville "
                        + "\n" + getResources().getString(R.string.latitude) + " : " + Pray_Activity.latitudeSelected + " " + getResources().getString(R.string.longitude) + " : " + Pray_Activity.longitudeSelected);

            }
        }
        // Moves the spinner to the GPS entry, then asks for coarse location with request code 0,
        // which onRequestPermissionsResult expects.
        ibGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spVille.setSelection(0);
                checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 0);

            }
        });
        // All five switch listeners are set only after the restore above, so the setChecked calls
        // there do not fire them and write back to the database.
        switchFajr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only hour and minute are replaced on today's Calendar. For example,
                // "05:12".split(":") gives "05" and "12", so the alarm is set to 5:12 today. The
                // text must be in H:mm form or parseInt throws.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvfajr.getText().toString().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(tvfajr.getText().toString().split(":")[1]));
                Database.init(getContext());
                if (isChecked) {
                    // Id 1 is fajr's row; the second argument is the active flag, 1 on and 0 off,
                    // and the rest of the fields are the same for all five prayers.
                    Database.update(new Alarm(1, 1, time, "**", true, "fajr", Alarm.Difficulty.EASY));

                } else {
                    Database.update(new Alarm(1, 0, time, "**", true, "fajr", Alarm.Difficulty.EASY));

                }
                // Keeps a preference copy of the switch state next to the database row.
                prefManager.saveIntegerSharedPreference(Constants.C_FAJR, isChecked ? 1 : 0);
                Database.deactivate();
                // The job is rebuilt after every toggle; scheduling under the same id replaces the
                // previous job.
                callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
            }
        });
        // Same steps as the fajr switch, for row id 2 and the dhohr text.
        switchDhohr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvdhohr.getText().toString().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(tvdhohr.getText().toString().split(":")[1]));
                Database.init(getContext());
                if (isChecked) {
                    Database.update(new Alarm(2, 1, time, "**", true, "dhohr", Alarm.Difficulty.EASY));

                } else {
                    Database.update(new Alarm(2, 0, time, "**", true, "dhohr", Alarm.Difficulty.EASY));

                }
                prefManager.saveIntegerSharedPreference(Constants.C_DHOHR, isChecked ? 1 : 0);
                Database.deactivate();
                callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
            }
        });
        // Same steps as the fajr switch, for row id 3 and the asr text.
        switchAsr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvasr.getText().toString().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(tvasr.getText().toString().split(":")[1]));
                Database.init(getContext());
                if (isChecked) {
                    Database.update(new Alarm(3, 1, time, "**", true, "asr", Alarm.Difficulty.EASY));

                } else {
                    Database.update(new Alarm(3, 0, time, "**", true, "asr", Alarm.Difficulty.EASY));

                }
                prefManager.saveIntegerSharedPreference(Constants.C_ASR, isChecked ? 1 : 0);
                Database.deactivate();
                callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
            }
        });
        // Same steps as the fajr switch, for row id 4 and the moghrob text.
        switchMoghrob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvmoghrob.getText().toString().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(tvmoghrob.getText().toString().split(":")[1]));
                Database.init(getContext());
                if (isChecked) {
                    Database.update(new Alarm(4, 1, time, "**", true, "moghrob", Alarm.Difficulty.EASY));
                } else {
                    Database.update(new Alarm(4, 0, time, "**", true, "moghrob", Alarm.Difficulty.EASY));

                }
                prefManager.saveIntegerSharedPreference(Constants.C_MOGHROB, isChecked ? 1 : 0);
                Database.deactivate();
                callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
            }
        });
        // Row id 5 and the icha text. Unlike the other four handlers, it does not call
        // Database.deactivate after the update.
        switchIcha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvicha.getText().toString().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(tvicha.getText().toString().split(":")[1]));
                Database.init(getContext());
                if (isChecked) {
                    Database.update(new Alarm(5, 1, time, "**", true, "icha", Alarm.Difficulty.EASY));

                } else {
                    Database.update(new Alarm(5, 0, time, "**", true, "icha", Alarm.Difficulty.EASY));

                }
                prefManager.saveIntegerSharedPreference(Constants.C_ICHA, isChecked ? 1 : 0);

                callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);
            }
        });
    }

    /**
     * Rebuilds all five rows from what the screen shows: each prayer's text view gives the time
     * and its switch gives the active flag. Every text must already be in H:mm form, so this runs
     * only after a source has filled the views.
     */
    private void insertIntoDatabase() {
        Calendar time = Calendar.getInstance();
        // A new list replaces the field, so alarms matches the rows written below.
        alarms = new ArrayList<>();
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvfajr.getText().toString().split(":")[0]));
        time.set(Calendar.MINUTE, Integer.parseInt(tvfajr.getText().toString().split(":")[1]));
        alarms.add(new Alarm(1, switchFajr.isChecked() ? 1 : 0, time, "**", true, "fajr", Alarm.Difficulty.EASY));


        Calendar time2 = Calendar.getInstance();
        time2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvdhohr.getText().toString().split(":")[0]));
        time2.set(Calendar.MINUTE, Integer.parseInt(tvdhohr.getText().toString().split(":")[1]));
        alarms.add(new Alarm(2, switchDhohr.isChecked() ? 1 : 0, time2, "**", true, "dhohr", Alarm.Difficulty.EASY));

        Calendar time3 = Calendar.getInstance();
        time3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvasr.getText().toString().split(":")[0]));
        time3.set(Calendar.MINUTE, Integer.parseInt(tvasr.getText().toString().split(":")[1]));
        alarms.add(new Alarm(3, switchAsr.isChecked() ? 1 : 0, time3, "**", true, "asr", Alarm.Difficulty.EASY));

        Calendar time4 = Calendar.getInstance();
        time4.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvmoghrob.getText().toString().split(":")[0]));
        time4.set(Calendar.MINUTE, Integer.parseInt(tvmoghrob.getText().toString().split(":")[1]));
        alarms.add(new Alarm(4, switchMoghrob.isChecked() ? 1 : 0, time4, "**", true, "moghrob", Alarm.Difficulty.EASY));

        Calendar time5 = Calendar.getInstance();
        time5.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tvicha.getText().toString().split(":")[0]));
        time5.set(Calendar.MINUTE, Integer.parseInt(tvicha.getText().toString().split(":")[1]));
        alarms.add(new Alarm(5, switchIcha.isChecked() ? 1 : 0, time5, "**", true, "icha", Alarm.Difficulty.EASY));


        Database.init(getContext());
        // Deleting before inserting keeps exactly the five rows with ids 1 to 5, and no duplicates
        // build up from repeated reloads.
        Database.deleteAll();
        Database.insertAll(alarms);

        // The job is rescheduled after every rewrite, so it runs on the new times.
        callAlarmservice(ctx, switchFajr.isChecked() || switchIcha.isChecked() || switchMoghrob.isChecked() || switchDhohr.isChecked() || switchAsr.isChecked() ? true : false);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_prayers, container, false);
        this.ctx = getContext();
        return rootView;
    }

    /**
     * Returns true when no update date is stored or the stored date differs from today, both
     * written as dd-MMM-yyyy strings. Two equal strings mean the same calendar day in the device's
     * locale and time zone.
     */
    private boolean shouldUpdate() {
        Date currentTime = Calendar.getInstance().getTime();

        String dateday = prefManager.getStringSharedPreference("lastupdateprayers");
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(currentTime);
        // An empty preference string means no update was ever recorded.
        if (dateday.length() == 0)
        {
            return true;
        } else {
            if (today.compareTo(dateday) == 0) {// false same day
                return false;
            } else
                return true;

        }
    }

    // shows the timings of the response, or the saved ones when there is none
    private void updateUITemp(Response<Salat> state) {
        // A non-null response is shown field by field. The caller has already checked that the
        // body is non-null and its code is 200.
        if (state != null) {
            tvfajr.setText(state.body().getData().getTimings().getFajr());
            tvdhohr.setText(state.body().getData().getTimings().getDhuhr());
            tvasr.setText(state.body().getData().getTimings().getAsr());
            tvmoghrob.setText(state.body().getData().getTimings().getMaghrib());
            tvicha.setText(state.body().getData().getTimings().getIsha());

            tvsunrise.setText(state.body().getData().getTimings().getSunrise());
            tvsunset.setText(state.body().getData().getTimings().getSunset());
            // Midday shows the dhuhr time, so tvmidday and tvdhohr carry the same value here.
            tvmidday.setText(state.body().getData().getTimings().getDhuhr());
            alarms = new ArrayList<>();


        } else {
            // With no response, the times saved under these preference keys are shown instead.
            tvfajr.setText(prefManager.getStringSharedPreference("fajr"));
            tvdhohr.setText(prefManager.getStringSharedPreference("dhohr"));
            tvasr.setText(prefManager.getStringSharedPreference("asr"));
            tvmoghrob.setText(prefManager.getStringSharedPreference("moghrob"));
            tvicha.setText(prefManager.getStringSharedPreference("icha"));

            tvsunrise.setText(prefManager.getStringSharedPreference("sunrise"));
            // Sunset reuses the saved moghrob value, the same pairing the other sources use.
            tvsunset.setText(prefManager.getStringSharedPreference("moghrob"));
            tvmidday.setText(prefManager.getStringSharedPreference("dhohr"));
        }
        // Called on both branches, so the alarms follow whatever times are now on screen.
        insertIntoDatabase();


    }

    /**
     * Matches the city name exactly, accents and spaces included, so the spinner text must use the
     * same spelling. Each listed name maps to a fixed page address; any other name returns the
     * empty string.
     */
    public static String getUrlCity(String city) {
        String url = "";
        switch (city) {
            case "Mahdia": {
                url = "https://www.muslimpro.com/fr/find?coordinates=35.5024461%2C11.045720999999958&country_code=TN&country_name=Tunisia&city_name=Mahdia&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Monastir": {
                url = "https://www.muslimpro.com/fr/Horaires-prieres-Monastir-Tunisia-2473493?date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Sousse": {
                url = "https://www.muslimpro.com/fr/find?coordinates=35.82450290000001%2C10.634584000000018&country_code=TN&country_name=Tunisia&city_name=Sousse&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Béja": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.73331929999999%2C9.184367599999973&country_code=TN&country_name=Tunisia&city_name=Beja&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Kairouan": {
                url = "https://www.muslimpro.com/fr/find?coordinates=35.6711663%2C10.10054690000004&country_code=TN&country_name=Tunisia&city_name=Kairouan&date=&convention=Tunisia&asrjuristic=Standard";

                break;
            }
            case "Sfax": {
                url = "https://www.muslimpro.com/fr/find?coordinates=34.73982199999999%2C10.760019599999964&country_code=TN&country_name=Tunisia&city_name=Sfax&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Nabeul": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.4512893%2C10.735663400000021&country_code=TN&country_name=Tunisia&city_name=Nabeul%E2%80%8E&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Jendouba": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.5072263%2C8.775655599999936&country_code=TN&country_name=Tunisia&city_name=Jendouba&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Tunis": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.8064948%2C10.181531599999971&country_code=TN&country_name=Tunisia&city_name=Tunis&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Gafsa": {
                url = "https://www.muslimpro.com/fr/find?coordinates=34.4311398%2C8.775655599999936&country_code=TN&country_name=Tunisia&city_name=Gafsa&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Sidi Bouzid": {
                url = "https://www.muslimpro.com/fr/find?coordinates=35.03543859999999%2C9.483939200000009&country_code=TN&country_name=Tunisia&city_name=Sidi+Bouzid&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Médenine": {
                url = "https://www.muslimpro.com/fr/find?coordinates=33.33992209999999%2C10.495867800000042&country_code=TN&country_name=Tunisia&city_name=Medinine&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Ben Arous": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.7435003%2C10.23197570000002&country_code=TN&country_name=Tunisia&city_name=Ben+Arous&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Tataouine": {
                url = "https://www.muslimpro.com/fr/find?coordinates=32.9210902%2C10.450895599999967&country_code=TN&country_name=Tunisia&city_name=Tataouine&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Gabès": {
                url = "https://www.muslimpro.com/fr/find?coordinates=33.888077%2C10.097522099999992&country_code=TN&country_name=Tunisia&city_name=Gabes&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Le Kef": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.1679648%2C8.709578899999997&country_code=TN&country_name=Tunisia&city_name=El+Kef&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Zaghouan": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.4091188%2C10.14231719999998&country_code=TN&country_name=Tunisia&city_name=Zaghouan&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Tozeur": {
                url = "https://www.muslimpro.com/fr/find?coordinates=33.918534%2C8.122932900000023&country_code=TN&country_name=Tunisia&city_name=Tozeur&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Kasserine": {
                url = "https://www.muslimpro.com/fr/find?coordinates=35.17227159999999%2C8.830762600000071&country_code=TN&country_name=Tunisia&city_name=Kasserine&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Bizerte": {
                url = "https://www.muslimpro.com/fr/find?coordinates=37.2767579%2C9.864160900000002&country_code=TN&country_name=Tunisia&city_name=Bizerte&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Kébili": {
                url = "https://www.muslimpro.com/fr/find?coordinates=33.7071551%2C8.971462299999985&country_code=TN&country_name=Tunisia&city_name=Qibil%C4%AB&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            case "Ariana": {
                url = "https://www.muslimpro.com/fr/find?coordinates=36.86653669999999%2C10.164723299999991&country_code=TN&country_name=Tunisia&city_name=Ariana&date=&convention=Tunisia&asrjuristic=Standard";
                break;
            }
            // An unlisted city leaves url empty, and that is what the scraper receives.
            default: {
                break;
            }
        }
        return url;

    }

    /**
     * Pads one-digit values to two digits: formatTime(7) gives "07", and formatTime(12) gives
     * "12". Callers pass hours or minutes, which are never negative.
     */
    public static String formatTime(int v) {
        if (v <= 9)
            return "0" + v;
        return "" + v;
    }

    /**
     * Picks the source from the static coordinates. Both zero with a city selected loads that
     * city, online from the web page or offline by local calculation. Both zero with the GPS entry
     * selected does nothing. Any other pair is calculated locally. Every branch that fills the
     * views ends in insertIntoDatabase.
     */
    public void getPrayers() {
        if (longitude == 0 & latitude == 0) {
            if (spVille.getSelectedItemPosition() != 0) {// a city is selected
                // The spinner item's text is the city name that getUrlCity matches.
                General.villeSelected = spVille.getSelectedItem().toString();

                // Saving the position lets onViewCreated restore this city the next time the view
                // is created.
                General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE, spVille.getSelectedItemPosition());
                General.prefManager.saveStringSharedPreference(Constants.C_VILLEPRAYER, General.villeSelected);
                // Spinner position minus one is the index into getCoordinates, because position 0
                // is the GPS entry. Position 3, for example, reads index 2: latitude 36.7435,
                // longitude 10.231976.
                Pray_Activity.latitudeSelected = getCoordinates(spVille.getSelectedItemPosition() - 1)[0];
                Pray_Activity.longitudeSelected = getCoordinates(spVille.getSelectedItemPosition() - 1)[1];
                text_down.setText(getResources().getString(R.string.coord) + " enregistrées par défaut de la ville "
                        + "\n" + getResources().getString(R.string.latitude) + " : " + Pray_Activity.latitudeSelected + " " + getResources().getString(R.string.longitude) + " : " + Pray_Activity.longitudeSelected);
                // Online, the scrape runs on a background thread; its results reach the views
                // later through onProgressUpdate.
                if (Network.isNetworkAvailable(getContext()))
                    new Prayers().execute(spVille.getSelectedItem().toString());
                else {
                    Coordinates coordinates = new Coordinates(Pray_Activity.latitudeSelected, Pray_Activity.longitudeSelected);
                    DateComponents date = DateComponents.from(new Date());
                    // The same parameters as the GPS branch: the Karachi method with the Shafi
                    // madhab for asr.
                    CalculationParameters params = CalculationMethod.KARACHI.getParameters();
                    params.madhab = Madhab.SHAFI;
                    PrayerTimes prayerTimes = new PrayerTimes(coordinates, date, params);
                    // getHours and getMinutes read each Date in the device's default time zone, so
                    // the shown times are local clock times.
                    tvfajr.setText(formatTime(prayerTimes.fajr.getHours()) + ":" + formatTime(prayerTimes.fajr.getMinutes()));
                    tvdhohr.setText(formatTime(prayerTimes.dhuhr.getHours()) + ":" + formatTime(prayerTimes.dhuhr.getMinutes()));
                    tvasr.setText(formatTime(prayerTimes.asr.getHours()) + ":" + formatTime(prayerTimes.asr.getMinutes()));
                    tvmoghrob.setText(formatTime(prayerTimes.maghrib.getHours()) + ":" + formatTime(prayerTimes.maghrib.getMinutes()));
                    tvicha.setText(formatTime(prayerTimes.isha.getHours()) + ":" + formatTime(prayerTimes.isha.getMinutes()));
                    tvsunrise.setText(formatTime(prayerTimes.sunrise.getHours()) + ":" + formatTime(prayerTimes.sunrise.getMinutes()));
                    tvsunset.setText(formatTime(prayerTimes.maghrib.getHours()) + ":" + formatTime(prayerTimes.maghrib.getMinutes()));
                    tvmidday.setText(formatTime(prayerTimes.dhuhr.getHours()) + ":" + formatTime(prayerTimes.dhuhr.getMinutes()));
                }

                // In the online case this runs before the scrape finishes and stores the times
                // already shown; Prayers.onPostExecute stores them again afterwards.
                insertIntoDatabase();
            }
        } else {
            // A GPS position is present, so times are calculated on the device and no network is
            // needed.
            Coordinates coordinates = new Coordinates(latitude, longitude);
            DateComponents date = DateComponents.from(new Date());
            CalculationParameters params = CalculationMethod.KARACHI.getParameters();
            params.madhab = Madhab.SHAFI;
            PrayerTimes prayerTimes = new PrayerTimes(coordinates, date, params);
            tvfajr.setText(formatTime(prayerTimes.fajr.getHours()) + ":" + formatTime(prayerTimes.fajr.getMinutes()));
            tvdhohr.setText(formatTime(prayerTimes.dhuhr.getHours()) + ":" + formatTime(prayerTimes.dhuhr.getMinutes()));
            tvasr.setText(formatTime(prayerTimes.asr.getHours()) + ":" + formatTime(prayerTimes.asr.getMinutes()));
            tvmoghrob.setText(formatTime(prayerTimes.maghrib.getHours()) + ":" + formatTime(prayerTimes.maghrib.getMinutes()));
            tvicha.setText(formatTime(prayerTimes.isha.getHours()) + ":" + formatTime(prayerTimes.isha.getMinutes()));
            tvsunrise.setText(formatTime(prayerTimes.sunrise.getHours()) + ":" + formatTime(prayerTimes.sunrise.getMinutes()));
            tvsunset.setText(formatTime(prayerTimes.maghrib.getHours()) + ":" + formatTime(prayerTimes.maghrib.getMinutes()));
            tvmidday.setText(formatTime(prayerTimes.dhuhr.getHours()) + ":" + formatTime(prayerTimes.dhuhr.getMinutes()));

            insertIntoDatabase();

        }
    }

    /**
     * Offers the system location settings. Returning from that screen arrives at onActivityResult
     * with request code 1.
     */
    public void showSettingsAlert(Context ctx) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(ctx.getResources().getString(R.string.gps_settings_title));
        alertDialog.setMessage(ctx.getResources().getString(R.string.gps_settings_text));
        // On pressing Settings button
        alertDialog.setPositiveButton(ctx.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
            }
        });
        // On pressing cancel button
        alertDialog.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the settings screen opened by showSettingsAlert. gps is non-null here, because
        // only fetch_GPS, which creates it, opens that dialog.
        if (requestCode == 1) {
            // Refreshes the provider state before it is read, since the user may have just turned
            // location on.
            gps.getLocation();
            if (gps.canGetLocation()) // gps enabled
            {
                fetch_GPS();
            } else {

                // Location is still off; a short notice asks the user to pick a city instead.
                Snackbar.make(getActivity().findViewById(R.id.mainPrayerView), " GPS désactivé,Veuillez choisir une ville ou activer GPS", Snackbar.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Gets the current position or, failing that, asks the user to turn location on. A usable
     * position is saved as the new source: the city choice is cleared, the times are reloaded and
     * the coordinates are stored.
     */
    public void fetch_GPS() {
        // create class object
        if (gps == null)
            gps = new GPSTracker(ctx,locationCallback);

        // getLocation must run before canGetLocation, which reports the state that this call
        // found.
        gps.getLocation();


        // check if GPS enabled
        if (gps.canGetLocation()) {
            // Written into the static fields before getPrayers, so getPrayers uses the coordinate
            // branch.
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            // Both coordinates within 0.001 of 0 are taken to mean no position yet. The callback
            // reports the position once it arrives.
            if (Math.abs(latitude) < 0.0010 && Math.abs(longitude) < 0.0010)
                text_down.setText(getResources().getString(R.string.locationunready));
            else {
                text_down.setText(getResources().getString(R.string.coord) + "\n" + getResources().getString(R.string.latitude)+" : " + latitude + " "+ getResources().getString(R.string.longitude)+" : " + longitude);
                // Clearing the saved city and storing index 0 makes the next onViewCreated show
                // GPS coordinates instead of a city.
                General.prefManager.delete(Constants.C_VILLEPRAYER);
                General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE, 0);
                getPrayers();
                if (General.prefManager != null) {
                    General.prefManager.saveFloatSharedPreference("longitude", (float) longitude);
                    General.prefManager.saveFloatSharedPreference("lattitude", (float) latitude);

                }
            }
        } else {
            // Location is off, so the settings dialog opens; onActivityResult retries after the
            // user comes back.
            showSettingsAlert(getContext());
        }

    }

    /**
     * Returns {latitude, longitude} for a zero-based city index, that is, spinner position minus
     * one. Index 0, for example, gives {36.858898, 10.1965}. The two arrays have 25 entries each
     * and are read at the same index.
     */
    public static double[] getCoordinates(int ville) {
        double[] longitude = {10.1965, 9.18169, 10.231976, 9.87191, 10.857500, 10.102066, 8.775656, 8.790161, 10.091924, 8.830763, 8.66162, 8.709579, 11.045721, 10.086327, 10.495868, 10.811289, 10.715423, 10.766163, 9.483939, 9.364533, 10.608395, 10.450896, 8.122933, 10.181667, 10.136536};
        double[] latitude = {36.858898, 36.72564, 36.7435, 37.272591, 33.875800, 33.886502, 34.43114, 36.473755, 35.675914, 35.172272, 33.333741, 36.167965, 35.502446, 36.809328, 33.339922, 35.764252, 36.455066, 34.747847, 35.035439, 36.088721, 35.825603, 32.92109, 33.918534, 36.806389, 36.401555};
        // An index below 0 or above 24 throws ArrayIndexOutOfBoundsException, which is why callers
        // subtract one only when position 0 is not selected.
        return new double[]{latitude[ville], longitude[ville]};
    }

    @Override
    public void onItemSelected(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        // Zeroing both coordinates forces getPrayers into the city branch, so the spinner choice
        // wins over an earlier GPS fix. Position 0 then leaves the times as they were.
        latitude = 0;
        longitude = 0;
        getPrayers();
    }

    @Override
    public void onNothingSelected(@NonNull AdapterView<?> parent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Fallback source for the timings of the given city; the country and method id are fixed
     * arguments. Retrofit delivers the callback on the main thread, so updateUITemp may touch
     * views. Failures, an error status included, are ignored, and the screen keeps its current
     * times.
     */
    public void getPrayersSecondServer(String city) {

        // Built on every call; the Gson converter turns the JSON reply into Salat.
        Retrofit retro = new Retrofit.Builder().baseUrl("http://api.aladhan.com").addConverterFactory(GsonConverterFactory.create()).build();
        ApiSalat salat = retro.create(ApiSalat.class);
        // The city name comes from the spinner; the country and method id are passed as they
        // stand.
        salat.getprayers(city, "tunisia", "3").enqueue(new Callback<Salat>() {
            @Override
            public void onResponse(Call<Salat> call, Response<Salat> response) {
                // An error status comes without a body.
                if (response.body() != null && response.body().getCode() == 200)
                    updateUITemp(response);

            }

            @Override
            public void onFailure(Call<Salat> call, Throwable t) {

            }
        });
    }


    /**
     * Events that GPSTracker reports to the fragment. The only implementation is the
     * locationCallback field, which updates text_down for each event.
     */
    public interface LocationCallback {
        void locationDetected(Location location);

        void gpsDisabled();

        void gpsEnabled();
    }

    /**
     * Scrapes the city's times off the main thread. doInBackground parses the page,
     * publishProgress hands the six times to onProgressUpdate on the main thread, and
     * onPostExecute stores what is on screen. The links and doc fields hold only the last parse.
     */
    private class Prayers extends AsyncTask<String, SalatTiming, Void> {
        private Elements links = null;
        private Document doc = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs whether the scrape succeeded or fell back. After a fallback the views still hold
         * the older times here, and the second server's reply later calls insertIntoDatabase again
         * through updateUITemp.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            insertIntoDatabase();
        }

        @Override
        protected void onProgressUpdate(SalatTiming... values) {
            super.onProgressUpdate(values);

            tvfajr.setText(values[0].getFajr());
            tvdhohr.setText(values[0].getDhohr());
            tvasr.setText(values[0].getAsr());
            tvmoghrob.setText(values[0].getMoghrob());
            tvicha.setText(values[0].getIcha());
            // Sunrise is filled from getChourouk, sunset from the moghrob time, and midday from
            // the dhohr time.
            tvsunrise.setText(values[0].getChourouk());
            tvsunset.setText(values[0].getMoghrob());
            tvmidday.setText(values[0].getDhohr());


        }

        @Override
        protected Void doInBackground(String... strings) {
            // strings[0] is the spinner city name; it gives the page address and also the city for
            // the fallback request.
            muslimpro(getUrlCity(strings[0]), strings[0]);
            return null;
        }

        /**
         * Expects the page to contain at least six elements with the class pair "d-flex
         * justify-content-between", each holding an element of class "jam-solat" whose text is one
         * time. Fewer elements, or a missing "jam-solat" element, throws inside the try, and the
         * fallback runs.
         */
        private void muslimpro(String urlSpecified, String city) {
            try { // on any failure the timings are taken from the second server
                Connection c = Jsoup.connect(urlSpecified);
                // The request is sent with a browser-style User-Agent header.
                c.header("User-Agent", "Mozilla/5.0");
                doc = c.get();
                links = doc.getElementsByClass("d-flex justify-content-between");

                // The six texts are taken in page order and passed to SalatTiming in that order;
                // its getters then set the views in onProgressUpdate.
                String timings[] = {links.get(0).getElementsByClass("jam-solat").get(0).text(), links.get(1).getElementsByClass("jam-solat").get(0).text()
                        , links.get(2).getElementsByClass("jam-solat").get(0).text(), links.get(3).getElementsByClass("jam-solat").get(0).text()
                        , links.get(4).getElementsByClass("jam-solat").get(0).text(), links.get(5).getElementsByClass("jam-solat").get(0).text()};
                publishProgress(new SalatTiming(timings[0], timings[1], timings[2], timings[3], timings[4], timings[5]));

            } catch (Exception ee) {

                // This runs on the background thread, but enqueue only queues the request, and
                // Retrofit delivers the answer on the main thread.
                getPrayersSecondServer(city);
            }

        }
    }


}
