/*
 * Shows a fixed catalogue of live news channels in a two-column grid, lets the user narrow it by
 * typing, and brings a previously picked channel back into view. onCreateView inflates the layout
 * and keeps it in v, and onViewCreated then reads the filter field and the grid from v, so it
 * depends on onCreateView having run first. The channel list is built in code, sorted, and handed
 * to a ChannelAdapter, and each change in the text field drives that adapter's filter. The row to
 * scroll back to comes from static state in General that other screens share.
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

public class NewsChannelFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. The framework passes this same view to onViewCreated,
     * which looks up its children through this field.
     */
    View v;
    private RecyclerView rvChaine ;
    private ChannelAdapter adChannel ;
    private EditText etFiltre;
    /**
     * Channels shown in the grid. It starts empty and is filled and sorted in onViewCreated each
     * time the view is created.
     */
    private List<Channel> lstChannel ;
    /**
     * Context given by the second constructor. onCreateView replaces it with the host activity, so
     * the constructor's value lasts only until the view is created.
     */
    private Context ctx;

    /**
     * Public no-argument constructor, which the fragment framework needs in order to recreate the
     * fragment by itself, for example after a configuration change.
     */
    public NewsChannelFragment() {
    }

    /**
     * Lets a caller that creates the fragment directly supply a context. See ctx for how long that
     * value holds.
     */
    public NewsChannelFragment(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFiltre =(EditText) v.findViewById(R.id.etFiltre);
        rvChaine = (RecyclerView) v.findViewById(R.id.rvChaine);
        // A fresh list is made on each view creation, so coming back to this screen rebuilds the
        // channels rather than adding them again to an earlier list.
        lstChannel = new ArrayList<>();
        adChannel = new ChannelAdapter(getContext(),lstChannel);

        rvChaine.setAdapter(adChannel);

        // This manager only supplies the orientation for the divider below. The grid set on the
        // view is a separate instance with the same two columns, and both are vertical by default.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);

        rvChaine.setLayoutManager(new GridLayoutManager(getContext(),2));
        // With the vertical orientation, the divider draws a line between rows.
        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(rvChaine.getContext(),layoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        // In each entry the first argument holds the logo source, the second the name shown and
        // the third the stream address. Some entries pass an empty string or a plain word as the
        // logo source, and the adapter decides how those render.
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al Jazeera", "http://stream.example:25461/live/USER_ID_2/PASSWORD_2/2812.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al Jazeera HD", "http://stream.example:25461/live/USER_ID/PASSWORD/33528.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","AL Jazeera h265", "http://stream.example:25461/live/USER_ID/PASSWORD/38320.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-arabiya.jpg","Al Arabiya", "http://stream.example:25461/live/USER_ID/PASSWORD/2811.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-arabiya.jpg","Al Arabiya HD", "http://stream.example:25461/live/USER_ID/PASSWORD/33533.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-arabiya.jpg","Al Arabiya h265", "http://stream.example:25461/live/USER_ID/PASSWORD/100802.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-arabiya.jpg","Al Arabiya Al Hadath", "http://stream.example:25461/live/USER_ID/PASSWORD/2810.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/sky-news.jpg","Sky News Arabia HD", "http://stream.example:25461/live/USER_ID/PASSWORD/2809.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/sky-news.jpg","Sky News Arabia H265", "http://stream.example:25461/live/USER_ID/PASSWORD/38465.ts"));
        lstChannel.add(new Channel("https://www.tv-direct.fr/assets/logo/chaines/france-24-anglais.jpg","France 24 Arabic", "http://stream.example:25461/live/USER_ID/PASSWORD/11463.ts"));
        lstChannel.add(new Channel("R.id.channellog","Al Sharq tv", "http://stream.example:25461/live/USER_ID/PASSWORD/6502.ts"));
        lstChannel.add(new Channel("https://www.trtarabi.com/images/logo.svg","TRT Arabic", "http://stream.example:25461/live/USER_ID/PASSWORD/2796.ts"));
        lstChannel.add(new Channel("https://www.trtarabi.com/images/logo.svg","TRT Arabic h265", "http://stream.example:25461/live/USER_ID/PASSWORD/100812.ts"));
        lstChannel.add((new Channel("", "Asharq News Channel HD", "http://stream.example:25461/live/USER_ID/PASSWORD/100843.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b6280.jpg", "RT Arab", "http://stream.example:25461/live/USER_ID/PASSWORD/4342.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b6280.jpg", "RT News Arabic h265", "http://stream.example:25461/live/USER_ID/PASSWORD/100807.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b7356.jpg", "Al Araby", "http://stream.example:25461/live/USER_ID/PASSWORD/20498.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b7356.jpg", "Al Araby h265", "http://stream.example:25461/live/USER_ID/PASSWORD/100811.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b1636.jpg", "DW Arabic TV", "http://stream.example:25461/live/USER_ID/PASSWORD/2798.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/bbc-arabic.jpg", "BBC Arabic", "http://stream.example:25461/live/USER_ID/PASSWORD/3078.ts")));
        lstChannel.add((new Channel("", "Alqanat 9", "http://stream.example:25461/live/USER_ID/PASSWORD/12591.ts")));
        lstChannel.add((new Channel("", "Alhurra", "http://stream.example:25461/live/USER_ID/PASSWORD/3038.ts")));
        lstChannel.add((new Channel("", "Alhurra h265", "http://stream.example:25461/live/USER_ID/PASSWORD/38325.ts")));
        lstChannel.add((new Channel("", "Al Alam", "http://stream.example:25461/live/USER_ID/PASSWORD/8734.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b6083.jpg", "Al Rai HD", "http://stream.example:25461/live/USER_ID/PASSWORD/100872.ts")));
        lstChannel.add((new Channel("Hiwar", "Al Hiwar TV", "http://stream.example:25461/live/USER_ID/PASSWORD/9296.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/8002.jpg","Al Sharqiya News HD","http://stream.example:25461/live/USER_ID/PASSWORD/2795.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b5545.jpg","Saudi Al Ekbariah hd","http://stream.example:25461/live/USER_ID/PASSWORD/38619.ts")));
        lstChannel.add((new Channel("https://wwitv.com/tvlogos/b5545.jpg","Saudi Al Ekbariah H265","http://stream.example:25461/live/USER_ID/PASSWORD/38620.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/cnbc.jpg","Cnbc Arabia","http://stream.example:25461/live/USER_ID/PASSWORD/4274.ts")));
        lstChannel.add((new Channel("","Al Ekhbariya","http://stream.example:25461/live/USER_ID/PASSWORD/4233.ts")));
        lstChannel.add((new Channel("","Al Ekhbariya Al Soriya","http://stream.example:25461/live/USER_ID/PASSWORD/2801.ts")));
        lstChannel.add((new Channel("","Al Ghad TV HD","http://stream.example:25461/live/USER_ID/PASSWORD/2801.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al Jazeera English","http://stream.example:25461/live/USER_ID/PASSWORD/2805.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al Jazeera Mubasher","http://stream.example:25461/live/USER_ID/PASSWORD/2807.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al jazeera  Mubasher HD","http://stream.example:25461/live/USER_ID/PASSWORD/33529.ts")));
        lstChannel.add((new Channel("https://www.tv-direct.fr/assets/logo/chaines/al-jazeera.jpg","Al Jazeera Mubasher h265","http://stream.example:25461/live/USER_ID/PASSWORD/100803.ts")));
        // Collections.sort uses Channel's natural ordering, so Channel must implement Comparable.
        // The filter and the saved scroll position both refer to positions in this sorted order.
        Collections.sort(lstChannel);
        // A new adapter over the now sorted and filled list replaces the one bound earlier, so the
        // grid starts from the full sorted catalogue.
        adChannel = new ChannelAdapter(getContext(),lstChannel);
        rvChaine.setAdapter(adChannel);
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, deletions included. An emptied field also passes its
                // empty text to the adapter's filter, which then decides what to show.
                if(adChannel != null)
                    adChannel.getFilter().filter(s);
            }
        });
        // A channelChosen of -1 means no channel was picked. The index is applied only when the
        // saved category equals posNews, so an index saved under another category is never used on
        // this list. For example, channelChosen 5 with the news category scrolls until the sixth
        // sorted channel is visible.
        if(General.channelChosen!=-1) {
            if(General.channelCategorie==General.posNews) {
                rvChaine.scrollToPosition(General.channelChosen);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container (false), because the framework attaches a
        // fragment's view itself. The view is kept in v for onViewCreated.
        v = inflater.inflate(R.layout.fragment_tunsianchannel,container,false) ;
        ctx=getActivity();
        return v;
    }
}
