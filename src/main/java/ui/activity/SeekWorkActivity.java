/*
 * Lets the user pick a city and a job-listing source, then shows that source's listings in the
 * frwork container. The city spinner starts at the index saved in preferences. The sources appear
 * as a horizontal RecyclerView holding "Keejob" and "TanitJob". A click on a source saves the
 * chosen city to General and to preferences, then replaces the container with the matching
 * fragment. Spinner position 0 counts as no city chosen.
 */
package ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import metier.AdMob;

import staticclass.Constants;
import staticclass.General;

import ui.adapter.RecyclerViewSimpleAdapter;
import ui.fragment.KeeJobFragment;
import ui.fragment.TanitJobFragment;

public class SeekWorkActivity extends AppCompatActivity implements RecyclerViewSimpleAdapter.ItemClickListener {
    private static final String C_MSG_CHOIX_VILLE ="Veuillez Choisir une ville" ;
    private RecyclerView rvSourceWork;
    private List<String> lstSourceWork;
    private RecyclerViewSimpleAdapter rvAdapter;
    private Spinner spVille;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_work);
        rvSourceWork=(RecyclerView) findViewById(R.id.rvsourcework);
        spVille=(Spinner)findViewById(R.id.spVille);
        // Needs General.prefManager, created by the splash screen, to be set before this runs. The
        // saved index reopens the last chosen city.
        spVille.setSelection(General.prefManager.getIntSharedPreference(Constants.C_VILLEINDICE));
        AdMob.initAds(SeekWorkActivity.this);
        lstSourceWork=new ArrayList<>();
        lstSourceWork.add("Keejob");
        lstSourceWork.add("TanitJob");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSourceWork.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,layoutManager.getOrientation());
        rvSourceWork.addItemDecoration(dividerItemDecoration);

        rvAdapter = new RecyclerViewSimpleAdapter(this, lstSourceWork);
        rvSourceWork.setAdapter(rvAdapter);
        rvAdapter.setClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Index 0 is the placeholder, so a click without a real city only shows the toast and
        // leaves the current fragment in place.
        if (spVille.getSelectedItemPosition()==0) {
            Toast.makeText(this,C_MSG_CHOIX_VILLE,Toast.LENGTH_LONG).show();
        }
        else {
            // The city text goes to General, and its index to preferences, so the next visit
            // starts on the same city.
            General.villeSelected = spVille.getSelectedItem().toString();
            General.prefManager.saveIntegerSharedPreference(Constants.C_VILLEINDICE, spVille.getSelectedItemPosition());
            // Cases follow the add order of lstSourceWork: 0 is Keejob and 1 is TanitJob.
            switch (position) {
                case 0:
                    ft.replace(R.id.frwork, new KeeJobFragment(this));
                    ft.commit();
                    break;
                case 1:
                    ft.replace(R.id.frwork, new TanitJobFragment(this));
                    ft.commit();
                    break;
                // Any other position begins a transaction that is never committed, so the screen
                // does not change.
                default:
                    break;

            }

        }

    }
}
