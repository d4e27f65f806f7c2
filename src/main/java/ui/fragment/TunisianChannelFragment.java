/*
 * Lists a fixed set of television channels in a two-column grid and filters them as the user
 * types. onCreateView inflates the layout into v. onViewCreated then finds the views through v,
 * fills the list, sorts it with Channel's natural ordering and attaches an adapter over it. Each
 * text change passes the whole current text to the adapter's Filter. If a channel position was
 * saved in General for this category, the grid scrolls to it.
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

public class TunisianChannelFragment extends Fragment {
    /**
     * Root view from onCreateView, which onViewCreated relies on being set before it looks views
     * up.
     */
    View v;
    private EditText etFiltre;
    private List<Channel> lstChannel;
    private ChannelAdapter adChannel;
    private RecyclerView rvChaine;
    private Context ctx;
    public TunisianChannelFragment() {
        // Required empty public constructor
    }

    /**
     * ctx may be replaced in onCreateView by the host activity.
     */
    public TunisianChannelFragment(Context ctx) {
        this.ctx=ctx;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvChaine = v.findViewById(R.id.rvChaine);
        etFiltre = v.findViewById(R.id.etFiltre);
        // The list is owned by this fragment and handed to the adapter, which is rebuilt below
        // once the list is filled.
        lstChannel = new ArrayList<>();
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);
        // This manager only supplies the orientation for the divider (vertical by default), while
        // the RecyclerView gets its own two-column GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(), layoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        // Each Channel takes a logo image address, a display name and a stream address, in that
        // order, and insertion order does not matter because the list is sorted afterwards.
        lstChannel.add(new Channel("http://www.watania1.tn/sites/default/files/main_logo_watania1_0.png", "Tunisia NAT 1 HD", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/35039.ts"));
        lstChannel.add(new Channel("http://www.watania1.tn/sites/default/files/main_logo_watania1_0.png", "Tunisia NAT 1 h265", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/35040.ts"));
        lstChannel.add(new Channel("http://www.watania2.tn/sites/default/files/main_logo_watania2_0.png", "Tunisia NAT 2", "http://203.0.113.12:5000/live/IPTV_USER/IPTV_PASSWORD/2751.ts"));
        lstChannel.add(new Channel("https://elhiwarettounsi.com/images/news/logo.png", "Elhiwar ettounsi TV", "http://203.0.113.12:5000/live/IPTV_USER/IPTV_PASSWORD/2750.ts"));
        lstChannel.add(new Channel("http://m.attessia.tv/uploads/logo3d.png", "Attessia TV", "http://203.0.113.12:5000/live/IPTV_USER/IPTV_PASSWORD/2749.ts"));
        lstChannel.add(new Channel("https://www.nessma.tv/images/logonessmamenu.png", "Nessma", "http://203.0.113.12:5000/live/IPTV_USER/IPTV_PASSWORD/2748.ts"));
        lstChannel.add(new Channel("http://www.hannibaltv.com.tn/static/fr/image/png/hannibaltv.png", "Hannibal", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2747.ts"));
        lstChannel.add(new Channel("https://www.jawharafm.net/ar/static/fr/image/png/logo-jfm.png", "Jawhara TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/39593.ts"));
        lstChannel.add(new Channel("", "TELE Boutique", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/30874.ts"));
        lstChannel.add(new Channel("https://www.carthageplus.net/wp-content/uploads/2020/11/logo-carthage-1.png", "Carthage TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/4375.ts"));
        lstChannel.add(new Channel("https://tunisieenligne.tn/wp-content/uploads/2021/01/t-150x150.png", "Telvza TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2746.ts"));
        lstChannel.add(new Channel("https://tunisna.tv/wp-content/uploads/2018/03/tunisna-1.png", "Tunisna", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2744.ts"));
        lstChannel.add(new Channel("https://www.tunisvista.com/medias/al-janoubia-tv-online.png", "Al Janoubia Tv", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2745.ts"));
        lstChannel.add(new Channel("", "M Tunisia", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/46066.ts\n"));
        lstChannel.add(new Channel("https://www.tunisvista.com/medias/zitouna-tv-live-online-direct-tunisie.png", "Zitouna TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2741.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/tn/al_insen_tv_95x67.gif", "Al Insen TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2740.ts"));
        lstChannel.add(new Channel("", "Al Mustakillah", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/2742.ts"));
        lstChannel.add(new Channel("", "Al Mutawasit TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/35844.ts"));
        lstChannel.add(new Channel("", "Sahel tv", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/9084.ts"));
        lstChannel.add(new Channel("", "Tunisie immobilier TV", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/12690.ts"));
        ////////////////////////////////// TNT /////////////////////////////////////////
        lstChannel.add(new Channel("http://www.watania1.tn/sites/default/files/main_logo_watania1_0.png", "Tunisia Nat 1 TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5724.ts"));
        lstChannel.add(new Channel("http://www.watania2.tn/sites/default/files/main_logo_watania2_0.png", "Tunisia Nat 2 TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5725.ts"));
        lstChannel.add(new Channel("https://elhiwarettounsi.com/images/news/logo.png", "Elhiwar Ettounsi TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5726.ts"));
        lstChannel.add(new Channel("https://www.nessma.tv/images/logonessmamenu.png", "Nessma TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5728.ts"));
        lstChannel.add(new Channel("http://www.hannibaltv.com.tn/static/fr/image/png/hannibaltv.png", "Hannibal TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5729.ts\n"));
        lstChannel.add(new Channel("http://m.attessia.tv/uploads/logo3d.png", "Attessia TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5727.ts\n"));
        lstChannel.add(new Channel("https://tunisieenligne.tn/wp-content/uploads/2021/01/t-150x150.png", "Telvza TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5733.ts\n"));
        lstChannel.add(new Channel("https://www.tunisvista.com/medias/al-janoubia-tv-online.png", "Al Janoubia TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5730.ts\n"));
        lstChannel.add(new Channel("", "M Tunisia TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5734.ts\n"));
        lstChannel.add(new Channel("https://www.tunisvista.com/medias/al-insen-tv-al-insan-tv-live-online-direct-tv-tunisie.png", "Al Insen TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5735.ts\n"));
        lstChannel.add(new Channel("https://www.tunisvista.com/medias/zitouna-tv-live-online-direct-tunisie.png", "Zitouna TNT", "http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5732.ts"));
        ////////////////////////////// Baya TV ////////////////////////////////////
        lstChannel.add(new Channel("https://www.bayatv.net/home/images/baya-logo.png", "Baya Tv HD", "http://iptv2.example:25461/live/IPTV_USER_2/IPTV_PASSWORD_2/30874.ts"));
        // Uses Channel's natural ordering, so Channel must be Comparable, and the grid order and
        // any saved scroll position follow this sorted order.
        Collections.sort(lstChannel);
        // A new adapter over the filled, sorted list replaces the one attached above.
        adChannel=new ChannelAdapter(getContext(),lstChannel);
        rvChaine.setAdapter(adChannel);
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the full current text on each change, and the adapter's Filter decides
                // which channels match. Android's Filter does the work on a worker thread and
                // publishes the results afterwards.
                if (adChannel!=null){
                    adChannel.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // -1 means no channel was chosen, and the category check keeps a position saved for
        // another channel list from being applied to this grid.
        if ((General.channelChosen != -1)&&(General.channelCategorie==General.posTunisie)){
            rvChaine.scrollToPosition(General.channelChosen);

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
      v= inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        // Keeps ctx pointing at the host activity even when the no-argument constructor was used.
        ctx=getActivity();

        return v;
    }


}
