/*
 * Shows a searchable two-column grid of Algerian TV channels. onCreateView inflates the layout and
 * keeps it in rootView. onViewCreated then finds the grid and the filter box in that view, builds
 * a fixed channel list, sorts it and hands it to ChannelAdapter. Each change to the filter text is
 * passed to the adapter's filter. The shared General fields decide whether the grid first scrolls
 * to a previously chosen channel.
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

public class AlgerieChannelFragment extends Fragment
{

    /**
     * Set by the one-argument constructor, then replaced by the hosting activity in onCreateView,
     * so after that call it holds the activity whichever constructor was used.
     */
    private Context ctx = null;
    private RecyclerView rvChaine;
    private EditText etFiltre;
    private List<Channel> lstChannel;
    private ChannelAdapter adChannel;

    /**
     * Inflated layout kept by onCreateView so that onViewCreated can look up child views in it. It
     * is null until onCreateView has run.
     */
    View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Relies on rootView, which the framework fills in onCreateView before it calls this
        // method.
        rvChaine= rootView.findViewById(R.id.rvChaine);
        etFiltre=rootView.findViewById(R.id.etFiltre);
        lstChannel = new ArrayList<Channel>();
        // The divider below takes its orientation from this manager. A GridLayoutManager built
        // with only a span count is vertical, so dividers separate rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),mLayoutManager.getOrientation());

        rvChaine.addItemDecoration(dividerItemDecoration);
        // Entries are added in no meaningful order; the sort further down decides the order the
        // grid shows.
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/entv.jpg", "ENTV Algerie", "http://iptv.example:25461/live/USERNAME/PASSWORD/2780.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algeria tv", "http://iptv.example:25461/live/USERNAME/PASSWORD/2781.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 3", "http://iptv.example:25461/live/USERNAME/PASSWORD/8619.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 4", "http://iptv.example:25461/live/USERNAME/PASSWORD/8612.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 5", "http://iptv.example:25461/live/USERNAME/PASSWORD/8608.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 6", "http://iptv.example:25461/live/USERNAME/PASSWORD/51039.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 7", "http://iptv.example:25461/live/USERNAME/PASSWORD/46710.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/canal-algerie.jpg", "Algerie 8", "http://iptv.example:25461/live/USERNAME/PASSWORD/46711.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/bahia-95x94.gif", "Bahia TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/8599.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/elWataniaTV-95x84.gif", "WATANIA TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/46063.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/elDjazairN1-95x95.gif", "El Djazairia N1", "http://iptv.example:25461/live/USERNAME/PASSWORD/2766.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/alfadjr-95x24.gif", "El Fadjr TV DZ", "http://iptv.example:25461/live/USERNAME/PASSWORD/2763.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/ennahar-tv.jpg", "Ennahar TV DZ", "http://iptv.example:25461/live/USERNAME/PASSWORD/2771.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/echourouk.jpg", "Echorouk TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/2775.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/echourouk.jpg", "Echorouk News", "http://iptv.example:25461/live/USERNAME/PASSWORD/2774.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/alHayat-95x40.gif", "EL HAYAT TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/30873.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/awres-95x56.gif", "Awraas Tv", "http://iptv.example:25461/live/USERNAME/PASSWORD/100308.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/a3.jpg", "Dzair 3", "http://iptv.example:25461/live/USERNAME/PASSWORD/30869.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/dz/sahraTV-95x38.gif", "SAHRA TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/9316.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/al-magharibia.jpg", "Al Magharibia News", "http://iptv.example:25461/live/USERNAME/PASSWORD/2758.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/el-bilad.jpg", "El Bilad TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/2765.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/elheddaf-tv.jpg", "Al Heddaf tv", "http://iptv.example:25461/live/USERNAME/PASSWORD/12242.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/82x82/beur-tv.jpg", "Berbere TV", "http://iptv.example:25461/live/USERNAME/PASSWORD/2759.ts"));


        // Uses Channel's natural ordering, so adapter positions, including the one passed to
        // scrollToPosition below, are read against this sorted order rather than the order of the
        // add calls.
        Collections.sort(lstChannel);

         // The adapter is given the same list instance that was just sorted.
         adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);

        // scroll back to the previously chosen channel when it belongs to this category
        if (General.channelChosen!=-1&&General.channelCategorie==General.posAlgerie)
        {
            // A channelChosen of -1 skips this step. Otherwise the call only scrolls the grid to
            // that position; nothing here selects or plays the channel.
            rvChaine.scrollToPosition(General.channelChosen);
        }
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit with the whole current text, not just the changed characters.
                // Android's Filter works off the main thread and publishes its result afterwards,
                // so the grid can update a moment after the keystroke.
                if (adChannel!=null)
                adChannel.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Stores the given context, but onCreateView later overwrites it with the activity.
     */
    public AlgerieChannelFragment(Context context) {
        ctx = context;
    }
    /**
     * The framework calls the no-argument constructor when it re-creates the fragment, for example
     * after a configuration change. ctx then stays null until onCreateView sets it.
     */
    public AlgerieChannelFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)
    {
        // Not attached to container here, because the fragment manager adds the returned view
        // itself. Attaching it here would add it twice.
        rootView = inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        ctx = getActivity();
        return rootView;
    }

}//class
