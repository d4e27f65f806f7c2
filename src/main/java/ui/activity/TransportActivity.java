/*
 * Switches between flights, bus and train screens with a radio group and hosts the chosen one in
 * the frLayout container. onCreate shows the flights fragment first and resets
 * General.aeroportSelected to 0. After that, each newly checked radio button replaces the
 * container with a new fragment of its type. Every swap goes through replaceFragment, which
 * commits without adding to the back stack.
 */
package ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.e.protailtunisie.R;

import staticclass.General;

import ui.fragment.BusFragment;
import ui.fragment.TrainFragment;
import ui.fragment.VolsFragment;

public class TransportActivity extends AppCompatActivity {
    private Context ctx;
    private RadioGroup rgTransport;
    private FrameLayout frTransport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        initGraphical();
        setDefaultFragment(new VolsFragment(this));
        // Resets the shared airport choice each time the screen is created.
        General.aeroportSelected=0;
        rgTransport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked button. Other ids, including -1 when
                // the group is cleared, change nothing.
                switch (checkedId) {
                    case R.id.rbVols:
                        replaceFragment(new VolsFragment(ctx));
                        break;
                    case R.id.rbBus:
                        replaceFragment(new BusFragment(ctx));
                        break;
                    case R.id.rbTrain:
                        replaceFragment(new TrainFragment(ctx));
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void initGraphical() {
        // The radio listener uses ctx, so it must be set before any button changes.
        ctx=this;
        rgTransport=(RadioGroup) findViewById(R.id.rgTransport);
    }

    private void setDefaultFragment(Fragment fragment) {
        replaceFragment(fragment);
    }
    /**
     * Public, so other code holding this activity can also swap the shown transport fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frLayout, fragment);
        fragmentTransaction.commit();
    }
}
