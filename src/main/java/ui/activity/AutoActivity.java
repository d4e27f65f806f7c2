/*
 * Shows a fixed, vertical list of car makes on one screen. onCreate inflates the layout, looks up
 * the RecyclerView, starts ads through AdMob and then calls initRecyclerView, which needs that
 * view already found. initRecyclerView builds the list of Marque entries in code and hands it to
 * an RVAdapter that renders the rows. Each entry carries a display name, a logo image address and
 * a page address. The list is built once each time onCreate runs and is not changed afterwards.
 */
package ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import metier.AdMob;
import metier.Marque;

import ui.adapter.RVAdapter;

public class AutoActivity extends AppCompatActivity {
    /**
     * Typed as a list of Object rather than Marque, so RVAdapter receives its items without the
     * Marque type; it is assigned only in initRecyclerView.
     */
    private List<Object> lstMarque;
    /**
     * Found in onCreate before initRecyclerView runs; initRecyclerView calls methods on it, so
     * running that method first would throw a NullPointerException.
     */
    private RecyclerView rvmarqueAuto;
    private RVAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, before the layout is set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById, or the lookup on the next line returns
        // null.
        setContentView(R.layout.auto_activity);
        rvmarqueAuto = findViewById(R.id.rvmarqueauto);
        // Hands this activity to AdMob before the list is built.
        AdMob.initAds(this);
        initRecyclerView();
    }

    /**
     * Fonction qui Initialise le recyclerView
     */
    private void initRecyclerView() {
        // Vertical and not reversed, so the first entry added below appears at the top of the
        // screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvmarqueAuto.setLayoutManager(layoutManager);
        // The divider takes its orientation from the layout manager, so the two stay in line if
        // the direction above is changed.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvmarqueAuto.getContext(), layoutManager.getOrientation());
        rvmarqueAuto.addItemDecoration(dividerItemDecoration);

        // A fresh list each time onCreate runs, for example when the activity is recreated, so
        // entries never pile up from an earlier run; the order of the add calls below is the order
        // on screen.
        lstMarque = new ArrayList<>();
        // Each Marque takes the display name, then the address of its logo image, then the address
        // of its page; 47 entries follow, mostly in alphabetical order of name.
        lstMarque.add(new Marque("Alfa Romeo","https://catalogue.automobile.tn/marques/1.png?t=2","https://www.automobile.tn/fr/neuf/alfa-romeo"));
        lstMarque.add(new Marque("Audi","https://catalogue.automobile.tn/marques/2.png?t=2","https://www.automobile.tn/fr/neuf/audi"));
        lstMarque.add(new Marque("BMW","https://catalogue.automobile.tn/marques/3.png?t=2","https://www.automobile.tn/fr/neuf/bmw"));
        lstMarque.add(new Marque("BYD","https://catalogue.automobile.tn/marques/1656.png?t=3","https://www.automobile.tn/fr/neuf/byd"));
        lstMarque.add(new Marque("Changan","https://catalogue.automobile.tn/marques/1655.png?t=2","https://www.automobile.tn/fr/neuf/changan"));
        lstMarque.add(new Marque("Chery","https://catalogue.automobile.tn/marques/1544.png?t=2","https://www.automobile.tn/fr/neuf/chery"));
        lstMarque.add(new Marque("Chevrolet","https://catalogue.automobile.tn/marques/4.png","https://www.automobile.tn/fr/neuf/chevrolet"));
        lstMarque.add(new Marque("Citroën","https://catalogue.automobile.tn/marques/5.png","https://www.automobile.tn/fr/neuf/citroen"));
        lstMarque.add(new Marque("Dacia","https://catalogue.automobile.tn/marques/64.png","https://www.automobile.tn/fr/neuf/dacia"));
        lstMarque.add(new Marque("DFSK","https://catalogue.automobile.tn/marques/1602.png?t=2","https://www.automobile.tn/fr/neuf/dfsk"));
        lstMarque.add(new Marque("Dongfeng","https://catalogue.automobile.tn/marques/1640.png?t=2","https://www.automobile.tn/fr/neuf/dongfeng"));
        lstMarque.add(new Marque("FAW","https://catalogue.automobile.tn/marques/1647.png?t=3","https://www.automobile.tn/fr/neuf/faw"));
        lstMarque.add(new Marque("Fiat","https://catalogue.automobile.tn/marques/88.png?t=2","https://www.automobile.tn/fr/neuf/fiat"));
        lstMarque.add(new Marque("Foday","https://catalogue.automobile.tn/marques/1653.png?t=2","https://www.automobile.tn/fr/neuf/foday"));
        lstMarque.add(new Marque("Ford","https://catalogue.automobile.tn/marques/6.png?t=2","https://www.automobile.tn/fr/neuf/ford"));
        lstMarque.add(new Marque("Foton","https://catalogue.automobile.tn/marques/1644.png?t=2","https://www.automobile.tn/fr/neuf/foton"));
        lstMarque.add(new Marque("Geely","https://catalogue.automobile.tn/marques/1615.png?t=2","https://www.automobile.tn/fr/neuf/geely"));
        lstMarque.add(new Marque("Great Wall","https://catalogue.automobile.tn/marques/1549.png?t=2","https://www.automobile.tn/fr/neuf/great-wall"));
        lstMarque.add(new Marque("Haval","https://catalogue.automobile.tn/marques/1550.png?t=2","https://www.automobile.tn/fr/neuf/haval"));
        lstMarque.add(new Marque("Honda","https://catalogue.automobile.tn/marques/188.png?t=2","https://www.automobile.tn/fr/neuf/honda"));
        lstMarque.add(new Marque("huanghai","https://catalogue.automobile.tn/marques/1663.png?t=2","https://www.automobile.tn/fr/neuf/huanghai"));
        lstMarque.add(new Marque("Hyundai","https://catalogue.automobile.tn/marques/216.png?t=2","https://www.automobile.tn/fr/neuf/hyundai"));
        lstMarque.add(new Marque("Jaguar","https://catalogue.automobile.tn/marques/144.png?t=2","https://www.automobile.tn/fr/neuf/jaguar"));
        lstMarque.add(new Marque("Jeep","https://catalogue.automobile.tn/marques/690.png?t=2","https://www.automobile.tn/fr/neuf/jeep"));
        lstMarque.add(new Marque("KIA","https://catalogue.automobile.tn/marques/7.png?t=2","https://www.automobile.tn/fr/neuf/kia"));
        lstMarque.add(new Marque("Lada","https://catalogue.automobile.tn/marques/727.png","https://www.automobile.tn/fr/neuf/lada"));
        lstMarque.add(new Marque("Land Rover","https://catalogue.automobile.tn/marques/137.png?t=2","https://www.automobile.tn/fr/neuf/land-rover"));
        lstMarque.add(new Marque("Mahindra","https://catalogue.automobile.tn/marques/1497.png?t=2","https://www.automobile.tn/fr/neuf/mahindra"));
        lstMarque.add(new Marque("Mazda","https://catalogue.automobile.tn/marques/8.png?t=2","https://www.automobile.tn/fr/neuf/mazda"));
        lstMarque.add(new Marque("Mercedes-Benz","https://catalogue.automobile.tn/marques/9.png?t=2","https://www.automobile.tn/fr/neuf/mercedes-benz"));
        lstMarque.add(new Marque("MG","https://catalogue.automobile.tn/marques/904.png?t=2","https://www.automobile.tn/fr/neuf/mg"));
        lstMarque.add(new Marque("Mini","https://catalogue.automobile.tn/marques/198.png?t=2","https://www.automobile.tn/fr/neuf/mini"));
        lstMarque.add(new Marque("Mitsubishi","https://catalogue.automobile.tn/marques/1504.png?t=2","https://www.automobile.tn/fr/neuf/mitsubishi"));
        lstMarque.add(new Marque("Nissan","https://catalogue.automobile.tn/marques/10.png","https://www.automobile.tn/fr/neuf/nissan"));
        lstMarque.add(new Marque("Opel","https://catalogue.automobile.tn/marques/11.png?t=3","https://www.automobile.tn/fr/neuf/opel"));
        lstMarque.add(new Marque("Peugeot","https://catalogue.automobile.tn/marques/12.png?t=2","https://www.automobile.tn/fr/neuf/peugeot"));
        lstMarque.add(new Marque("Porsche","https://catalogue.automobile.tn/marques/125.png?t=2","https://www.automobile.tn/fr/neuf/porsche"));
        lstMarque.add(new Marque("Renault","https://catalogue.automobile.tn/marques/13.png","https://www.automobile.tn/fr/neuf/renault"));
        lstMarque.add(new Marque("Seat","https://catalogue.automobile.tn/marques/14.png?t=2","https://www.automobile.tn/fr/neuf/seat"));
        lstMarque.add(new Marque("Skoda","https://catalogue.automobile.tn/marques/1209.png?t=2","https://www.automobile.tn/fr/neuf/skoda"));
        lstMarque.add(new Marque("Ssangyong","https://catalogue.automobile.tn/marques/221.png?t=2","https://www.automobile.tn/fr/neuf/ssangyong"));
        lstMarque.add(new Marque("Suzuki","https://catalogue.automobile.tn/marques/1246.png?t=2","https://www.automobile.tn/fr/neuf/suzuki"));
        lstMarque.add(new Marque("Soueast","https://catalogue.automobile.tn/marques/1662.png?t=2","https://www.automobile.tn/fr/neuf/soueast"));
        lstMarque.add(new Marque("Tata","https://catalogue.automobile.tn/marques/1268.png?t=2","https://www.automobile.tn/fr/neuf/tata"));
        lstMarque.add(new Marque("Toyota","https://catalogue.automobile.tn/marques/207.png?t=2","https://www.automobile.tn/fr/neuf/toyota"));
        lstMarque.add(new Marque("Volkswagen","https://catalogue.automobile.tn/marques/15.png?t=2","https://www.automobile.tn/fr/neuf/volkswagen"));
        lstMarque.add(new Marque("Wallyscar","https://catalogue.automobile.tn/marques/1476.png?t=2","https://www.automobile.tn/fr/neuf/wallyscar"));
        // Created only after every entry is added, so the adapter starts with all 47 makes.
        rvAdapter = new RVAdapter(this, lstMarque);
        // Setting the adapter last means the RecyclerView first lays out with its layout manager
        // and divider already in place.
        rvmarqueAuto.setAdapter(rvAdapter);
    }

}
