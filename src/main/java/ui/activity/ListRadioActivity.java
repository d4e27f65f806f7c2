/*
 * Shows a fixed list of radio stations and a play/pause trigger that drives the shared player in
 * General.radioManager. onCreate builds the list, creates the manager and wires the trigger, and
 * onResume binds the manager. Playback status strings arrive on EventBus between onStart and
 * onStop and change the trigger icon. When the player reports an error, an autoplaying audio
 * element inside a WebView plays the stream instead. Constants.wvPlaying records this, so the next
 * trigger tap in playRadioChannel destroys that WebView rather than driving the player.
 */
package ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import metier.AdMob;
import metier.RadioChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import player.MediaNotificationManager;
import player.RadioManager;

import staticclass.Constants;
import staticclass.General;

import ui.adapter.RadioChannelAdapter;

/**
 * Implementing StopPauseState lets stopPause reset the trigger icon when called through that
 * interface.
 */
public class ListRadioActivity extends AppCompatActivity implements MediaNotificationManager.StopPauseState {

    /**
     * These static fields are shared by all instances and hold the views found by the latest
     * onCreate. ivChannelLogo, wvRadio and v are also public, so they are reachable from other
     * classes without an instance.
     */
    private static ImageView trigger;
    public static ImageButton ivChannelLogo;
    /**
     * Assigned only when the player reports an error and null before that, which playRadioChannel
     * checks before destroying it.
     */
    public static WebView wvRadio;
    public static View v;
    private RecyclerView rvRadio;
    private RadioChannelAdapter channelAdapter;
    private List<RadioChannel> lstChannel;
    private Button btnRadio;
    /**
     * True only while the trigger's click handler runs, and playRadioChannel reads it to pick its
     * branch for an already playing stream.
     */
    private Boolean btnClick = false;
    private LinearLayout dialogRadioPlayer;
    private int indexPage;

