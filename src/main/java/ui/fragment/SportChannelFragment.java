/*
 * Builds a two-column, searchable grid of sport channels, each pairing an image address, a display
 * name and a stream address. onCreateView inflates the layout and keeps it in v. onViewCreated
 * then reads its widgets from v, fills a hard-coded list, sorts it and hands it to ChannelAdapter.
 * Text typed in the filter box is forwarded to the adapter's filter on every change. When the
 * shared state in General records a chosen channel from this category, the grid scrolls back to
 * that position, so onCreateView must run before onViewCreated.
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

public class SportChannelFragment extends Fragment {
    /**
     * Root view inflated by onCreateView; onViewCreated looks up its children through it, so it
     * must be assigned first.
     */
    View v;
    /**
     * Backing list for the adapter, rebuilt from scratch each time the view is created.
     */
    private List<Channel> lstChannel;
    /**
     * Replaced with the hosting activity in onCreateView, so a value given to the constructor only
     * lasts until the view is built.
     */
    private Context ctx;
    /**
     * Created in onViewCreated; the text watcher checks it for null before filtering.
     */
    private ChannelAdapter adChannel;
    private RecyclerView rvChaine;
    /**
     * Filter box whose current text drives the adapter's filter.
     */
    private EditText etFiltre;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment; ctx
     * then stays unset until onCreateView runs.
     */
    public SportChannelFragment() {

    }

    /**
     * Stores a context before the view exists; the value is not saved, so a recreated instance
     * goes through the no-argument constructor instead.
     */
    public SportChannelFragment(Context ctx) {
        this.ctx = ctx;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up through v rather than the view parameter; both refer to the layout returned by
        // onCreateView.
        etFiltre = v.findViewById(R.id.etFiltre);
        rvChaine = v.findViewById(R.id.rvChaine);

        // A fresh list each time, so recreating the view does not duplicate the channels.
        lstChannel = new ArrayList<>();

        // Only used below for its orientation, which defaults to vertical for a GridLayoutManager,
        // so the divider follows the vertical layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // Two spans: in the sorted list, items 0 and 1 share the first row, items 2 and 3 the
        // second, and so on.
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(), 2));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                gridLayoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);

        // Each Channel takes, in this order, an image address, the name shown in the grid and the
        // stream address; variants of one channel share the same image.
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/108-1.jpg",
                "Alkass One HD", "http://stream1.example:25461/live/USERNAME/PASSWORD/3146.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/108-1.jpg",
                "Alkass One H265", "http://stream1.example:25461/live/USERNAME/PASSWORD/38477.ts"));

        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/109-1.jpg",
                "Alkass Two", "http://www.stream2.example:80/live/USERNAME/PASSWORD/3145.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/109-1.jpg",
                "Alkass two HD", "http://stream1.example:25461/live/USERNAME/PASSWORD/38333.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/109-1.jpg",
                "Alkass two H265", "http://stream1.example:25461/live/USERNAME/PASSWORD/38334.ts"));

        lstChannel.add(new Channel("https://live.aflam4you.tv//uploads/thumbs/2352-1.jpg",
                "Alkass Three sd", "http://www.stream2.example:80/live/USERNAME/PASSWORD/101896.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv//uploads/thumbs/2352-1.jpg",
                "Alkass Three hd", "http://www.stream2.example:80/live/USERNAME/PASSWORD/101897.ts"));

        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/2353-1.jpg",
                "Alkass Four HD ", "http://stream1.example:25461/live/USERNAME/PASSWORD/38469.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/2353-1.jpg",
                "Alkass Four H265", "http://stream1.example:25461/live/USERNAME/PASSWORD/38470.ts"));

        // These entries pass the literal text R.id.channelLogo as their image argument instead of
        // an address; it is a plain string, not a resource reference, so how it is shown depends
        // on ChannelAdapter.
        lstChannel.add(new Channel("R.id.channelLogo", "Alkass Five HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/3142.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 1 HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/2913.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 1 h265",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100916.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 2 HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/12773.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 2 h265",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100917.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 3 HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/45473.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "ON Time Sports 3 h265",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100918.ts"));


        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/27-1.jpg",
                "Alahly Sport TV", "http://stream1.example:25461/live/USERNAME/PASSWORD/42747.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/27-1.jpg",
                "Alahly Sport TV h265", "http://stream1.example:25461/live/USERNAME/PASSWORD/100922.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "Sudan Sport",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/9330.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "KSA Sports 1",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/14407.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "KSA Sport 1 H265",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/38460.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "KSA Sports 2",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/14408.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "KSA Sport 2 h265",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/38458.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "KSA Sport 3",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/38459.ts"));
        lstChannel.add(new Channel("R.id.channelLogo", "Libya Sports  2HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100919.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "Palestine Sport HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100920.ts"));

        lstChannel.add(new Channel("R.id.channelLogo", "Al Iraqia Sport HD",
                "http://stream1.example:25461/live/USERNAME/PASSWORD/100921.ts"));


        //logo : https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6a88b.png
        // logo : https://adsports.ae/images/logo.png
        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6a88b.png",
                        "AD Sport1",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3137.ts"));
        lstChannel.add(new Channel
                ("https://adsports.ae/images/logo.png",
                        "AD SPORT HD",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/38613.ts"));
        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6a88b.png",
                        "AD SPORT 1 H265",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/38614.ts"));

        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6b210.png",
                        "AD Sport2",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3135.ts"));
        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6b210.png",
                        "AD SPORT 2 HD",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/38615.ts"));
        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6b210.png",
                        "AD SPORT 2 H265",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/38616.ts"));


        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6bec3.png",
                        "AD Sport3",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3134.ts"));
        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6cc72.png",
                        "AD Sport4",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/10367.ts"));

        lstChannel.add(new Channel
                ("https://statres.cdn.mgmlcdn.com/analytics/uploads/164/5e3ad6b210.png",
                        "AD SPORT 2 H265",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/38616.ts"));

        lstChannel.add(new Channel
                ("https://www.dubaisports.ae//content/dam/dubaisports/logos/brand/dubaisports-logo.jpg",
                        "Dubai Sport 1",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3129.ts"));
        lstChannel.add(new Channel
                ("https://www.dubaisports.ae//content/dam/dubaisports/logos/brand/dubaisports-logo.jpg",
                        "Dubai Sports 1 HD",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/33501.ts"));
        lstChannel.add(new Channel
                ("https://www.dubaisports.ae//content/dam/dubaisports/logos/brand/dubaisports-logo.jpg",
                        "Dubai Sports 2",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/6383.ts"));
        lstChannel.add(new Channel
                ("https://www.dubaisports.ae//content/dam/dubaisports/logos/brand/dubaisports-logo.jpg",
                        "Dubai Sports 3",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3128.ts"));
        lstChannel.add(new Channel
                ("https://www.dubairacing.ae//etc/designs/dubai-racing/200219/static/images/logo-wide.png"
                        , "Dubai Racing 1",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/9059.ts"));
        lstChannel.add(new Channel
                ("https://www.dubairacing.ae//etc/designs/dubai-racing/200219/static/images/logo-wide.png"
                        , "Dubai Racing 2",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/6384.ts"));
        lstChannel.add(new Channel
                ("https://www.dubairacing.ae//etc/designs/dubai-racing/200219/static/images/logo-wide.png"
                        , "Dubai Racing 3",
                        "http://stream1.example:25461/live/USERNAME/PASSWORD/3126.ts"));


        // Sorts by Channel's own natural ordering, so the grid order differs from the insertion
        // order above. A position stored in General.channelChosen refers to this sorted order,
        // which is why sorting comes before the adapter is built and before the scroll below.
        Collections.sort(lstChannel);


        // The adapter is created only after sorting, so its first binding already shows the sorted
        // order.
        adChannel = new ChannelAdapter(getContext(), lstChannel);
        rvChaine.setAdapter(adChannel);

        // Only onTextChanged acts; TextWatcher requires the other two callbacks, which are left
        // empty.
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text, not just the changed range, so each keystroke
                // filters again from the full text. Android's Filter does the work off the main
                // thread and publishes results later, so the grid updates after the keystroke
                // rather than during it.
                if (adChannel != null) adChannel.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A value of -1 means no channel has been chosen; the category check keeps a position
        // saved from another category from being applied to this list. Example: channelChosen 5
        // with channelCategorie equal to posSport scrolls until the sixth item, on the third row,
        // is visible.
        if (General.channelChosen != -1 && General.channelCategorie == General.posSport) {
            // Runs before any filter text exists, so the position indexes the full sorted list.
            rvChaine.scrollToPosition(General.channelChosen);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        // Overwrites any context passed to the constructor with the hosting activity.
        ctx = getActivity();

        // The returned view is the one later handed to onViewCreated, and v keeps the same
        // reference.
        return v;
    }
}
