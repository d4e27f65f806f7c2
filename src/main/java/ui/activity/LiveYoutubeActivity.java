/*
 * Shows a web video page in a full-screen VideoWebview in the same way as the ad-supported live
 * screen, but without ads. onCreate makes the window full-screen with the screen kept on and binds
 * the view. onStart loads the "urltoLoad" extra each time the activity becomes visible, and the
 * back key destroys the inner WebView before finishing.
 */
package ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;
import com.rw.videowebview.VideoWebview;

public class LiveYoutubeActivity extends AppCompatActivity {


    private String urlVideo="";
    VideoWebview videoWebview;
    @Override
    protected void onStart() {
        super.onStart();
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


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // destroy frees the page's resources and runs only when the wrapper still holds a WebView.
        if(videoWebview.getWebView()!=null) {
            videoWebview.getWebView().destroy();
        }
        finish();
    }
}