    /**
     * Finds the views, sets up a vertical list with dividers, and keeps the screen on while this
     * window is shown. It then fills the adapter with station entries, each given as logo URL,
     * display name and stream URL, in the order they are added.
     */
    private void initGraphical() {
        trigger = findViewById(R.id.trigger);
        ivChannelLogo = findViewById(R.id.channelLogo);
        v = findViewById(R.id.fl);
        dialogRadioPlayer = (LinearLayout) findViewById(R.id.dialogRadioPlayer);
        btnRadio = findViewById(R.id.btnRadio);
        rvRadio = findViewById(R.id.rvradio);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this
                        , LinearLayoutManager.VERTICAL, false);
        rvRadio.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvRadio.getContext(),
                layoutManager.getOrientation());
        rvRadio.addItemDecoration(dividerItemDecoration);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lstChannel = new ArrayList<>();
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/3/27723.v3.png", "Diwan FM", "https://stream6.tanitweb.com/diwanfm"));
        lstChannel.add(new RadioChannel("https://www.tunisie-radio.com/sites/default/files/styles/medium_2/public/radio/zitouna-fm.jpg?itok=loxO-ac7", "Zitouna FM إذاعة الزيتونة", "https://zitounafm.toutech.net/zitounalive"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/26920.v5.png", "Mosaique FM", "https://radio.mosaiquefm.net/mosalive"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/27220.v6.png", "IFM", "https://live.ifm.tn/radio/8000/ifmlive"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/6/27236.v3.png", "Shems FM", "https://stream6.tanitweb.com/shems"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/1/26871.v8.png", "Jawhara FM", "https://streaming2.toutech.net/jawharafm"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/27650.v4.png", "KnOOz FM", "http://streaming.knoozfm.net:8000/knoozfm"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/5/27665.v2.png", "Med Tunisie", "https://stream6.tanitweb.com/radiomed"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/27280.v5.png", "Express FM", "https://expressfm.ice.infomaniak.ch/expressfm-64.mp3"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/2/27662.v3.png", "Ulysse FM", "http://188.165.125.102:2002/live"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/9/27279.v8.png", "Cap FM", "http://stream8.tanitweb.com/capfm"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/6/27226.v4.png", "Sabra FM", "http://stream6.tanitweb.com/sabrafm"));

        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/7/89887.v6.png", "Hits 1 Tunisie", "https://radio12.pro-fhi.net/listen-whmnrlow-stream1.mp3"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/44180.v3.png", "Sfax - إذاعة صفاقس", "http://rtstream.tanitweb.com/sfax"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/3/73743.v7.png", "Nationale Tunisienne", "http://188.165.181.186:1935/radiotn/nationale_video/playlist.m3u8"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/6/27266.v9.png", "Babnet Tunisia", "https://www.babnet.net/http/index.php"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/3/44253.v4.png", "Tataouine - إذاعة تطاوين", "http://rtstream.tanitweb.com/tataouine"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/8/44258.v3.png", "Monastir - إذاعة المنستير", "http://rtstream.tanitweb.com/monastir"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/0/44260.v3.png", "Jeunes Tunisie - إذاعة الشّباب", "http://rtstream.tanitweb.com/jeunes"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/1/44261.v3.png", "Tunis Chaîne Internationale - إذاعة تونس الدولية", "http://rtstream.tanitweb.com/rtci"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/9/44259.v3.png", "Tunisie Culture - إذاعة تونس الثقافية", "http://rtstream.tanitweb.com/culturelle"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/5/44255.v2.png", "Gafsa FM - الصفحة الرسمية لإذاعة قفصة", "http://rtstream.tanitweb.com/gafsa"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/6/44256.v8.png", "kef fm", "http://rtstream.tanitweb.com/kef"));
        lstChannel.add(new RadioChannel("https://www.tunisie-radio.com/sites/default/files/styles/medium_2/public/radio/radio-quran-dh-lqran.jpg?itok=JwUXAx7u", "Quran - إذاعة القرآن", "http://5.135.194.225:8000/live"));
        lstChannel.add(new RadioChannel("https://www.tunisie-radio.com/sites/default/files/styles/medium_2/public/radio/mfm-tunisie.png?itok=bG2Mh5IM", "MFM Tunisie", "https://mfmtunisie.toutech.net/mfmlive"));
        lstChannel.add(new RadioChannel("https://www.tunisie-radio.com/sites/default/files/styles/medium_2/public/radio/oxygene-fm.jpg?itok=sF1-21TQ", "Oxygene FM Bizerte", "http://radiooxygenefm.ice.infomaniak.ch/radiooxygenefm-64.mp3"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/4/44324.v3.png", "Nejma FM", "http://188.166.109.186:8000/stream"));
        lstChannel.add(new RadioChannel("http://cdn.onlineradiobox.com/img/l/7/27717.v2.png", "Karama FM", "http://serveur.wanastream.com:64900/;"));

        channelAdapter = new RadioChannelAdapter(this, lstChannel);
        rvRadio.setAdapter(channelAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register this activity to listen to events on the event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // unregister from event bus
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * By onResume, onCreate has already created General.radioManager, so this bind reconnects the
     * player each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        General.radioManager.bind();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns early when the current channel has no stream URL. Otherwise it refreshes the logo
     * first, using the bundled radio drawable when no image URL is set.
     */
    private void playRadioChannel() {
        if (TextUtils.isEmpty(General.radioManager.getRadioChannel().getUrlChannel())) {
            return;
        }
        if (TextUtils.isEmpty(General.radioManager.getRadioChannel().getUrlChannelImage()))
            Picasso.get().load(R.drawable.radio).into(ivChannelLogo);
        else
            Picasso.get().load(General.radioManager.getRadioChannel().getUrlChannelImage()).into(ivChannelLogo);
        // With no WebView fallback active, a playing stream is toggled by playOrPause, and a
        // trigger tap (btnClick true) also turns the icon into the play arrow. A stopped stream is
        // bound first and then started.
        if (!Constants.wvPlaying) {
            if (General.radioManager.isPlaying()) {
                if (!btnClick) {
                    General.radioManager.playOrPause(General.radioManager.getRadioChannel());
                    General.radioManager.bind();
                } else {
                    General.radioManager.playOrPause(General.radioManager.getRadioChannel());
                    trigger.setBackgroundResource(R.drawable.ic_play_arrow_black);
                }
            } else {
                General.radioManager.bind();
                General.radioManager.playOrPause(General.radioManager.getRadioChannel());
            }
        } else {
            if (wvRadio != null)
                wvRadio.destroy();
            Constants.wvPlaying = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_radio);
        initGraphical();
        // The manager is created after the views exist and before onResume binds it. The btnRadio
        // listener below opens a store page through an ACTION_VIEW intent.
        General.radioManager = RadioManager.with(this);
        btnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.basicradioworld"));
                startActivity(intent);
            }
        });
        btnClick = false;
        try {
            trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while the manager has no current channel. When RadioManager
                    // has no service yet, the tap only binds and does not reach playRadioChannel,
                    // so playback needs a later tap.
                    if (General.radioManager.getRadioChannel() != null) {
                        if (TextUtils.isEmpty(General.radioManager.getRadioChannel().getUrlChannelImage()))
                            Picasso.get().load(R.drawable.radio).into(ivChannelLogo);
                        else
                            Picasso.get().load(General.radioManager.getRadioChannel().getUrlChannelImage()).into(ivChannelLogo);
                        btnClick = true;
                        if (RadioManager.getService() == null)
                            General.radioManager.bind();
                        else {
                            playRadioChannel();
                        }
                        btnClick = false;
                    }
                }
            });
            // The native ad goes into the same container view stored in v by initGraphical.
            new AdMob().initNativeAdd(this, findViewById(R.id.fl));
        } catch (Exception e) {
            // The trigger listener is attached before the ad setup, so an exception there still
            // leaves the trigger working; only the WebView flag is reset here.
            Constants.wvPlaying = false;
        }
    }

    /**
     * Receives playback status strings posted on EventBus, and any value other than the three
     * handled here is ignored.
     */
    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_LOADING":
                trigger.setBackgroundResource(R.drawable.playing);
                break;
            case "PlaybackStatus_ERROR":
                // The channel URL is formatted into the src of an autoplaying audio tag. Since the
                // template has only one %s, the French locale does not change the output. For a
                // stream URL u the page contains <audio autoplay src="u">.
                String mimeType = "text/html";
                String encoding = "UTF-8";
                String htmlText = "<html><body>  <audio autoplay \n  src=\"%s\">\n </audio></body></html>";
                String text = String.format(Locale.FRENCH, htmlText, General.radioManager.getRadioChannel().getUrlChannel());
                // The new WebView is attached to the player panel. Turning off the user-gesture
                // requirement lets the audio start without a tap, and raising wvPlaying makes the
                // next trigger tap tear the WebView down.
                wvRadio = new WebView(this);
                dialogRadioPlayer.addView(wvRadio);
                wvRadio.getSettings().setDefaultTextEncodingName("utf-8");
                wvRadio.getSettings().setMediaPlaybackRequiresUserGesture(false);
                wvRadio.loadData(text, mimeType, encoding);
                Constants.wvPlaying = true;
                // The icon switches to playsound after a fixed 10000 ms, without waiting for any
                // signal from the WebView that the audio started.
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        trigger.setBackgroundResource(R.drawable.playsound);
                    }
                };
                handler.postDelayed(r, 10000);
                break;
            // A PLAYING status means the player itself works, so the fallback flag is cleared and
            // the playing icon is shown.
            case "PlaybackStatus_PLAYING":
                Constants.wvPlaying = false;
                trigger.setBackgroundResource(R.drawable.playsound);
                break;
        }
    }

    /**
     * Only resets the trigger to the play arrow icon and leaves the playback state to the caller.
     */
    @Override
    public void stopPause() {
        trigger.setBackgroundResource(R.drawable.ic_play_arrow_black);
    }
}
