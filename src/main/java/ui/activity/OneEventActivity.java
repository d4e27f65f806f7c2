/*
 * Shows one event's details, either straight from intent extras or by scraping the event's web
 * page. When the "url" extra is empty, the title, description, date, place and image come from
 * extras at once. Otherwise the OneEvent task fetches the page on a background thread, keeps the
 * description HTML and banner address in fields, and fills the views back on the main thread. The
 * "url" extra must be present, because it is compared without a null check.
 */
package ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class OneEventActivity extends AppCompatActivity {
    private TextView tvTitle,tvDesc,tvPlaceEvent,tvDateEvent;
    private ImageView ivevent;
    private WebView wbEvent;
    /**
     * Written by the background task and read in onPostExecute. If scraping fails, urlbanner keeps
     * its initial null.
     */
    public String eventdesc="",dateEvent="",urlbanner;
    private ProgressBar pb;
    private Document doc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_event);
        ivevent=(ImageView)findViewById(R.id.iveventdetail);
        tvTitle=(TextView)findViewById(R.id.tveventitle);
        tvDesc=(TextView)findViewById(R.id.tveventdesc);
        tvPlaceEvent=(TextView)findViewById(R.id.tvplaceevent);
        tvDateEvent=(TextView)findViewById(R.id.tvdateevent);
        wbEvent=(WebView) findViewById(R.id.wbEvent);
        pb=(ProgressBar)findViewById(R.id.pbevent);
        // An empty "url" means all the event data came in the extras, so no network request is
        // made.
        if (getIntent().getExtras().getString("url").compareTo("") == 0) {
            tvTitle.setText("Titre :" + getIntent().getExtras().getString("titre"));
            tvDesc.setText("" + getIntent().getExtras().getString("desc"));
            tvDateEvent.setText("Date :" + getIntent().getExtras().getString("date"));
            tvPlaceEvent.setText("Lieu " + getIntent().getExtras().getString("adresse"));
            // Picasso refuses an empty path: an event without an image keeps an empty view.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("urlimage")))
                Picasso.get().load(getIntent().getExtras().getString("urlimage")).into(ivevent);
            pb.setVisibility(View.INVISIBLE);
        }
        else {
            new OneEvent().execute(getIntent().getExtras().getString("url"));
        }

        Log.w("OneEventActivity",getIntent().getExtras().getString("url")+"**");
    }
    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread. The spinner is shown before the scrape and hidden after the views are filled.
     */
    private class OneEvent extends AsyncTask<String,Void,Void> {
        private Elements links;
        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
         }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Unlike the extras-only path, the title, date and place are shown here without the
            // "Titre :", "Date :" and "Lieu " prefixes.
            tvTitle.setText("" + getIntent().getExtras().getString("titre"));
            tvDateEvent.setText(""+getIntent().getExtras().getString("date"));
            tvPlaceEvent.setText(""+getIntent().getExtras().getString("adresse"));
            // With a null base URL, relative links and images in the scraped HTML have nothing to
            // resolve against.
            wbEvent.loadDataWithBaseURL(null, eventdesc, "text/html", "UTF-8", null);
            Picasso.get().load(urlbanner).fit().into(ivevent);
            pb.setVisibility(View.INVISIBLE);
         }

        @Override
        protected Void doInBackground(String... strings) {
            String urlEvent = "";
            urlEvent=strings[0];
            org.jsoup.Connection conn1 = Jsoup.connect(urlEvent);
            conn1.header("User-Agent", "Mozilla/5.0");
            eventdesc = "";
            try {
                doc = null;
                doc = conn1.get();
                // html() joins the inner HTML of every element with that class. It gives an empty
                // string when none match.
                eventdesc=doc.getElementsByClass("event-description-html").html();
                // get(0) throws when no banner element matches. The description already read is
                // still kept.
                urlbanner=doc.getElementsByClass("event-banner-image hidden-phone lazy").get(0).attr("src");
            } catch (Exception e) {
            }
            // Network and parse failures are swallowed here, so onPostExecute always runs,
            // possibly with an empty description.
            return null;
        }

    }
}
