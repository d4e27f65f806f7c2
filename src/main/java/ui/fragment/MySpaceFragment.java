package ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;

import staticclass.Constants;
import staticclass.General;

import ui.adapter.SpinnerAdapter;

/**
 * "Mon espace": the user picks the favourite team. The spinner position is the team index the
 * news job and the team feeds of the source fragments read (1 to 18, 0 = no team); it is saved
 * under Constants.C_EQUIPEINDICE and the team's short name under Constants.C_EQUIPE.
 */
public class MySpaceFragment extends Fragment {
    private Context ctx;
    private Spinner spEquipe;
    private SpinnerAdapter spinnerAdapter;

    public MySpaceFragment() {
    }

    @SuppressLint("ValidFragment")
    public MySpaceFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ctx = getActivity();
        return inflater.inflate(R.layout.fragment_my_space, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        spEquipe = (Spinner) view.findViewById(R.id.spEquipe);
        spinnerAdapter = new SpinnerAdapter(ctx, SpinnerAdapter.C_SPINNER_EQUIPE);
        spEquipe.setAdapter(spinnerAdapter);
        // The saved choice is shown again; 0 is the "Choisir une équipe" row.
        spEquipe.setSelection(General.prefManager.getIntSharedPreference(Constants.C_EQUIPEINDICE), false);
        spEquipe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // SpinnerAdapter holds no items for getItem, so only the position is read.
                General.prefManager.saveIntegerSharedPreference(Constants.C_EQUIPEINDICE, position);
                if (position != 0)
                    General.prefManager.saveStringSharedPreference(Constants.C_EQUIPE, spinnerAdapter.getnomEquipe(position));
                else
                    General.prefManager.delete(Constants.C_EQUIPE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
