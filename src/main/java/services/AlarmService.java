/*
 * A started service that, on each start command, schedules the first active alarm stored in
 * Database, or cancels the pending alert broadcast when none is active. It cannot be bound, and it
 * closes the database when destroyed.
 */
package services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import database.Database;

import java.io.IOException;
import java.util.List;
import java.util.TreeSet;

import metier.Alarm;
import metier.SerializeHelper;

import receiver.AlarmAlertBroadcastReciever;

public class AlarmService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        Database.deactivate();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // The intent is never read, so the null intent of a sticky restart is handled the same
        // way.
        Alarm alarm = getNext();
        if (alarm != null) {
            Log.w("amir",alarm.getAlarmName()+"next Alarmservice");
            alarm.schedule(getApplicationContext());
        }else{
            Intent alarmIntent = new Intent(getApplicationContext(), AlarmAlertBroadcastReciever.class);
            Bundle bundle = new Bundle();
            try {
                bundle.putByteArray("alarm", SerializeHelper.serialize(new Alarm()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            alarmIntent.putExtras(bundle);
            // the same PendingIntent as the one set last (no new one), so the alarm manager drops it
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            manager.cancel(pendingIntent);
        }

        // Sticky: if the process is killed, the system restarts the service and calls this method
        // again.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bindService callers no binder, so the service can only be started.
        return null;
    }

    private Alarm getNext(){
        // Alarm's own ordering sorts the active alarms; the first by that ordering is returned,
        // and alarms that compare equal collapse into one.
        TreeSet<Alarm> unschedualedAlarms = new TreeSet<>(new Alarm());
        Database.init(getApplicationContext());
        List<Alarm> list = Database.getAll();
        unschedualedAlarms.clear();
        for(Alarm a : list){
            if(a.getAlarmActive()==1)
                unschedualedAlarms.add(a);
        }
        if (unschedualedAlarms.iterator().hasNext()) {
            Alarm nextAlarm = unschedualedAlarms.iterator().next();
            return nextAlarm;
        }
        return null;
    }
}
