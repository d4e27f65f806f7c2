/*
 * Shows the current round of matches, read once from the "journee" node of Firebase. onViewCreated
 * creates an empty list, hands it to the adapter and then starts the read. When the data arrives,
 * the list is refilled in place and the adapter is notified. Later changes in the database are not
 * shown until the view is created again, because no lasting listener is kept.
 */
package ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import metier.Match;

import ui.adapter.JourneeAdapter;

/**
 * The Sport screen's matches tab: the current round, read once from the Firebase node "journee"
 * and listed by JourneeAdapter. The two-argument adapter keeps the follow switch disabled.
 */
public class JourneeFragment extends Fragment {
    private static final String C_JOURNEE_FIREBASE = "journee";
    private Context ctx;
    private RecyclerView rvJournee;
    private JourneeAdapter journeeAdapter;
    private List<Match> lstJournee;

    /**
     * The framework needs this no-argument constructor to recreate the fragment; the context is
     * then taken from the activity in onCreateView.
     */
    public JourneeFragment() {
    }

    @SuppressLint("ValidFragment")
    public JourneeFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces any context passed to the constructor, so both constructors end with the
        // hosting activity as ctx.
        ctx = getActivity();
        return inflater.inflate(R.layout.fragment_journee, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rvJournee = (RecyclerView) view.findViewById(R.id.rvjournee);
        // The adapter keeps this same list instance, so the callback must fill it in place and not
        // assign a new list.
        lstJournee = new ArrayList<>();
        journeeAdapter = new JourneeAdapter(ctx, lstJournee);
        rvJournee.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false));
        rvJournee.setAdapter(journeeAdapter);
        // addListenerForSingleValueEvent delivers one snapshot and then detaches, so there is no
        // listener to remove when the view goes away.
        FirebaseDatabase.getInstance().getReference().child(C_JOURNEE_FIREBASE)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Clearing first means a repeated delivery cannot leave each match in the
                        // list twice.
                        lstJournee.clear();
                        for (DataSnapshot match : snapshot.getChildren())
                            lstJournee.add(match.getValue(Match.class));
                        journeeAdapter.notifyDataSetChanged();
                    }

                    // On a cancelled read the list stays empty and the screen shows no matches.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }
}
