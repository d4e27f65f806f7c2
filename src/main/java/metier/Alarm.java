package metier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

import receiver.AlarmAlertBroadcastReciever;
import ui.fragment.PrayersFragment;

/**
 * One adhan alarm: a prayer name and the hour and minute it rings at each day. Only hour and
 * minute of the time count; its date is that of the day the alarm was built. It travels in a
 * Bundle as bytes (SerializeHelper), and as a Comparator it orders alarms by their next ring,
 * so the first of a sorted set is the next alarm to ring.
 */
public class Alarm implements Serializable, Comparator<Alarm> {

    private static final long serialVersionUID = 1L;

    public enum Difficulty {
        EASY
    }

    private int id;
    private int alarmActive;
    private Calendar alarmTime;
    private String alarmTonePath;
    private boolean vibrate;
    private String alarmName;

    /**
     * An empty, inactive alarm; also serves as the comparator of a TreeSet of alarms.
     */
    public Alarm() {
        this(0, 0, Calendar.getInstance(), "", false, "", Difficulty.EASY);
    }

    public Alarm(int id, int alarmActive, Calendar alarmTime, String alarmTonePath, boolean vibrate, String alarmName, Difficulty difficulty) {
        this.id = id;
        this.alarmActive = alarmActive;
        this.alarmTime = alarmTime;
        this.alarmTonePath = alarmTonePath;
        this.vibrate = vibrate;
        this.alarmName = alarmName;
    }

    public int getId() {
        return id;
    }

    /**
     * 1 when the alarm is on, 0 when off.
     */
    public int getAlarmActive() {
        return alarmActive;
    }

    /**
     * The time as "HH:mm", e.g. "04:07".
     */
    public String getAlarmTimeString() {
        return PrayersFragment.formatTime(alarmTime.get(Calendar.HOUR_OF_DAY)) + ":" + PrayersFragment.formatTime(alarmTime.get(Calendar.MINUTE));
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public String getAlarmName() {
        return alarmName;
    }

    /**
     * The next moment at the alarm's hour and minute: today if that is still to come, else
     * tomorrow.
     */
    public Calendar getNextAlarmTime() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now))
            next.add(Calendar.DAY_OF_MONTH, 1);
        return next;
    }

    /**
     * Sets the one pending adhan alarm (request code 0, so a new one replaces the last) at the
     * next ring of this alarm. The broadcast reaches AlarmAlertBroadcastReciever with this alarm
     * serialized under "alarm".
     */
    public void schedule(Context context) {
        Intent intent = new Intent(context, AlarmAlertBroadcastReciever.class);
        Bundle bundle = new Bundle();
        try {
            bundle.putByteArray("alarm", SerializeHelper.serialize(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = getNextAlarmTime().getTimeInMillis();
        // Exact and allowed while idle, so the adhan rings on time and the receiver may start its
        // foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pendingIntent);
        else
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, at, pendingIntent);
    }

    @Override
    public int compare(Alarm a1, Alarm a2) {
        return Long.compare(a1.getNextAlarmTime().getTimeInMillis(), a2.getNextAlarmTime().getTimeInMillis());
    }
}
