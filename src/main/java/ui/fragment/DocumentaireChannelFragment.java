/*
 * Shows six hard-coded live channels in a two-column grid with a text filter, and can scroll back
 * to a channel remembered in the shared General state. onCreateView inflates v and sets ctx.
 * onViewCreated reads its views from v, fills and sorts the list, binds a ChannelAdapter and
 * forwards filter text to it. The final scroll happens only when General records a chosen position
 * for this category.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class DocumentaireChannelFragment extends Fragment {

    private Context ctx;
    private RecyclerView rvChaine;
    View v;
    private EditText etFiltre;

    //List
    private List<Channel> lstChannel;

    private ChannelAdapter adChannel;

    public DocumentaireChannelFragment() {
    }

    public DocumentaireChannelFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFiltre = (EditText) v.findViewById(R.id.etFiltre);
        rvChaine = (RecyclerView) v.findViewById(R.id.rvChaine);

        lstChannel = new ArrayList<>();
        // This first adapter is bound over the still-empty list and is replaced further down once
        // the list is filled and sorted.
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2 );
        // The separate manager only provides the vertical orientation for the dividers; the grid
        // installed is a second two-column manager.
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(),2 ));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                gridLayoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/nat-geo-wild.jpg","(AR) Nat Geo Abu Dhabi HD","http://iptv.example:25461/live/USERNAME/PASSWORD/2834.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/nat-geo-wild.jpg","(AR) Nat Geo Abu Dhabi H265","http://iptv.example:25461/live/USERNAME/PASSWORD/38621.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","(AR) AL Jazeera h265","http://www.stream.example:80/live/USERNAME/PASSWORD/2832.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","(AR) Al Jazeera Documentary","http://iptv.example:25461/live/USERNAME/PASSWORD/2832.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","(AR) Al Jazeera Documentary HD","http://iptv.example:25461/live/USERNAME/PASSWORD/33531.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","(AR) Al Jazeera Documentary h265","http://iptv.example:25461/live/USERNAME/PASSWORD/100818.ts"));



        // Sorting by Channel's natural ordering fixes the positions that the adapter, the filter
        // and the scroll below all refer to.
        Collections.sort(lstChannel);
        // Rebinding here puts the sorted, filled list on screen in place of the empty-list adapter
        // bound earlier.
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change sends the full current text to the adapter's filter, which decides
                // which channels stay visible.
                if(adChannel!=null)
                    adChannel.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A General.channelChosen of -1 means no channel is remembered. Any other value is
        // scrolled to only when General.channelCategorie equals General.posDoc, and it is taken as
        // a position in the sorted, unfiltered list.
        if(General.channelChosen!=-1 && General.channelCategorie==General.posDoc){
            rvChaine.scrollToPosition(General.channelChosen);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        v=inflater.inflate(R.layout.fragment_tunsianchannel,container,false);
        // ctx comes from the host activity here, so instances made through the empty constructor
        // still get a context.
        ctx = getActivity();
        return v;
    }
}
