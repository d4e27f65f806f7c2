/*
 * Refreshes the five daily prayer alarms at most once a day and sets the next one to ring.
 * onStartJob checks whether the saved city's times are already stored for today. If they are not,
 * getPrayers either starts the Prayers task to read them from a web page when the network is up,
 * or computes them at once with the Adhan library. Both paths fill the five time fields, and
 * insertIntoDatabase then turns them into alarms that replace every row in Database. Finally the
 * first active alarm from getNext is scheduled, or the pending alert broadcast is cancelled; on
 * the background path Prayers does this and ends the job.
 */
package services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.e.protailtunisie.R;

import database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import metier.Alarm;
import metier.PrefManager;

import model.salat1.SalatTiming;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import receiver.AlarmAlertBroadcastReciever;

import staticclass.Constants;
import staticclass.General;
import staticclass.Network;

import ui.fragment.PrayersFragment;

public class AdhanJobservice extends JobService {
    /**
     * Time strings in hour:minute form, written by getPrayers or Prayers and read by
     * insertIntoDatabase; they stay null until one of those succeeds.
     */
    private String tvfajr, tvdhohr, tvasr, tvmoghrob, tvicha;
    /**
     * Set by onStartJob before getPrayers runs, and saved as "daypray" once the times are stored.
     */
    private String currentDay;
    /**
     * Kept only so that Prayers can call jobFinished when the background fetch ends.
     */
    private JobParameters jobParameters;

    private Alarm getNext(){
        // new Alarm() serves as the Comparator, so the set follows Alarm's own ordering and drops
        // alarms that compare equal.
        TreeSet<Alarm> unschedualedAlarms = new TreeSet<>(new Alarm());
        Database.init(getApplicationContext());
        List<Alarm> list = Database.getAll();
        unschedualedAlarms.clear();
        for(Alarm a : list){
            // Only alarms whose active flag is 1 are kept; the first of the sorted set is
            // returned, or null when none is active.
            if(a.getAlarmActive()==1)
                unschedualedAlarms.add(a);
        }
        if (unschedualedAlarms.iterator().hasNext()) {
            Alarm nextAlarm = unschedualedAlarms.iterator().next();
            return nextAlarm;
        }
        return null;
    }

    /**
     * True when the times are fetched in the background by Prayers, which then sets the next alarm
     * and ends the job itself.
     */
    public boolean getPrayers(String cityid) {
        if (Network.isNetworkAvailable(getApplicationContext())) {
            // Returns at once: the fetch runs on a worker thread, and onPostExecute stores the
            // times on the main thread.
            new Prayers().execute(cityid);
            return true;
        }else {

            // the city's coordinates, as the prayer screen takes them from its spinner position
            double[] city = PrayersFragment.getCoordinates(Arrays.asList(getResources().getStringArray(R.array.villes_prayer)).indexOf(cityid) - 1);
            Coordinates coordinate = new Coordinates(city[0], city[1]);
            DateComponents date = DateComponents.from(new Date());
            // Offline path: today's times at the city's coordinates, using the Karachi method with
            // the Shafi madhab. They are computed synchronously, so the method returns false and
            // onStartJob schedules the alarm itself.
            CalculationParameters params = CalculationMethod.KARACHI.getParameters();
            params.madhab = Madhab.SHAFI;
            PrayerTimes prayers = new PrayerTimes(coordinate, date, params);
            // Hours and minutes come from the deprecated Date getters, which use the device's
            // default time zone.
            tvfajr =  PrayersFragment.formatTime(prayers.fajr.getHours())+":"+PrayersFragment.formatTime(prayers.fajr.getMinutes());
            tvdhohr =  PrayersFragment.formatTime(prayers.dhuhr.getHours())+":"+PrayersFragment.formatTime(prayers.dhuhr.getMinutes());
            tvasr =  PrayersFragment.formatTime(prayers.asr.getHours())+":"+PrayersFragment.formatTime(prayers.asr.getMinutes());
            tvmoghrob =  PrayersFragment.formatTime(prayers.maghrib.getHours())+":"+PrayersFragment.formatTime(prayers.maghrib.getMinutes());
            tvicha =  PrayersFragment.formatTime(prayers.isha.getHours())+":"+PrayersFragment.formatTime(prayers.isha.getMinutes());

            // Runs before the method returns, so the getNext call in onStartJob already sees the
            // new rows.
            insertIntoDatabase();

        }
        return false;
    }

