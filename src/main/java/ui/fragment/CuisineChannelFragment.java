/*
 * Lists three hard-coded live channels in a two-column grid, with a text box that filters them.
 * onCreateView inflates the shared channel layout into v and sets ctx. onViewCreated, which reads
 * its views from v, builds the channel list, sorts it and binds a ChannelAdapter. Each text change
 * in the filter box is forwarded to that adapter's filter.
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

import ui.adapter.ChannelAdapter;

public class CuisineChannelFragment extends Fragment {

    private Context ctx;
    private RecyclerView rvChaine;
    View v;
    private EditText etFiltre;

    //List
    private List<Channel> lstChannel;

    private ChannelAdapter adChannel;

    public CuisineChannelFragment() {
    }

    public CuisineChannelFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFiltre = (EditText) v.findViewById(R.id.etFiltre);
        rvChaine = (RecyclerView) v.findViewById(R.id.rvChaine);

        lstChannel = new ArrayList<>();
        // This manager only supplies the orientation for the divider; the grid actually installed
        // is a second, identical two-column manager. Its default vertical orientation makes
        // DividerItemDecoration draw horizontal lines under items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2 );
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(),2 ));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                gridLayoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is created further down in this method, so the null check covers
                // text changes before it exists. The filter receives the full current text s each
                // time.
                if(adChannel!=null)
                    adChannel.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each Channel gets a logo image address, a display name and a stream address, in that
        // order; this first entry passes an empty logo string.
        lstChannel.add(new Channel("","Fatafeat","http://iptv.example:25461/live/USERNAME/PASSWORD/2928.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/samira-tv.jpg","Samira TV","http://iptv.example:25461/live/USERNAME/PASSWORD/8582.ts"));
        lstChannel.add(new Channel("https://wwitv.com/tvlogos/b6784.jpg","CBC Sofra","http://iptv.example:25461/live/USERNAME/PASSWORD/2926.ts"));

        // Sorting before the adapter is built makes list positions follow Channel's natural
        // ordering rather than insertion order.
        Collections.sort(lstChannel);
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);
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
