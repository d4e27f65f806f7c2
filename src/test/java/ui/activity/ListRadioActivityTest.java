package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import metier.RadioChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import player.MediaNotificationManager;
import player.RadioManager;
import services.RadioService;
import staticclass.Constants;
import ui.adapter.RadioChannelAdapter;

@RunWith(RobolectricTestRunner.class)
public class ListRadioActivityTest {
    private HttpServer server;
    private ExecutorService serverThreads;
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private String base;
    private volatile boolean stopped;
    private ServiceController<RadioService> serviceController;
    private RadioService service;
    private ActivityController<ListRadioActivity> controller;
    private ListRadioActivity activity;

    /**
     * The head of a one-hour WAV stream of 8 kHz A-law audio. No decoder for it exists under
     * Robolectric, so the player plays it on its own clock, which only moves when the test moves
     * it: a stream that stays playing, paused or stopped for as long as the test looks.
     */
    private static byte[] wavHead() {
        int dataSize = 8000 * 3600;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(), 0, 4);
        le(out, 36 + dataSize, 4);
        out.write("WAVEfmt ".getBytes(), 0, 8);
        le(out, 16, 4);
        le(out, 6, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write("data".getBytes(), 0, 4);
        le(out, dataSize, 4);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serverThreads = Executors.newCachedThreadPool();
        server.setExecutor(serverThreads);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            if (path.equals("/live.wav")) {
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, 0);
                byte[] silence = new byte[8000];
                Arrays.fill(silence, (byte) 0xd5);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(wavHead());
                    while (!stopped) {
                        body.write(silence);
                    }
                } catch (IOException playerLeft) {
                    // the player closed the stream
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // RadioManager is a process-wide singleton; each test starts as a fresh process would.
        for (String name : new String[]{"instance", "service"}) {
            Field field = RadioManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Constants.wvPlaying = false;
        // Robolectric does not create the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);

        // What the system does for bindService: create the declared service and hand out its binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bindIntent = new Intent(app, RadioService.class);
        serviceController = Robolectric.buildService(RadioService.class, bindIntent).create();
        service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.onBind(bindIntent));

        controller = Robolectric.buildActivity(ListRadioActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        serviceController.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        stopped = true;
        server.stop(0);
        serverThreads.shutdownNow();
        Constants.wvPlaying = false;
    }

    /** The station list of the screen, pointed at this machine, tapped like a user. */
    private void tapStation(String title, String streamUrl) {
        RecyclerView rv = activity.findViewById(R.id.rvradio);
        assertEquals(28, rv.getAdapter().getItemCount());
        rv.setAdapter(new RadioChannelAdapter(activity, Collections.singletonList(
                new RadioChannel(base + "/logo.png", title, streamUrl))));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.cvRadio).performClick();
    }

