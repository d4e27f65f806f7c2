/*
 * Handles an alarm broadcast by reading the serialized Alarm from the "alarm" extra and passing
 * it, serialized again, to ServiceAlarmAlert.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;

import metier.Alarm;
import metier.SerializeHelper;
import metier.WakeLocker;

import services.ServiceAlarmAlert;

public class AlarmAlertBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the extras are read, so it happens even when no alarm can be deserialized.
        WakeLocker.acquire(context);
        Bundle extras = intent.getExtras();
        Alarm alarm = null;
        try {
            alarm = (Alarm) SerializeHelper.deserialize(extras.getByteArray("alarm"));
        } catch (IOException | ClassNotFoundException ignored) { }
        // A failed deserialization leaves alarm null, and then no service is started.
        if (alarm != null){
            try {
                Intent serviceIntent = new Intent(context, ServiceAlarmAlert.class);
                Bundle bundle = new Bundle();
                try {
                    bundle.putByteArray("alarm", SerializeHelper.serialize(alarm));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                serviceIntent.putExtras(bundle);
                // From Android O, a service started from the background must be started as a
                // foreground service, which must then call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else
                    context.startService(serviceIntent);
            } catch (Exception e) {
            }
        }
    }
}
