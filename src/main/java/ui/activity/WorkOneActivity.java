package ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;

/**
 * Shows one job offer: its page, loaded from the "url" extra in a WebView, with the "date" and
 * "source" extras the list row passed on.
 */
public class WorkOneActivity extends AppCompatActivity {
    private TextView tvSource, tvDate;
    private WebView wvWork;
    private ProgressBar pbWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_one);
        tvSource = findViewById(R.id.tvsourceworkone);
        tvDate = findViewById(R.id.tvdateworkone);
        wvWork = findViewById(R.id.wvworkone);
        pbWork = findViewById(R.id.pbworkone);

        Bundle b = getIntent().getExtras();
        tvSource.setText(getString(R.string.work_source, b.getString("source")));
        tvDate.setText(b.getString("date"));

        // Links of the offer page open in this WebView, not in a browser.
        wvWork.getSettings().setJavaScriptEnabled(true);
        wvWork.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                pbWork.setVisibility(View.GONE);
            }
        });
        wvWork.loadUrl(b.getString("url"));
    }
}