    /**
     * Moves the paused clock on in 5 ms steps, each time letting the player's own threads finish
     * what is due, until the condition holds.
     */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private int triggerIcon() {
        Drawable background = ((ImageView) activity.findViewById(R.id.trigger)).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    private Intent actionIntent(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                return shadowOf(action.actionIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void aTappedStationPlaysThroughTheServiceAndTheNotificationPausesAndStopsIt() throws Exception {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        tapStation("Diwan FM", base + "/live.wav");

        // The service plays the station's URL; the screen shows loading, then playing.
        runUntil(() -> !"PlaybackStatus_IDLE".equals(service.getStatus()));
        assertEquals(base + "/live.wav", service.getChannel().getUrlChannel());
        assertEquals("PlaybackStatus_LOADING", service.getStatus());
        assertEquals(R.drawable.playing, triggerIcon());
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getStatus()));
        assertTrue(requested.contains("/live.wav"));
        assertEquals(R.drawable.playsound, triggerIcon());

        // The media notification names the station and offers pause and stop.
        Notification playing = shadowOf(nm).getNotification(MediaNotificationManager.NOTIFICATION_ID);
        assertNotNull(playing);
        assertEquals("Diwan FM", shadowOf(playing).getContentTitle().toString());

        // Pause, as the system delivers the notification's intent to the service, which hands it
        // to its media session. Robolectric has no media session service to route that back to
        // the session's callback, so the test does it: the callback's onPause calls pause().
        Intent pause = actionIntent(playing, "Pause");
        assertEquals(RadioService.ACTION_PAUSE, pause.getAction());
        assertEquals(RadioService.class.getName(), pause.getComponent().getClassName());
        service.onStartCommand(pause, 0, 1);
        service.pause();
        runUntil(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
        assertEquals(R.drawable.ic_play_arrow_black, triggerIcon());

        // The paused notification offers play and stop; stop ends playback and the notification.
        Notification paused = shadowOf(nm).getNotification(MediaNotificationManager.NOTIFICATION_ID);
        assertEquals(RadioService.ACTION_PLAY, actionIntent(paused, "Lecture").getAction());
        Intent stop = actionIntent(paused, "Stop");
        assertEquals(RadioService.ACTION_STOP, stop.getAction());
        service.onStartCommand(stop, 0, 2);
        assertNull(shadowOf(nm).getNotification(MediaNotificationManager.NOTIFICATION_ID));
        assertEquals(R.drawable.ic_play_arrow_black, triggerIcon());
        service.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PlaybackStatus_STOPPED", service.getStatus());
        assertNull(shadowOf(nm).getNotification(MediaNotificationManager.NOTIFICATION_ID));
    }

    @Test
    public void aRowReusedForAStationWithoutALogoPlaysThatStation() throws Exception {
        RecyclerView rv = activity.findViewById(R.id.rvradio);
        RadioChannelAdapter adapter = new RadioChannelAdapter(activity, Arrays.asList(
                new RadioChannel(base + "/logo.png", "Diwan FM", base + "/gone"),
                new RadioChannel("", "Radio sans logo", base + "/gone")));
        rv.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        RadioChannelAdapter.ChannelHolder row = (RadioChannelAdapter.ChannelHolder) rv.findViewHolderForAdapterPosition(0);

        // The first row is reused for the second station, as when the list scrolls.
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.cvRadio).performClick();
        assertEquals("Radio sans logo", staticclass.General.radioManager.getRadioChannel().getTitreChannel());
        // The play button loads the station's logo too.
        activity.findViewById(R.id.trigger).performClick();
    }

    @Test
    public void aStationThatCannotBePlayedFallsBackToTheWebViewPlayer() throws Exception {
        LinearLayout dialog = activity.findViewById(R.id.dialogRadioPlayer);
        assertEquals(0, dialog.getChildCount());

        tapStation("Sabra FM", base + "/gone");

        runUntil(() -> dialog.getChildCount() > 0);
        assertTrue(requested.contains("/gone"));
        View child = dialog.getChildAt(0);
        assertTrue(child instanceof WebView);
        String page = shadowOf((WebView) child).getLastLoadData().data;
        assertTrue(page, page.contains("<audio autoplay") && page.contains("src=\"" + base + "/gone\""));
        assertTrue(Constants.wvPlaying);
    }

    @Test
    public void theRadioComesBackAfterACallAndAShortFocusLossAndStillPausesOnUnplugAfterwards() throws Exception {
        tapStation("Diwan FM", base + "/live.wav");
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getStatus()));

        // A navigation prompt takes the sound for a moment: the radio pauses but keeps the focus,
        // so the system gives it back and the radio plays on.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        runUntil(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getStatus()));

        // A call stops the radio; when it ends, the radio plays again.
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("PlaybackStatus_STOPPED", service.getStatus());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        runUntil(() -> "PlaybackStatus_PLAYING".equals(service.getStatus()));

        // The new player still pauses when the headphones are unplugged.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runUntil(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
    }
}
