/*
 * Hosts a screen where three radio buttons swap the fragment shown in the R.id.fl container.
 * Choices 0 and 1 both build a PharmaNuitJoursFragment and pass that number to it, and choice 2
 * builds a PharmGardeFragment. Each listener acts only when its button becomes checked, so the
 * button losing its check triggers no second swap.
 */
package ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.e.protailtunisie.R;

import metier.AdMob;

import ui.fragment.PharmGardeFragment;
import ui.fragment.PharmaNuitJoursFragment;

public class Activity_Pharmacie extends AppCompatActivity {

    private RadioButton rbjours, rbNuit;
    private RadioButton rbgarde;

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the superclass stop, each time the activity stops, with the activity passed
        // as context.
        AdMob.loadInter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__pharmacie);

        rbjours = findViewById(R.id.rbjours);
        rbNuit = findViewById(R.id.rbNuit);
        rbgarde = findViewById(R.id.rbGarde);
        // Shows choice 0 at start-up. The listeners are attached after this call, so no callback
        // fires for this first display.
        showFragment(0);
        rbjours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked)
                    showFragment(0);
            }
        });

        rbNuit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    showFragment(1);
            }
        });


        rbgarde.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    showFragment(2);
            }
        });


    }

    /**
     * Replaces whatever sits in R.id.fl with a freshly built fragment for cas 0, 1 or 2. For any
     * other value the transaction is opened but never committed, so the screen stays as it was.
     */
    private void showFragment(int cas) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        switch (cas) {

            case 0:
                // pharmacie de jours
                transaction.replace(R.id.fl, new PharmaNuitJoursFragment(Activity_Pharmacie.this, 0));
                transaction.commit();

                break;

            case 1:
                // pharmacie de nuit
                transaction.replace(R.id.fl, new PharmaNuitJoursFragment(Activity_Pharmacie.this, 1));
                transaction.commit();

                break;
            case 2:

                //pharmacie de garde
                transaction.replace(R.id.fl, new PharmGardeFragment(Activity_Pharmacie.this));
                transaction.commit();

                break;

        }

    }

}
