/*
 * Keeps one shared manager that binds to RadioService and forwards playback calls to it. with()
 * creates the instance on first use and keeps that first context for all later bind and unbind
 * calls. The service reference is static and set only in onServiceConnected, so play, pause and
 * isPlaying need a bind() that has already connected. The service status is posted on the default
 * EventBus at each connection.
 */
package player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import metier.RadioChannel;

import org.greenrobot.eventbus.EventBus;

import services.RadioService;

public class RadioManager {
    private static RadioManager instance = null;
    private static RadioService service;
    private Context context;
    private boolean serviceBound;
    private RadioChannel radioChannel;

    private RadioManager(Context context){
        this.context = context;
        this.serviceBound = false;
    }

    public static RadioManager with(Context context){
        if (instance == null)
            instance = new RadioManager(context);

        return instance;
    }

    public RadioChannel getRadioChannel() {
        return radioChannel;
    }

    public void setRadioChannel(RadioChannel radioChannel) {
        this.radioChannel = radioChannel;
    }

    public static RadioService getService() {
        return service;
    }

    /**
     * Switches channel: if something plays, it is paused before the new channel starts; otherwise
     * the channel just starts.
     */
    public void pauseThenPlay(RadioChannel radioChannel){
        if (!isPlaying()){
            service.play(radioChannel);
        }else {
            service.pause();
            service.play(radioChannel);
        }
    }

    /**
     * Toggles: the channel is used only when starting; while playing, it is ignored and playback
     * pauses.
     */
    public void playOrPause(RadioChannel radioChannel){
        if (!isPlaying()){
            service.play(radioChannel);
        }else {
            service.pause();
        }
    }

    public boolean isPlaying(){
        return service.isPlaying();
    }

    public void bind(){
        Intent intent = new Intent(context, RadioService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // bindService connects later, so on a first bind service is still null and the status is
        // posted from onServiceConnected instead.
        if (service!=null)
        EventBus.getDefault().post(service.getStatus());
    }

    public void unbind(){
        context.unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.w("amir","service connected");
            RadioService.LocalBinder binder = (RadioService.LocalBinder) service;
            RadioManager.service = binder.getService();
            serviceBound = true;
            EventBus.getDefault().post(RadioManager.service.getStatus());
            // A channel set before the connection is toggled once the service is ready, so it
            // starts if the service was idle.
            if (radioChannel != null)
                playOrPause(radioChannel);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w("amir","service disconnected");
            serviceBound = false;
        }
    };
}