    /**
     * Filled by each insertIntoDatabase call with five alarms, ids 1 to 5, in the order fajr,
     * dhohr, asr, moghrob, icha.
     */
    private List<Alarm> alarms;
    private void insertIntoDatabase() {
        // Any exception, such as a null time after a failed fetch, skips the rest: the old rows
        // stay, "daypray" is not saved, and the next run tries again.
        try {
            Calendar calendar = Calendar.getInstance();
            alarms = new ArrayList<>();
            Alarm alarm;
            // Each time is today's date with its hour and minute replaced; seconds keep their
            // current value. For example, "04:35" splits into "04" and "35", which gives 4 and 35.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tvfajr.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tvfajr.split(":")[1]));
            // The active flag is 1 only when the preference of the same name is 1; any other value
            // gives 0.
            alarm = new Alarm(1, General.prefManager.getIntSharedPreference("fajr") == 1 ? 1 : 0, calendar, "**", true, "fajr",  Alarm.Difficulty.EASY);
            alarms.add(alarm);
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tvdhohr.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tvdhohr.split(":")[1]));
            alarm = new Alarm(2, General.prefManager.getIntSharedPreference("dhohr") == 1 ? 1 : 0, calendar, "**", true, "dhohr",Alarm.Difficulty.EASY);
            alarms.add(alarm);
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tvasr.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tvasr.split(":")[1]));
            alarm = new Alarm(3, General.prefManager.getIntSharedPreference("asr") == 1 ? 1 : 0, calendar, "**", true, "asr",Alarm.Difficulty.EASY);
            alarms.add(alarm);
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tvmoghrob.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tvmoghrob.split(":")[1]));
            alarm = new Alarm(4, General.prefManager.getIntSharedPreference("moghrob") == 1 ? 1 : 0, calendar, "**", true, "moghrob",Alarm.Difficulty.EASY);
            alarms.add(alarm);
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(tvicha.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(tvicha.split(":")[1]));
            alarm = new Alarm(5, General.prefManager.getIntSharedPreference("icha") == 1 ? 1 : 0, calendar, "**", true, "icha",Alarm.Difficulty.EASY);
            alarms.add(alarm);

            Database.init(getApplicationContext());
            // Every row is removed, not only these five, so afterwards Database holds just today's
            // prayer alarms.
            Database.deleteAll();
            Database.insertAll(alarms);
            // the day counts as refreshed only once its times are in
            General.prefManager.saveStringSharedPreference("daypray", currentDay);
        }catch (Exception e){}
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.w("amir","started job");
        // Sets the shared General.prefManager, which insertIntoDatabase also reads, before any
        // preference is used.
        General.prefManager = new PrefManager(getApplicationContext());
        General.prefManager.initSharedPreference();
        String savedDay = General.prefManager.getStringSharedPreference("daypray");
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so day 5 of March gives "5/2/" plus the year; only string
        // equality with the saved value matters.
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)+"/"+calendar.get(Calendar.MONTH)+"/"+calendar.get(Calendar.YEAR);
        // refresh the prayer times once per day when a city is set
        if(General.prefManager.getStringSharedPreference(Constants.C_VILLEPRAYER).length()>0 && (savedDay.length()==0 || currentDay.compareTo(savedDay)!=0)){
            // True means the fetch is still running, and the job stays open until Prayers calls
            // jobFinished.
            if (getPrayers(General.prefManager.getStringSharedPreference(Constants.C_VILLEPRAYER))) {
                jobParameters = params;
                return true;
            }
        }
        Alarm alarm = getNext();
        // When nothing is active, the cancel below matches any alert broadcast with request code
        // 0, whatever its extras.
        if (alarm != null) {
            alarm.schedule(getApplicationContext());
            Log.w("amir",alarm.getAlarmName()+"next ADHANJOBservice");
        } else
            // no adhan is on any more: the one set earlier must not ring
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 0,
                    new Intent(getApplicationContext(), AlarmAlertBroadcastReciever.class), 0));
        // Returning false tells the system the work is finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // If the system stops the job, it is not rescheduled.
        return false;
    }

    /**
     * Fetches the times on a worker thread, then on the main thread stores them and finishes the
     * job, even when the fetch failed.
     */
    private class Prayers extends AsyncTask<String, SalatTiming, Void> {
        private Elements elements = null;
        private Document doc = null;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a failed fetch the time fields are still null, so insertIntoDatabase stores
            // nothing and getNext works from the rows already there.
            insertIntoDatabase();
            // the next alarm from the times just put in, as onStartJob sets it; then the job is done
            Alarm alarm = getNext();
            if (alarm != null)
                alarm.schedule(getApplicationContext());
            else
                ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 0,
                        new Intent(getApplicationContext(), AlarmAlertBroadcastReciever.class), 0));
            jobFinished(jobParameters, false);
        }

        @Override
        protected Void doInBackground(String... params) {
            muslimpro(PrayersFragment.getUrlCity(params[0]));
            return null;
        }


        private void muslimpro(String url) {
            // A network or parse error, or a page with too few blocks, stops at the failing line:
            // fields read before it keep their new values, and the rest stay as they were.
            try {
                Connection connection = Jsoup.connect(url);
                connection.header("User-Agent", "Mozilla/5.0");

                doc = connection.get();
                // The times are read from the "jam-solat" text inside blocks 0, 2, 3, 4 and 5;
                // block 1 is skipped.
                elements = doc.getElementsByClass("d-flex justify-content-between");

                tvfajr = elements.get(0).getElementsByClass("jam-solat").get(0).text();
                tvdhohr = elements.get(2).getElementsByClass("jam-solat").get(0).text();
                tvasr = elements.get(3).getElementsByClass("jam-solat").get(0).text();
                tvmoghrob = elements.get(4).getElementsByClass("jam-solat").get(0).text();
                tvicha = elements.get(5).getElementsByClass("jam-solat").get(0).text();
            } catch (Exception e) {

            }
        }


    }
}
