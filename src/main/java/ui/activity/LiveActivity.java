/*
 * Plays a web video page full-screen inside a VideoWebview and runs an interstitial ad alongside
 * it. onCreate makes the window full-screen with the screen kept on, binds the view and
 * initialises the interstitial. onStart then loads the page named by the "urltoLoad" extra, so the
 * view must already be bound. onResume loads the interstitial, and the back key destroys the inner
 * WebView before finishing.
 */
package ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;
import com.rw.videowebview.VideoWebview;

import metier.AdMob;

public class LiveActivity extends AppCompatActivity {

    private String urlVideo="";
    VideoWebview videoWebview;
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the activity reloads the page from the extra.
        videoWebview.getWebView().loadUrl(getIntent().getStringExtra("urltoLoad"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);

        videoWebview = (VideoWebview) findViewById(R.id.webview);
        videoWebview.setFullScreenView(getSupportActionBar(), (FrameLayout) findViewById(R.id.activity_main));

        AdMob.initInter(LiveActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMob.loadInter(LiveActivity.this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(videoWebview.getWebView()!=null) {
            videoWebview.getWebView().destroy();
        }
        finish();
    }
}
