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
        String url = b == null ? null : b.getString("url");
        String source = b == null ? null : b.getString("source");
        String date = b == null ? null : b.getString("date");
        tvSource.setText(getString(R.string.work_source, source == null ? "" : source));
        tvDate.setText(date == null ? "" : date);

        // Links of the offer page open in this WebView, not in a browser.
        wvWork.getSettings().setJavaScriptEnabled(true);
        wvWork.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                pbWork.setVisibility(View.GONE);
            }
        });
        if (url != null && !url.isEmpty()) {
            wvWork.loadUrl(url);
        } else {
            pbWork.setVisibility(View.GONE);
        }
    }
}
