/*
 * Shows the price and the specification tables of one car passed in through the starting intent.
 * onCreate finds the price text and ten WebViews, reads the Voiture stored under the extra key
 * voiture, shows its price at once and starts a DetailVoitureTask for the rest. The task downloads
 * the car's detail page off the main thread and copies the HTML of each of its ten tables into
 * strings. On the main thread it then loads each string into the WebView of the same section.
 */
package ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;

import java.io.IOException;

import metier.Voiture;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Detailvoiture extends AppCompatActivity {
    private TextView tvPrix;
    /**
     * One WebView per table of the detail page, in page order from this field down to
     * wvEquipement; each shows raw table markup.
     */
    private WebView wvcaractéritisque;
    private WebView wvmotorisation;
    private WebView wvTransmission;
    private WebView wvDimensions;
    private WebView wvPerformance;
    private WebView wvConsommation;
    private WebView wvSecurite;
    private WebView wvInterieur;
    private WebView wvExterieur;
    private WebView wvEquipement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailvoiture);
        tvPrix = findViewById(R.id.tvPrix);
        wvcaractéritisque = findViewById(R.id.wvcaractéritisque);
        wvmotorisation = findViewById(R.id.wvmotorisation);
        wvTransmission = findViewById(R.id.wvTransmission);
        wvDimensions = findViewById(R.id.wvDimensions);
        wvPerformance = findViewById(R.id.wvPerformance);
        wvConsommation = findViewById(R.id.wvConsommation);
        wvSecurite = findViewById(R.id.wvSecurite);
        wvInterieur = findViewById(R.id.wvInterieur);
        wvExterieur = findViewById(R.id.wvExterieur);
        wvEquipement = findViewById(R.id.wvEquipement);

        // The intent must carry a Voiture under this key; without it getSerializableExtra gives
        // null and the next line throws.
        Voiture voiture = (Voiture) getIntent().getSerializableExtra("voiture");
        tvPrix.setText(voiture.getPrix());
        // The price is shown before the fetch starts, so it is visible while the tables load.
        new DetailVoitureTask().execute(voiture);

    }

    /**
     * Created and executed on the main thread; doInBackground fills the string fields and
     * onPostExecute reads them once it is done.
     */
    private class DetailVoitureTask extends AsyncTask<Voiture, Void, Void> {
        private Document doc = null;
        /**
         * Every section starts empty, so a failed download or an unexpected table count loads
         * blank pages instead of leaving the views unset.
         */
        private String detailcaractéritisque = "";
        private String detailmotorisation = "";
        private String detailTransmission = "";
        private String detailDimensions = "";
        private String detailPerformance = "";
        private String detailConsommation = "";
        private String detailSecurite = "";
        private String detailInterieur = "";
        private String detailExterieur = "";
        private String detailEquipement = "";

        @Override
        protected Void doInBackground(Voiture... voitures) {
            detailvoiture(voitures[0]);
            return null;
        }

        private void detailvoiture(Voiture voiture) {
            try {
                // Fetches the page address stored in the Voiture; a failed download throws
                // IOException, which is caught and leaves every section empty.
                Connection connection = Jsoup.connect(voiture.getUrlDetailVoiture());
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                Elements elements = doc.getElementsByTag("table");
                // The detail page is expected to hold exactly one table per section
                if (elements.size() == 10) {
                    // Table n goes to the nth field, so the order of these fields must follow the
                    // order of tables on the page.
                    detailcaractéritisque = elements.get(0).outerHtml();
                    detailmotorisation = elements.get(1).outerHtml();
                    detailTransmission = elements.get(2).outerHtml();
                    detailDimensions = elements.get(3).outerHtml();
                    detailPerformance = elements.get(4).outerHtml();
                    detailConsommation = elements.get(5).outerHtml();
                    detailSecurite = elements.get(6).outerHtml();
                    detailInterieur = elements.get(7).outerHtml();
                    detailExterieur = elements.get(8).outerHtml();
                    detailEquipement = elements.get(9).outerHtml();
                }
            } catch (IOException e) {

            }

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, as WebView calls require; each view gets its table markup
            // as a whole HTML document.
            wvcaractéritisque.loadData(detailcaractéritisque, "text/html", "UTF-8");
            wvmotorisation.loadData(detailmotorisation, "text/html", "UTF-8");
            wvTransmission.loadData(detailTransmission, "text/html", "UTF-8");
            wvDimensions.loadData(detailDimensions, "text/html", "UTF-8");
            wvPerformance.loadData(detailPerformance, "text/html", "UTF-8");
            wvConsommation.loadData(detailConsommation, "text/html", "UTF-8");
            wvSecurite.loadData(detailSecurite, "text/html", "UTF-8");
            wvInterieur.loadData(detailInterieur, "text/html", "UTF-8");
            wvExterieur.loadData(detailExterieur, "text/html", "UTF-8");
            wvEquipement.loadData(detailEquipement, "text/html", "UTF-8");

        }
    }
}
