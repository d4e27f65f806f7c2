/*
 * Shows a fixed vertical list of four video categories, each a drawable and a label, in a
 * RecyclerView. onCreateView inflates the layout, keeps its root in v and takes the fragment's
 * context. onViewCreated then finds the list inside v, builds the categories and wires a vertical
 * LinearLayoutManager, a divider and an RVAdapter. It relies on the lifecycle running onCreateView
 * before onViewCreated.
 */
package ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;

import metier.YoutubeChannelCategorie;

import ui.adapter.RVAdapter;

public class VideoFragment extends Fragment {

    private RecyclerView rvCategorie;
    private RVAdapter rvAdapter;
    /**
     * Holds only YoutubeChannelCategorie entries here and is handed to RVAdapter as is.
     */
    private ArrayList<Object> lstCategorie;
    private View v;
    private Context ctx;

    public VideoFragment(){}

    /**
     * ctx is used for the layout manager and the adapter. onCreateView sets it to the fragment's
     * own context, so one rebuilt through the no-argument constructor has it too.
     */
    public  VideoFragment(Context ctx ){
        this.ctx = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getContext();
        return v = inflater.inflate(R.layout.activity_youtube, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up through v, which onCreateView set just before this call.
        this.rvCategorie =  v.findViewById(R.id.rvcategorie);

        // A new list each time the view is built, so a fragment coming back from the back stack
        // shows the same four entries instead of appending duplicates.
        lstCategorie = new ArrayList<>();
        lstCategorie.add(new YoutubeChannelCategorie(R.drawable.news,"News"));
        lstCategorie.add(new YoutubeChannelCategorie(R.drawable.megaphone,"Documentaire"));
        lstCategorie.add(new YoutubeChannelCategorie(R.drawable.humour,"Humour"));
        lstCategorie.add(new YoutubeChannelCategorie(R.drawable.paparazi,"Paparazi"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rvCategorie.setLayoutManager(layoutManager);
        // Uses the manager's orientation, so for this vertical list the dividers are drawn as
        // lines between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvCategorie.getContext(), layoutManager.getOrientation());
        rvCategorie.addItemDecoration(dividerItemDecoration);

        rvAdapter = new RVAdapter(ctx,lstCategorie);
        rvCategorie.setAdapter(rvAdapter);
    }
}
