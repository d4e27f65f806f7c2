/*
 * Shows flight lists for a chosen airport. The search button checks the flight-type and airport
 * spinners, then runs AsyncVol. AsyncVol downloads tracker pages with jsoup on a background thread
 * and streams each parsed Vol to the UI thread through publishProgress. Results go into lstVols,
 * the list shared with VolAdapter: it is cleared before each search and, once the download ends,
 * loadNativeAds and insertAdsInMenuItems place native ads among the flights. Spinner positions
 * double as codes: airport positions 1 to 9 match the AIRPORT_ constants, flight-type position 1
 * means departures, and time-slot positions 1 to 4 pick a six-hour window while 0 means the whole
 * day.
 */
package ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import metier.AdMob;
import metier.Vol;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.General;

import ui.adapter.VolAdapter;

public class VolsFragment extends Fragment {


    private ProgressBar pbVol;
    private Spinner spVol;
    private Spinner spHoraire;
    private Spinner spAirport;
    private RecyclerView rvVol;
    private Button btnSeek;


    /**
     * Holds both Vol and NativeAd objects, hence the Object type; it is changed only on the UI
     * thread (onPreExecute, onProgressUpdate, ad insertion), and each change is followed by
     * notifyDataSetChanged.
     */
    public List<Object> lstVols;
    private VolAdapter rvVolAdapter;

    /**
     * Set by the constructor or by onCreateView from getActivity(); since onCreateView runs before
     * onViewCreated, the adapter, layout manager and Toasts get the activity even when the
     * no-argument constructor was used.
     */
    private Context ctx;


    public VolsFragment() {
    }

    public VolsFragment(Context contexte) {
        this.ctx = contexte;
    }

    /**
     * Looks up the widgets in the inflated layout; it must run before any listener or adapter is
     * attached, which is why onViewCreated calls it first.
     */
    private void init(View view) {

        pbVol = (ProgressBar) view.findViewById(R.id.pbVol);
        spVol = (Spinner) view.findViewById(R.id.spVol);
        spHoraire = (Spinner) view.findViewById(R.id.spHoraire);
        spAirport = (Spinner) view.findViewById(R.id.spAirport);
        rvVol = (RecyclerView) view.findViewById(R.id.rvVol);
        btnSeek = (Button) view.findViewById(R.id.btnSeek);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);

        // The list is rebuilt each time the view is created, and the cast to ArrayList for
        // VolAdapter succeeds because it was just created as one.
        lstVols = new ArrayList<>();
        rvVolAdapter = new VolAdapter(ctx, (ArrayList<Object>) lstVols);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        rvVol.setLayoutManager(linearLayoutManager);
        rvVol.setAdapter(rvVolAdapter);


        btnSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 of the flight-type and airport spinners is refused, so the URL
                // builders only see positions 1 and up; the time-slot spinner may stay at 0.
                if (spVol.getSelectedItemPosition() == 0 || spAirport.getSelectedItemPosition() == 0) {
                    Toast.makeText(ctx, "Veuillez choisir un aéroport et type de vols", Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the flight-type position is passed; the background code reads the airport
                // and time-slot spinners itself when it builds URLs.
                new AsyncVol().execute(spVol.getSelectedItemPosition());
            }
        });

        spAirport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Shared static state: the position stored here is what getVols and
                // getVolsServeur3 compare against 2.
                General.aeroportSelected = spAirport.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_vols, container, false);

        // Overrides any constructor value, before onViewCreated uses ctx to build the adapter.
        ctx = getActivity();

        return rootView;
    }


    /**
     * Runs one search: onPreExecute empties the list on the UI thread, doInBackground downloads
     * and parses, each Vol reaches onProgressUpdate through publishProgress, and onPostExecute
     * starts the ad load once every page is done.
     */
    private class AsyncVol extends AsyncTask<Integer, Vol, Void> {


        @Override
        protected Void doInBackground(Integer... integers) {

            // integers[0] is the flight-type position; results are delivered through
            // publishProgress, so the return value carries nothing.
            getVolsflightstats(integers[0]);

            return null;
        }

        @Override
        protected void onPreExecute() {

            // Clearing before the download makes a new search replace the previous results,
            // including any ads inserted after the last search.
            lstVols.clear();
            rvVolAdapter.notifyDataSetChanged();

            pbVol.setVisibility(View.VISIBLE);
            pbVol.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The ad load starts only here so ads are placed relative to the complete flight list.
            pbVol.setVisibility(View.INVISIBLE);

            loadNativeAds();
        }

        @Override
        protected void onProgressUpdate(Vol... values) {

            // Runs on the UI thread, which keeps every change to lstVols off the background
            // thread; each call carries one Vol.
            lstVols.add(values[0]);
            rvVolAdapter.notifyDataSetChanged();

        }

        /**
         * Picks one of two airport sites from General.aeroportSelected (2, matching
         * AIRPORT_MONASTIR, or any other position) and the departure or arrival page from volType,
         * where 1 means departures. It then reads the rows of the first tbody, skipping rows
         * without the time cell; an IOException from the download is printed and the method
         * returns.
         */
        private void getVols(Integer volType) {

            Connection c;

            if (volType == 1) {

                if (General.aeroportSelected == 2) {
                    c = Jsoup.connect("http://www.habibbourguibaairport.com/fr-FR/flights-fr/departure-flights-fr");
                } else {
                    c = Jsoup.connect("http://www.enfidhahammametairport.com/fr-FR/flights-fr/departure-flights-fr");
                }

                c.header("User-Agent", "Mozilla/5.0");

            } else {

                if (General.aeroportSelected == 2) {
                    c = Jsoup.connect("http://www.habibbourguibaairport.com/fr-FR/flights-fr/arrival-flights-fr");
                } else {
                    c = Jsoup.connect("http://www.enfidhahammametairport.com/fr-FR/flights-fr/arrival-flights-fr");
                }

                c.header("User-Agent", "Mozilla/5.0");
            }

            Document m;


            try {
                m = c.get();

                // A page without a tbody makes get(0) throw IndexOutOfBoundsException, which
                // propagates to the caller because only IOException is caught.
                Elements tds = m.getElementsByTag("tbody").get(0).getElementsByTag("tr");


                for (Element td : tds) {

                    String time;
                    String airline;
                    String airlinimage;
                    String airport;
                    String gate;

                    // In jsoup a class string containing spaces matches only elements whose whole
                    // class attribute equals it, not elements carrying those classes in another
                    // order.
                    if (td.getElementsByClass("col-md-1 d-none d-sm-none d-md-block d-lg-block d-xl-block").size() > 0) {

                        time = td.getElementsByClass("col-md-1 d-none d-sm-none d-md-block d-lg-block " +
                                "d-xl-block").get(0).text();
                        time = td.getElementsByClass("col-md-1 d-none d-sm-none d-md-block d-lg-block " +
                                "d-xl-block").get(1).text();
                        airlinimage = td.getElementsByClass("col-md-2 col-4").get(0).getElementsByTag("img")
                                .attr("src");
                        airline = td.getElementsByClass("col-md-3 col-4").get(0).text();
                        airport = td.getElementsByClass("col-md-2 col-3").get(0).text();
                        gate = td.getElementsByClass("col-md-2 d-none d-sm-none d-md-block d-lg-block " +
                                "d-xl-block").get(0).text();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Same airport and direction choice as getVols, but against a timetable site; rows are
         * read only when a c-timetable element exists, taking the time, airport and status cells
         * of each row.
         */
        private void getVolsServeur3(Integer volType) {

            Connection c;

            if (volType == 1) {

                if (General.aeroportSelected == 2) {
                    c = Jsoup.connect("https://fr.airports-worldwide.info/aeroport/MIR/departs/Departs_Aeroport_International_de_Monastir_Habib_Bourguiba_Monastir_MIR_DTMB");
                } else {
                    c = Jsoup.connect("https://fr.airports-worldwide.info/aeroport/NBE/departs/Departs_Enfidha_Hammamet_International_Airport_Yasmine_Hammamet_NBE_DTNZ");
                }

                c.header("User-Agent", "Mozilla/5.0");

            } else {

                if (General.aeroportSelected == 2) {
                    c = Jsoup.connect("https://fr.airports-worldwide.info/aeroport/MIR/arrivees/Arrivees_Aeroport_International_de_Monastir_Habib_Bourguiba_Monastir_MIR_DTMB");
                } else {
                    c = Jsoup.connect("https://fr.airports-worldwide.info/aeroport/NBE/arrivees/Arrivees_Enfidha_Hammamet_International_Airport_Yasmine_Hammamet_NBE_DTNZ");
                }

                c.header("User-Agent", "Mozilla/5.0");
            }

            Document m;


            try {

                m = c.get();

                // The size check makes a page without a timetable end quietly instead of throwing
                // on get(0).
                if (m.getElementsByClass("c-timetable").size() > 0) {
                    Element e = m.getElementsByClass("c-timetable").get(0);

                    Elements es = e.getElementsByTag("tbody").get(0).getElementsByTag("tr");


                    for (Element en : es) {

                        String heure = en.getElementsByClass("t-time").get(0).text();
                        String pays = en.getElementsByClass("t-airport").get(0).text();
                        String statut = en.getElementsByClass("t-status").get(0).text();


                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Maps an airport spinner position to the departure page when the flight-type spinner is
         * at 1 and to the arrival page otherwise; only five airports have pages, and any other
         * position, such as 6 for Tozeur, yields an empty string.
         */
        private String getUrl(Integer airportPosition) {

            String url = "";

            if (airportPosition == AIRPORT_MONASTIR) {
                url = spVol.getSelectedItemPosition() == 1 ? "http://www.aeroport-de-monastir-habib-bourguiba.com/tunisie-aeroport-de-monastir-habib-bourguiba-vols-depart.php" : "http://www.aeroport-de-monastir-habib-bourguiba.com/tunisie-aeroport-de-monastir-habib-bourguiba-vols-arrivee.php";
            } else if (airportPosition == AIRPORT_ENFIDHA) {
                url = spVol.getSelectedItemPosition() == 1 ? "http://www.aeroport-d-enfidha-zine-el-abidine-ben-ali.com/tunisie-aeroport-enfidha-zine-el-abidine-ben-ali-vols-depart.php" : "http://www.aeroport-d-enfidha-zine-el-abidine-ben-ali.com/tunisie-aeroport-enfidha-zine-el-abidine-ben-ali-vols-arrivee.php";
            } else if (airportPosition == AIRPORT_TUNIS_CARTHAGE) {
                url = spVol.getSelectedItemPosition() == 1 ? "http://www.aeroport-de-tunis-carthage.com/tunisie-aeroport-de-tunis-carthage-vols-depart.php" : "http://www.aeroport-de-tunis-carthage.com/tunisie-aeroport-de-tunis-carthage-vols-arrivee.php";
            } else if (airportPosition == AIRPORT_JERBA) {
                url = spVol.getSelectedItemPosition() == 1 ? "http://www.aeroport-de-djerba-zarzis.com/tunisie-aeroport-de-djerba-zarzis-vols-depart.php" : "http://www.aeroport-de-djerba-zarzis.com/tunisie-aeroport-de-djerba-zarzis-vols-arrivee.php";
            } else if (airportPosition == AIRPORT_SFAX) {
                url = spVol.getSelectedItemPosition() == 1 ? "http://www.aeroport-de-sfax-thyna.com/tunisie-aeroport-de-sfax-thyna-vols-depart.php" : "http://www.aeroport-de-sfax-thyna.com/tunisie-aeroport-de-sfax-thyna-vols-arrivee.php";
            }

            return url;
        }

        /**
         * Builds a tracker URL from the airport position and a time slot. Slots 1 to 4 add a query
         * for today with hour 0, 6, 12 or 18; any other slot leaves the tail empty. Example: slot
         * 3 with Calendar.MONTH returning 0 gives month=1 and hour=12. Airport positions outside 1
         * to 9 return an empty string.
         */
        private String getUrlflightstats(Integer airportPosition, Integer horaire) {

            String url = "";
            String tail = "";

            // Calendar.MONTH counts from 0, so one is added to get the calendar month number; each
            // Calendar.getInstance() below reads the clock separately.
            Integer currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            currentMonth = currentMonth + 1;


            switch (horaire) {

                case 1:

                    tail = "/?year=" + Calendar.getInstance().get(Calendar.YEAR) + "&month=" + currentMonth + "&date=" + Calendar.getInstance().get(Calendar.DATE) + "&hour=" + 0;

                    break;

                case 2:

                    tail = "/?year=" + Calendar.getInstance().get(Calendar.YEAR) + "&month=" + currentMonth + "&date=" + Calendar.getInstance().get(Calendar.DATE) + "&hour=" + 6;

                    break;
                case 3:
                    tail = "/?year=" + Calendar.getInstance().get(Calendar.YEAR) + "&month=" + currentMonth + "&date=" + Calendar.getInstance().get(Calendar.DATE) + "&hour=" + 12;

                    break;
                case 4:
                    tail = "/?year=" + Calendar.getInstance().get(Calendar.YEAR) + "&month=" + currentMonth + "&date=" + Calendar.getInstance().get(Calendar.DATE) + "&hour=" + 18;

                    break;
            }


            // The flight-type spinner is read directly: position 1 selects departures and anything
            // else arrivals, followed by the airport code.
            if (airportPosition == AIRPORT_MONASTIR) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/MIR" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/MIR" + tail;

            } else if (airportPosition == AIRPORT_ENFIDHA) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/NBE" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/NBE" + tail;
            } else if (airportPosition == AIRPORT_TUNIS_CARTHAGE) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/TUN" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/TUN" + tail;
            } else if (airportPosition == AIRPORT_JERBA) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/DJE" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/DJE" + tail;
            } else if (airportPosition == AIRPORT_SFAX) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/SFA" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/SFA" + tail;
            } else if (airportPosition == AIRPORT_TOZEUR) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/TOE" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/TOE" + tail;
            } else if (airportPosition == AIRPORT_TABARKA) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/TBJ" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/TBJ" + tail;
            } else if (airportPosition == AIRPORT_GAFSA) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/GAF" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/GAF" + tail;
            } else if (airportPosition == AIRPORT_GABES) {

                url = spVol.getSelectedItemPosition() == 1 ? "https://www.flightstats.com/v2/flight-tracker/departures/GAE" + tail :
                        "https://www.flightstats.com/v2/flight-tracker/arrivals/GAE" + tail;
            }

            return url;
        }

        /**
         * Downloads the getUrl page for the selected airport and walks every table row, keeping
         * only rows with exactly five cells; those cells are taken in order as time, airline,
         * image, airport and gate. Any exception during download or parsing is caught and its
         * message logged.
         */
        private void getVolsSourcedeux(Integer volType) {

            Connection c = Jsoup.connect(getUrl(spAirport.getSelectedItemPosition()));
            c.header("User-Agent", "Mozilla/5.0");


            Document m;

            try {

                m = c.get();

                Elements e = m.getElementsByTag("tr");


                Log.w("jdoe", e.size() + "**");

                for (Element en : e) {

                    Elements tds = en.getElementsByTag("td");

                    String time;
                    String airline;
                    String airlinimage;
                    String airport;
                    String gate;

                    // Rows with another cell count, such as header rows made of th cells, are
                    // skipped.
                    if (tds.size() == 5) {

                        // Counts cells from 1 so each case of the switch matches the cell
                        // position.
                        Integer index = 1;

                        for (Element td : tds) {

                            switch (index) {

                                case 1:
                                    time = td.text();

                                    break;

                                case 2:
                                    airline = td.text();
                                    break;

                                case 3:
                                    airlinimage = td.text();

                                    break;

                                case 4:
                                    airport = td.text();

                                    break;
                                case 5:
                                    gate = td.text();
                                    break;
                            }

                            index++;
                        }


                    }


                }

            } catch (Exception e2) {

                Log.w("jdoe", e2.getMessage());
            }


        }

        /**
         * Downloads one tracker page and publishes one Vol per matching link element. Status,
         * from, to, flight number, time and airport are declared outside the loop, so a link
         * lacking one of those cells reuses the value from the previous link. Any exception stops
         * the page, and Vols already published stay in the list.
         */
        private void retriveFlight(Connection c) {

            Document m;

            try {

                String time = "";
                String flightno = "", Status = "", airport = "",
                        from = "", to = "";


                m = c.get();

                Elements elements = m.getElementsByClass("table__A-sc-1x7nv9w-2 hnJChl");

                if (elements.size() > 0) {

                    for (Element e : elements) {

                        String url = e.attr("href");

                        if (e.getElementsByClass("table__Cell-sc-1x7nv9w-13 bUfMgp").size() > 0) {
                            Status = e.getElementsByClass("table__Cell-sc-1x7nv9w-13 bUfMgp").text();
                        }

                        if (e.getElementsByClass("table__Cell-sc-1x7nv9w-13 dMgArR").size() > 0) {


                            // Departures put the selected airport's label in from and the page's
                            // cell in to; arrivals swap them.
                            if (spVol.getSelectedItemPosition() == 1) {
                                from = spAirport.getSelectedItem().toString();
                                to = e.getElementsByClass("table__Cell-sc-1x7nv9w-13 dMgArR").text();
                            } else {
                                from = e.getElementsByClass("table__Cell-sc-1x7nv9w-13 dMgArR").text();
                                to = spAirport.getSelectedItem().toString();
                            }

                        }


                        Elements headings = e.getElementsByTag("h2");

                        // Only links with exactly four h2 headings are read; the first three give
                        // the flight number, time and airport, and the fourth is not used.
                        if (headings.size() == 4) {

                            flightno = headings.get(0).text();
                            time = headings.get(1).text();
                            airport = headings.get(2).text();


                        }

                        // publishProgress hands the Vol to onProgressUpdate on the UI thread,
                        // together with the link's href read above.
                        publishProgress(new Vol(flightno, Status, url, from, to, time, airport, "", ""));

                    }
                }
            } catch (Exception e) {

                Log.w("jdoe", e.getMessage());
            }


        }

        /**
         * The direction comes from the flight-type spinner read inside getUrlflightstats. In the
         * whole-day case the four requests run one after another, so results appear slot by slot
         * in time order.
         */
        private void getVolsflightstats(Integer volType) {
            Connection c;


            if (spHoraire.getSelectedItemPosition() == 0) {

                // No time slot chosen: fetch all four 6-hour slots of the day
                for (int u = 1; u < 5; u++) {

                    c = Jsoup.connect(getUrlflightstats(spAirport.getSelectedItemPosition(), u));

                    c.header("User-Agent", "Mozilla/5.0");

                    retriveFlight(c);

                }
            } else {

                // A chosen position 1 to 4 maps directly onto the slot numbers getUrlflightstats
                // expects.
                c = Jsoup.connect(getUrlflightstats(spAirport.getSelectedItemPosition(), spHoraire.getSelectedItemPosition()));

                c.header("User-Agent", "Mozilla/5.0");


                retriveFlight(c);

            }


        }

    }

    /**
     * These equal airport spinner positions; getUrl and getUrlflightstats compare them with
     * Integer ==, which holds here because values 1 to 9 fall in the range Java caches for
     * autoboxing, so both sides are the same object.
     */
    private final Integer AIRPORT_TUNIS_CARTHAGE = 1;
    private final Integer AIRPORT_MONASTIR = 2;
    private final Integer AIRPORT_ENFIDHA = 3;
    private final Integer AIRPORT_JERBA = 4;
    private final Integer AIRPORT_SFAX = 5;
    private final Integer AIRPORT_TOZEUR = 6;
    private final Integer AIRPORT_TABARKA = 7;
    private final Integer AIRPORT_GAFSA = 8;
    private final Integer AIRPORT_GABES = 9;


    /**
     * List position of the first inserted ad, so the first row stays a flight.
     */
    int indexdeb = 1;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    /**
     * Every ad loaded during the fragment's life stays here, and each completed load inserts all
     * of them again into the freshly built list.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    // Inserts the loaded ads into the list, one every three items from the given index
    private void insertAdsInMenuItems(int index) {
        // Nothing to place when no ad has loaded.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Example: five flights, two ads, index 1. The first ad goes to position 1 (size 6), index
        // becomes 4, and the second ad goes to position 4, leaving two flights between ads. With
        // an empty list, index 1 exceeds size 0 and nothing is inserted. Once index passes the
        // size it stops advancing, so every later ad is skipped too.
        for (NativeAd ad : mNativeAds) {

            if (index <= lstVols.size()) {

                lstVols.add(index, ad);
                rvVolAdapter.notifyDataSetChanged();

                index = index + 3;

            }
        }

    }

    /**
     * Builds a new AdLoader for the ad unit from AdMob.getNativeAdUnitId and requests ads;
     * insertion waits until isLoading reports false. A failed load does nothing, so the flight
     * list stays without ads.
     */
    private void loadNativeAds() {

        adLoader = new AdLoader.Builder(ctx, AdMob.getNativeAdUnitId(ctx))
                .forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {
                                // A native ad loaded successfully, check if the ad loader has finished loading
                                // and if so, insert the ads into the list.
                                mNativeAds.add(ad);
                                if (!adLoader.isLoading()) {
                                    insertAdsInMenuItems(indexdeb);
                                }
                            }
                        })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        })
                .build();

        // Load the Native ads.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
