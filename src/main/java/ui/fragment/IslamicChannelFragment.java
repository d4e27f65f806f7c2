/*
 * Shows a fixed set of live TV channels in a two-column grid with a text filter. onCreateView
 * inflates the layout and stores it in v, and onViewCreated then looks up its widgets through v,
 * so it relies on that lifecycle order. The hard-coded channels are sorted and handed to
 * ChannelAdapter, and every edit of the filter field is passed on to the adapter's filter. If the
 * shared General state records a chosen channel for this category, the grid scrolls back to it.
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

public class IslamicChannelFragment extends Fragment {

    /**
     * Root view from onCreateView; onViewCreated reads its widgets from here rather than from its
     * view parameter, which is the same object the framework got back from onCreateView.
     */
    View v;
    private ChannelAdapter adChannel;
    private RecyclerView rvChaine;
    private EditText etFiltre;
    private List<Channel> lstChannel;
    /**
     * Set by the second constructor but replaced with the host activity in onCreateView, so after
     * inflation its value does not depend on which constructor ran.
     */
    private Context ctx;

    /**
     * Argument-free constructor the framework uses when it re-creates the fragment; a Context
     * passed to the other constructor is not carried through such a re-creation.
     */
    public IslamicChannelFragment(){
    }

    public IslamicChannelFragment(Context ctx){
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.etFiltre = v.findViewById(R.id.etFiltre);
        this.rvChaine = (RecyclerView) v.findViewById(R.id.rvChaine);

        // The list is built anew on every view creation, so coming back to the fragment does not
        // duplicate entries.
        this.lstChannel = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns per row; the divider takes its orientation from the separate layoutManager
        // instance, which has the same default vertical orientation as the one installed here.
        this.rvChaine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                layoutManager.getOrientation());
        this.rvChaine.addItemDecoration(dividerItemDecoration);
        // Add Item Channel
        lstChannel.add(new Channel("https://makkahlive.net/images/makkah-live-1.jpg", "Misr Quran Kareem", "http://stream-a.example:25461/live/USERNAME/PASSWORD/100851.ts"));
        // Each entry follows the pattern of the one above: logo image address, display name,
        // stream address. Their order here does not matter because the list is sorted before
        // display.
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/qa/dohatAlQuraan-95x81.gif", "Dohat Al Quraan", "http://stream-a.example:25461/live/USERNAME/PASSWORD/100882.ts"));
        lstChannel.add(new Channel("https://makkahlive.net/images/makkah-live-1.jpg", "Quran Tv", "http://stream-b.example:80/live/USERNAME/PASSWORD/3019.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/saudiQuran-95x95.gif", "Quran Kareem", "http://stream-b.example:80/live/USERNAME/PASSWORD/29216.ts"));
        lstChannel.add(new Channel("https://makkahlive.net/images/makkah-live-1.jpg", "Ahel Al Quran", "http://stream-b.example:80/live/USERNAME/PASSWORD/4341.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/almajd-quran-95x98.gif", "Al MAJD Quran", "http://stream-b.example:80/live/USERNAME/PASSWORD/3118.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/majd-hadeth-95x83.gif", "Al MAJD Hadith", "http://stream-b.example:80/live/USERNAME/PASSWORD/4392.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/saudiQuran-95x95.gif", "Saudi  Quran", "http://stream-b.example:80/live/USERNAME/PASSWORD/4351.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/mecca-95x118.gif", "Saudi Makkah", "http://stream-b.example:80/live/USERNAME/PASSWORD/35124.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/saudi-mubasher-95x97.gif", "Saudi Mubasher", "http://stream-b.example:80/live/USERNAME/PASSWORD/35126.ts"));
        lstChannel.add(new Channel("https://www.sirrat.tv/assets/images/menu-logo.svg", "Alsirat TV", "http://stream-b.example:80/live/USERNAME/PASSWORD/4240.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sd/alistijaba-95x45.gif", "Al Istijaba TV", "http://stream-a.example:25461/live/USERNAME/PASSWORD/100842.ts"));
        lstChannel.add(new Channel("https://makkahlive.net/islamictv/alnada_tv_live.jpg", "Al Nada", "http://stream-a.example:25461/live/USERNAME/PASSWORD/100841.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/alResala_95x85.gif", "Al Resala", "http://stream-b.example:80/live/USERNAME/PASSWORD/3105.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/iqraa.jpg", "Iqraa", "http://stream-b.example:80/live/USERNAME/PASSWORD/3117.ts"));
        lstChannel.add(new Channel("https://makkahlive.net/islamictv/alnas.gif", "Al nas", "http://stream-b.example:80/live/USERNAME/PASSWORD/7950.ts"));
        lstChannel.add(new Channel("https://makkahlive.net/islamictv/alrahmah.gif", "Al Rahma", "http://stream-b.example:80/live/USERNAME/PASSWORD/3109.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/eg/azhari-95x82.gif", "Azhari", "http://stream-b.example:80/live/USERNAME/PASSWORD/3085.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ir/alKauthar_95x34.gif", "Al kawthar", "http://stream-b.example:80/live/USERNAME/PASSWORD/3104.ts"));

        // Add Adapter
        Collections.sort(lstChannel);
        // Sorting uses Channel's own ordering, so the positions the adapter sees, and that
        // scrollToPosition below interprets, are positions in the sorted list.
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        this.rvChaine.setAdapter(adChannel);

        // The other two callbacks are required by TextWatcher and do nothing; only onTextChanged
        // acts.
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text, not just the changed part, so each keystroke
                // re-runs the adapter's filter on the complete query.
                if (adChannel != null) { adChannel.getFilter().filter(s); }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // -1 in channelChosen means no channel is recorded; the category check keeps a position
        // saved from another category's list from being applied to this one.
        if (General.channelChosen != -1 && General.channelCategorie == General.posIslam) {
            rvChaine.scrollToPosition(General.channelChosen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        ctx = getActivity();
        return v;
    }

}
