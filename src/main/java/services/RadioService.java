/*
 * Streams a radio channel through an ExoPlayer inside a Service that clients bind to through
 * LocalBinder or start with ACTION_PLAY, ACTION_PAUSE or ACTION_STOP intents. Start intents go
 * through the media session's own transport controls, so they reach mediasSessionCallback, which
 * calls pause, stop or resume on this service. Player state changes are turned into the status
 * string, which is posted on EventBus and drives the notification, isPlaying and onUnbind. Audio
 * focus, phone calls and the becoming-noisy broadcast pause or stop playback. The player is built
 * lazily by newPlayer and freed by releasePlayer, so play after stop builds a new one.
 */
package services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.rw.videowebview.R;

import metier.RadioChannel;

import org.greenrobot.eventbus.EventBus;

import player.MediaNotificationManager;

import ui.activity.ListRadioActivity;

public class RadioService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    private SimpleExoPlayer exoPlayer;
    private MediaNotificationManager notificationManager;
    private MediaSessionCompat mediaSession;

    /**
     * One of the PlaybackStatus_* strings; set to IDLE in onCreate and then only by
     * onPlayerStateChanged and releasePlayer.
     */
    private String status;
    private final IBinder iBinder = new LocalBinder();
    private Handler handler;
    private RadioChannel channel;
    private AudioManager audioManager;
    private MediaControllerCompat.TransportControls transportControls;
    private WifiManager.WifiLock wifiLock;
    /**
     * Passed to each data source factory built in play, so every stream shares this one meter.
     */
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Set only when a call interrupts active playback, so the idle state after the call resumes
     * only streams that the call stopped.
     */
    private boolean onGoingCall = false;
    private TelephonyManager telephonyManager;


    public static final String ACTION_PLAY = "ACTION_PLAY";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_STOP = "ACTION_STOP";


    private BroadcastReceiver becomingNoisyReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    //pause audio on ACTION_AUDIO_BECOMING_NOISY
                    pause();
                }
            };


    public class LocalBinder extends Binder {

        public RadioService getService() {
            return RadioService.this;
        }
    }


    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Example: a call rings while status is PLAYING, so onGoingCall becomes true and
            // stop() releases the player; when the call ends, IDLE clears the flag and resume()
            // prepares the stored channel again. A call during buffering is not recorded, because
            // isPlaying is false then.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isPlaying()) {
                        onGoingCall = true;
                        stop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (onGoingCall) {
                        onGoingCall = false;
                        resume();
                    }
                    break;
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {

        return iBinder;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {

        // stopSelf runs only for the exact IDLE status; a stopped, paused or playing service is
        // left alone when a client unbinds.
        if (status.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }

        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        String title = getResources().getString(R.string.app_name);
        String msg = getResources().getString(com.e.protailtunisie.R.string.live_broadcast);

        // Set before anything else, because isPlaying and onUnbind call equals on it and would
        // fail on null.
        status = "PlaybackStatus_IDLE";
        onGoingCall = false;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = new MediaNotificationManager(this, new ListRadioActivity());
        // The lock is acquired in play and dropped in pause and stop, so the network stays up
        // while streaming with the screen off.
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        // These controls belong to this service's own session, so calling them in onStartCommand
        // loops back into mediasSessionCallback.
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setMetadata(
                new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, msg)
                        .build());

        mediaSession.setCallback(mediasSessionCallback);


        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The player exists from creation, so onAudioFocusChange can set its volume before the
        // first play.
        newPlayer();

        registerReceiver(becomingNoisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /**
     * Maps session commands to service methods; play resumes the last channel rather than taking a
     * new one.
     */
    private MediaSessionCompat.Callback mediasSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            super.onPause();

            pause();
        }

        @Override
        public void onStop() {
            super.onStop();

            stop();
        }

        @Override
        public void onPlay() {
            super.onPlay();

            resume();
        }
    };

    private SimpleExoPlayer newPlayer() {

        // Builds a player only when none exists; otherwise the current one is returned unchanged.
        if (exoPlayer == null) {

            handler = new Handler();

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelectorDef = new DefaultTrackSelector(trackSelectionFactory);

            exoPlayer = new SimpleExoPlayer.Builder(getApplicationContext()).setTrackSelector(trackSelectorDef).build();
            // Registering this service is what makes onPlayerStateChanged and onPlayerError fire.
            exoPlayer.addListener(this);
        }

        return exoPlayer;
    }

    private SimpleExoPlayer getPlayer() {

        return newPlayer();
    }


    private void releasePlayer() {

        try {

            // The list activity's static web view is destroyed along with the player so only one
            // source plays.
            if (ListRadioActivity.wvRadio != null) {
                ListRadioActivity.wvRadio.destroy();
                ListRadioActivity.wvRadio = null;
            }

            // Only the player is released here: the call listener, the media session and the
            // noisy receiver stay for the next play() and go in onDestroy.
            if (exoPlayer != null) {
                // Set before release because the listener is removed next, and no later state
                // change would report the stop.
                status = "PlaybackStatus_STOPPED";
                exoPlayer.release();
                exoPlayer.removeListener(this);
                exoPlayer = null;
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An intent with no action returns before audio focus is requested, so it changes nothing.
        String intentAction = intent.getAction();
        if (TextUtils.isEmpty(intentAction)) {

            return START_NOT_STICKY;
        }

        // Focus is requested for every action, including pause and stop; if it is denied, playback
        // is stopped whatever the action was.
        int audioFocusResult = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (audioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stop();

            return START_NOT_STICKY;
        }

        if (intentAction.equalsIgnoreCase(ACTION_PLAY)) {
            transportControls.play();

        } else if (intentAction.equalsIgnoreCase(ACTION_PAUSE)) {
            // When the web view is playing, pause becomes a full stop that also releases the
            // player.
            if (ListRadioActivity.wvRadio != null) {
                ListRadioActivity.wvRadio.destroy();
                ListRadioActivity.wvRadio = null;
                transportControls.stop();
            } else
                transportControls.pause();


        } else if (intentAction.equalsIgnoreCase(ACTION_STOP)) {
            // The notification is cancelled before stopping, in both branches.
            notificationManager.cancelNotify();
            if (ListRadioActivity.wvRadio != null) {
                ListRadioActivity.wvRadio.destroy();
                ListRadioActivity.wvRadio = null;
                transportControls.stop();
            } else
                transportControls.stop();
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        // pause() gives up audio focus and the Wi-Fi lock. releasePlayer() then frees the player,
        // and the listeners set up in onCreate are unregistered.
        pause();
        releasePlayer();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        mediaSession.release();
        unregisterReceiver(becomingNoisyReceiver);

        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusState) {

        switch (focusState) {

            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after a ducking loss, which set it to 0.1.
                exoPlayer.setVolume(0.8f);
                resume();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss releases the player and abandons focus, so playback does not
                // come back by itself.
                stop();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Focus is kept, so the gain that ends the loss comes back here and resumes.
                if (isPlaying())
                    exoPlayer.setPlayWhenReady(false);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying())
                    exoPlayer.setVolume(0.1f);
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {

        // Example: READY with playWhenReady false yields PAUSED; BUFFERING yields LOADING.
        switch (state) {

            case Player.STATE_IDLE:
                status = "PlaybackStatus_IDLE";
                break;

            case Player.STATE_BUFFERING:
                status = "PlaybackStatus_LOADING";
                break;


            case Player.STATE_READY:
                status = playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                break;

            case Player.STATE_ENDED:
                status = "PlaybackStatus_STOPPED";
                break;

            default:
                status = "PlaybackStatus_IDLE";
        }

        // Posted as a plain String, so EventBus subscribers receive it as a String event.
        EventBus.getDefault().post(status);

        // The notification is started or updated only for playing and paused; other states leave
        // it as it is.
        if (status.equals("PlaybackStatus_PLAYING") || status.equals("PlaybackStatus_PAUSED")) {

            notificationManager.startNotify(status);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        // Only an event is posted; status keeps its last value.
        EventBus.getDefault().post("PlaybackStatus_ERROR");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    public RadioChannel getChannel() {

        return this.channel;
    }

    public void play(RadioChannel channel) {

        // Rebuilds the player when stop has released it.
        if (exoPlayer == null)
            exoPlayer = getPlayer();

        this.channel = channel;

        // The isHeld check keeps the lock acquired at most once, matching the single release in
        // wifiLockRelease.
        if (wifiLock != null && !wifiLock.isHeld())
            wifiLock.acquire();

        DefaultDataSourceFactory dataSouceFactory = new DefaultDataSourceFactory(this, getUserAgent(), BANDWIDTH_METER);

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSouceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(channel.getUrlChannel())));
        // Preparing replaces any current source, so calling play again restarts the live stream
        // from the channel URL.
        exoPlayer.prepare(mediaSource);
        // Playback begins once buffered, and the state callbacks then move status through LOADING
        // to PLAYING.
        exoPlayer.setPlayWhenReady(true);

    }

    public void resume() {

        // Does nothing when no channel has been played yet or its URL is null.
        if (channel != null && channel.getUrlChannel() != null)
            play(channel);
    }

    public void pause() {

        // The player stays prepared, but focus and the Wi-Fi lock are given up.
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
        audioManager.abandonAudioFocus(this);

        wifiLockRelease();
    }

    public void stop() {

        // Unlike pause, this frees the player, so the next play must prepare the stream anew.
        releasePlayer();
        audioManager.abandonAudioFocus(this);

        wifiLockRelease();
    }

    public String getStatus() {
        return status;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }


    public MediaSessionCompat getMediaSession() {

        return mediaSession;
    }

    public boolean isPlaying() {

        return status.equals("PlaybackStatus_PLAYING");
    }

    private String getUserAgent() {
        // Builds the HTTP user agent from this class name through ExoPlayer's Util helper.
        return Util.getUserAgent(this, this.getClass().getSimpleName());
    }

    private void wifiLockRelease() {

        // Releasing only a held lock lets pause and stop be called repeatedly.
        if (wifiLock != null && wifiLock.isHeld()) {

            wifiLock.release();
        }
    }

}
