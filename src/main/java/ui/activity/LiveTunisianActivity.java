/*
 * Streams a live channel through PlayerManager into an ExoPlayer view, full-screen with the system
 * bars hidden and the screen kept on. onCreate sets up the window and focuses the player view.
 * onResume builds a fresh PlayerManager from the "urlChannel" extra, and onPause loads an
 * interstitial and releases that manager, so a live player exists only between those two calls.
 * Key events go to the activity first and reach the player only when the activity leaves them
 * unhandled.
 */
package ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import metier.AdMob;

import player.PlayerManager;

public class LiveTunisianActivity extends AppCompatActivity {
    private PlayerManager playerManager;
    private PlayerControlView castControlView;
    private PlayerView localPlayerView;


    /**
     * Sticky immersive mode hides the status and navigation bars, lets them return briefly on a
     * swipe and hides them again. The layout flags let content draw under the bars with stable
     * insets.
     */
    public static void hideNavigations(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                 | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_steaming);
        localPlayerView = findViewById(R.id.local_player_view);
        // Focusing the player view lets it receive key presses.
        localPlayerView.requestFocus();
        hideNavigations(LiveTunisianActivity.this);
        AdMob.initInter(LiveTunisianActivity.this);

    }

    // Activity lifecycle
    @Override
    public void onResume() {
        super.onResume();

            // A new manager is built on each resume because onPause releases the previous one.
            playerManager = PlayerManager.createPlayerManager(localPlayerView, castControlView, this,Uri.parse(getIntent().getStringExtra("urlChannel")));

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the event was not handled then see if the player view can handle it as a media key event.
        return super.dispatchKeyEvent(event) || playerManager.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdMob.loadInter(LiveTunisianActivity.this);
        playerManager.release();
    }
}
