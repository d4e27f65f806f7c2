/*
 * Lists article teasers scraped from the page whose address arrives in the launch extras under
 * Constants.C_LIEN, and opens AoneArticle for a tapped row. onCreate starts TuressTask. On the UI
 * thread, the task first resets the list and the adapter. It then fetches and parses the page in
 * the background and publishes each teaser as soon as it is parsed, so rows appear one by one.
 * lstArticle is shared between the task and the click listener, which reads the row at the tapped
 * position.
 */
package ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import metier.Article;
import metier.DateManip;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Constants;

import ui.adapter.ListArticleAdapter;

public class ActualiteCategorieActivity extends AppCompatActivity {

    ListView lvActualite;
    /**
     * Replaced in onPreExecute and filled only from onProgressUpdate, so every change to it
     * happens on the UI thread, in step with the adapter.
     */
    List<Article> lstArticle;
    ListArticleAdapter lstArticleAdapter;
    ImageView Ivsource;
    ProgressBar pbProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualite_categorie);

        lvActualite =findViewById(R.id.lvActualite);
        pbProgress=findViewById(R.id.pbProgress);

        // Throws if the launch intent carries no extras. Only this one address is fetched, and
        // rows arrive later through onProgressUpdate.
        new TuressTask().execute(getIntent().getExtras().getString(Constants.C_LIEN));


        // intent vers une activité
        lvActualite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ivsource = view.findViewById(R.id.ivnewsLogo);

                // go to one article


                Intent intent = new Intent(ActualiteCategorieActivity.this, AoneArticle.class);
                Bundle bundle = new Bundle();
                // The row's target address goes under "url", and the fixed key "turess" selects
                // the matching parsing case in AoneArticle.
                bundle.putString("url", lstArticle.get(position).getTargetUrl());
                bundle.putString("source", "turess");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Takes the page address as its parameter, publishes single Articles as progress and returns
     * no result.
     */
    private class TuressTask extends AsyncTask<String,Article,Void>{
        private Document doc = null;
        private Elements links = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            lstArticle = new ArrayList<>();
            pbProgress.setVisibility(View.VISIBLE);

            lstArticle =new ArrayList<>();
            // A new adapter is bound on each run over the fresh list, so rows from an earlier run
            // are dropped.
            lstArticleAdapter = new ListArticleAdapter(ActualiteCategorieActivity.this, lstArticle);
            lvActualite.setAdapter(lstArticleAdapter);

        }

        @Override
        protected Void doInBackground(String... urls) {

            // Only the first address is used. The list that turess returns is ignored, because
            // rows reach the screen through publishProgress.
            turess(urls[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Article... values) {
            // Runs on the UI thread, so the list is never changed while the adapter reads it.
            lstArticle.add(values[0]);
            lstArticleAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Also runs when the fetch failed, because turess swallows the IOException; the list
            // then keeps only what was published before the failure.
            pbProgress.setVisibility(View.INVISIBLE);
        }

        //turess
        private List<Article> turess(String url) {
            // Fetches the page with a browser-like User-Agent and walks each element of class
            // teasercontainer. An IOException returns null, but the teasers already published stay
            // in the list.
            try {
                Connection con = Jsoup.connect(url);
                con.header("User-Agent", "Mozilla/5.0");
                doc = con.get();

                links = doc.getElementsByClass("teasercontainer");

                String Titre, Date, Target, Image;

                for (Element link : links) {

                    Titre = link.getElementsByClass("teasertitle").text();
                    // Joins a fixed host prefix to the title's href, so the href is read as a path
                    // on that host.
                    Target = "https://www.turess.com" + link.getElementsByClass("teasertitle").attr("href");
                    // Teasers carry no date here, so every row gets today's date in yyyy-MM-dd
                    // form.
                    Date = DateManip.todayDate("yyyy-MM-dd");
                    Image = link.getElementsByClass("teaserimage").attr("src");
                    // Arguments go in the order target, image, title, date; AoneArticle uses a
                    // six-argument constructor with a different order.
                    publishProgress(new Article(Target, Image, Titre, Date));
                }

            } catch (IOException e) {
                return null;
            }
            // Returns the shared list, which the caller ignores.
            return lstArticle;
        }


    }
}
