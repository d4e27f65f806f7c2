/*
 * Shows a fixed set of fifteen channels in a two-column grid, sorted, and narrows them as the user
 * types in the filter field. onCreateView must run first: it inflates the root view that
 * onViewCreated then searches for the filter field and the list. onViewCreated builds the channel
 * list, hands it to a ChannelAdapter and wires the filter field to that adapter's filter. It ends
 * by scrolling to the channel index remembered in General, but only when that choice belongs to
 * the Maroc category.
 */
package ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metier.Channel;

import staticclass.General;

import ui.adapter.ChannelAdapter;

public class MarocChannelFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; onViewCreated looks up its children through this field,
     * so it is null until onCreateView has run.
     */
    View v;
    private EditText etFiltre;
    private RecyclerView rvChaine;
    private List<Channel> lstChannel;
    private ChannelAdapter adChannel;
    private Context ctx;

    public MarocChannelFragment() {
    }
    /**
     * The stored context is replaced by the hosting activity in onCreateView.
     */
    public MarocChannelFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFiltre = (EditText) v.findViewById(R.id.etFiltre);
        rvChaine = (RecyclerView) v.findViewById(R.id.rvChaine);
        // The adapter first wraps the still-empty list; it is replaced once the list is filled and
        // sorted.
        lstChannel=new ArrayList<>();
        adChannel=new ChannelAdapter(getContext(),lstChannel);
        rvChaine.setAdapter(adChannel);
        // This manager only supplies the orientation for the divider below; the list gets a
        // separate two-column grid manager of its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(),2));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                gridLayoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        // Each Channel takes a logo URL, a display name and a stream URL, in that order; several
        // entries below leave the logo empty.
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/tele-maroc-95x79.gif","Tele Maroc","http://streams.example:25461/live/USERNAME/PASSWORD/11402.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/2m-maroc.jpg","2M Maroc","http://streams.example:25461/live/USERNAME/PASSWORD/2791.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/snrt-1-95x110.gif","Al Aoula HD","http://streams.example:25461/live/USERNAME/PASSWORD/3138.ts"));
        lstChannel.add(new Channel("","Al Aoula Inter","http://streams.example:25461/live/USERNAME/PASSWORD/2792.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/snrt-2-95x110.gif","Laayoune TV","http://streams.example:25461/live/USERNAME/PASSWORD/2757.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/tamazight-tv.jpg","Maroc Tamazight","http://streams.example:25461/live/USERNAME/PASSWORD/2786.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/medi1tv.jpg","Medi1 TV HD","http://streams.example:25461/live/USERNAME/PASSWORD/2785.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/snrt-4-95x110.gif","Arrabiaa","http://streams.example:25461/live/USERNAME/PASSWORD/2789.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/assadissa-tv.jpg","Assadissa","http://streams.example:25461/live/USERNAME/PASSWORD/2787.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/snrt-7-95x113.gif","Aflam7","http://streams.example:25461/live/USERNAME/PASSWORD/7977.ts"));
        lstChannel.add(new Channel("","M 24 ","http://streams.example:25461/live/USERNAME/PASSWORD/41385.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ma/canalAtlas_95x74.gif","Canal Atlas","http://streams.example:25461/live/USERNAME/PASSWORD/11149.ts"));
        lstChannel.add(new Channel("","CHADA","http://streams.example:25461/live/USERNAME/PASSWORD/4405.ts"));
        lstChannel.add(new Channel("","Beur TV","http://streams.example:25461/live/USERNAME/PASSWORD/2764.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/arryadia.jpg","Arryadia Live HD","http://streams.example:25461/live/USERNAME/PASSWORD/2790.ts"));


        // Sorts by Channel's natural ordering, so General.channelChosen is read below as an index
        // into this sorted order.
        Collections.sort(lstChannel);
        // A fresh adapter over the sorted list replaces the first one; the text watcher reads
        // adChannel whenever the text changes, so it filters through this one.
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);

        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change passes the whole current text to the adapter's filter, so deleting
                // characters widens the list again.
                if (adChannel != null)
                    adChannel.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // -1 means no channel has been chosen; a remembered index from another category is
        // ignored, since it would point at the wrong row here.
        if (General.channelChosen != -1)
            if (General.channelCategorie == General.posMaroc)
                rvChaine.scrollToPosition(General.channelChosen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        ctx = this.getActivity();

       return v;
    }

    }
