/*
 * Builds a fixed, hard-coded list of streaming channels and shows it as a searchable two-column
 * grid. onCreateView inflates the layout and keeps the root view in v. onViewCreated then finds
 * the search field and the list inside v, fills and sorts the channel list, and hands it to a
 * ChannelAdapter. If the shared General state records a chosen channel in this category, it also
 * scrolls back to that channel. Each text change in the search field goes to the adapter's filter,
 * and the list is rebuilt from scratch every time the view is created.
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

/**
 * Fragment for one channel category, identified elsewhere by General.posFilm; that value is
 * compared with General.channelCategorie to decide whether to restore the scroll position.
 */
public class FilmChannelFragment extends Fragment {

    private RecyclerView rvChaine;
    /**
     * Backing list handed to the adapter; it is created fresh in each onViewCreated call, so
     * nothing carries over between view recreations.
     */
    private List<Channel> lstChannel;
    /**
     * Set by the one-argument constructor and replaced in onCreateView, so after view creation it
     * holds getActivity() whichever constructor was used.
     */
    private Context ctx;
    private EditText etFiltre;
    private ChannelAdapter adChannel;
    /**
     * Root view inflated in onCreateView. onViewCreated reads its children through this field
     * rather than its view parameter, which works because the framework calls onCreateView first
     * and passes the returned view on.
     */
    View v;

    /**
     * No-argument constructor the framework uses when it recreates the fragment, for example after
     * a configuration change; ctx then stays null until onCreateView sets it.
     */
    public FilmChannelFragment(){

    }
    /**
     * Lets a caller pass a context up front; the value is overwritten in onCreateView.
     */
    public FilmChannelFragment(Context ctx){

        this.ctx=ctx;

    }

    /**
     * Runs after onCreateView, so v is already inflated. The steps must stay in order: the list is
     * filled and sorted before the adapter is built, and the adapter is attached before the scroll
     * restore and the filter listener use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids must exist in the inflated layout; findViewById returns null otherwise and the
        // calls below on these fields would throw.
        etFiltre=v.findViewById(R.id.etFiltre);
        rvChaine=v.findViewById(R.id.rvChaine);

        lstChannel=new ArrayList<>();

        // This manager only supplies the orientation for the divider, while a separate two-column
        // manager is attached on the next line. A GridLayoutManager built with just a context and
        // span count is vertical, so the divider separates rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvChaine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChaine.getContext(),
                layoutManager.getOrientation());
        rvChaine.addItemDecoration(dividerItemDecoration);
        // Each entry takes a picture address, the display name and the stream address, in that
        // order. Several entries share one picture, and some pass an empty picture string.
        // Insertion order has no effect on display because the list is sorted afterwards.
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-1/41-MBC1-HD.png","MBC 1","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/44033.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-1/41-MBC1-HD.png","MBC 1 HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/12995.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/2555-1.jpg","MBC 5","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2999.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/2555-1.jpg","MBC 5 HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/44034.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-4/44-MBC4-HD.png","MBC 4","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2996.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-4/44-MBC4-HD.png","MBC 4 HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/12996.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-4/44-MBC4-HD.png","MBC 4 (H.265)","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/104711.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-Bollywood/MBCBollywoodTV.png","MBC Bollywood","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2985.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-Bollywood/MBCBollywoodTV.png","MBC BOLLYWOOD HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/12998.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-Drama/mbc-drama-plus-tv-live-online-streaming.png","MBC Drama","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2990.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/MBC-Drama/mbc-drama-plus-tv-live-online-streaming.png","MBC+ DRAMA HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/104715.ts"));
        lstChannel.add(new Channel("","Dizi TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/50759.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/mbcIraq-95x53.gif","MBC Iraq HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/20440.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/MBC-MASR.jpg","MBC Masr","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2987.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/MBC-MASR.jpg","MBC Masr FHD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/47102.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/2972016-100138PM.jpg","MBC Masr2","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2986.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/mbc2.png","MBC 2","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2998.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/mbc2.png","MBC 2 HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/12992.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/2972016-100857PM.png","MBC MAX","http://www.stream2.example:80/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2994.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/2972016-100857PM.png","MBC MAX HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2994.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/action_logo_fb.jpg","MBC Action","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2992.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/action_logo_fb.jpg","MBC ACTION HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/12994.ts"));
        lstChannel.add(new Channel("","Timeless Drama Channel","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/28617.ts"));
        lstChannel.add(new Channel("","Al Fajer TV 1","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/28466.ts"));
        lstChannel.add(new Channel("","Al Fajer TV 2","http://stream.example:25461/live/USER2_PLACEHOLDER/PASS2_PLACEHOLDER/28467.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/in/b4uPlus-95x47.gif","B4U Plus","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/7446.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/in/b4u_aflam_95x82.gif","B4U Aflam","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/9349.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/9-1.jpg","Zee Aflam","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2863.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/fee9cb9c1-1.jpg","Zee Alwan","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2862.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/a9f6d7ee9-1.jpg","Mix Hollywood","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/29218.ts"));
        //Emarat
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/abf74131b-1.jpg","Abu Dhabi TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2871.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/abf74131b-1.jpg","Abu Dhabi Tv h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/38326.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/emarat-95x46.gif","Al Emarat HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/38617.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/emarat-95x46.gif","Al Emarat H265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/38618.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/drama-95x48.gif","AD Drama","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2870.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/drama-95x48.gif","AD Drama h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100828.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/alDafrah_95x72.gif","Al Dhafra Tv","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/35059.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/alDafrah_95x72.gif","AL Dafra h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/38322.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/abuDhabi-95x47.gif","Dubai Tv","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2868.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/abuDhabi-95x47.gif","Dubai TV h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100829.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/dubaiOne_95x40.gif","Dubai One","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2867.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/dubaiOne_95x40.gif","Dubai One h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100832.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/dubaiZaman-95x37.gif","Dubai Zaman","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2866.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/photo%20(4).jpg","Sama Dubai","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2865.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/photo%20(4).jpg","Sama Dubai h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100830.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/noor-dubai-95x85.gif","Noor Dubai","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2841.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/fujairah-95x88.gif","Fujaira h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100831.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/sharjah_TV_95x52.gif","Sharjah TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100862.ts"));
        lstChannel.add(new Channel("","Sharjah 2 TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100863.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/sharqiya-from-kalba-95x71.gif","Sharqiya Kalbatv TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100864.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/ajman-95x87.gif","Ajman TV","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/4222.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/qa/alRayyan_95x42.gif","Al Rayyan HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/3031.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/ae/Al_Aan_TV_95x76.gif","Alaan TV HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100866.ts"));
        //Rotana
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/Rotana%20Cinema.png","Rotana Cinema HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2984.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/Rotana%20Cinema.png","Rotana Cinema H265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2983.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/1217_1.png","Rotana Classic","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2971.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/1217_1.png","Rotana Classic HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2972.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/1217_1.png","Rotana Classic h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100815.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/sa/rotanaKhalijia-95x95.gif","Rotana Khalijeya h265","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100816.ts"));
        lstChannel.add(new Channel("http://algeria-tv.com/uploads/Rotana%20Cinema.png","Rotana Cinema EGY","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100849.ts"));
        lstChannel.add(new Channel("https://live.aflam4you.tv/uploads/thumbs/22-1.jpg","Rotana Cinema KSA HD","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/100848.ts"));
        lstChannel.add(new Channel("https://i5.satexpat.com/cha/eg/cinema1-95x37.gif","TOKTOK CIMA","http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/2954.ts"));

        // Sorts by Channel's natural ordering, its compareTo. Positions seen by the adapter, the
        // filter and the saved General.channelChosen therefore refer to this sorted order, not the
        // order of the add calls above.
        Collections.sort(lstChannel);

        // The adapter receives the sorted list itself and uses getContext() rather than the ctx
        // field.
        adChannel=new ChannelAdapter(getContext(),lstChannel);
        // Attaching the adapter before the scroll restore gives scrollToPosition items to scroll
        // to. General.channelChosen is -1 when nothing has been chosen; otherwise it is an index
        // into this sorted list, so a stored value of 5 brings the sixth sorted channel into view.
        rvChaine.setAdapter(adChannel);

        // restore the scroll position when the chosen channel belongs to this category
        if ((General.channelChosen!=-1)&&(General.channelCategorie==General.posFilm)) rvChaine.scrollToPosition(General.channelChosen);
        // Only onTextChanged does work here; the before and after callbacks are left empty.
        etFiltre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke passes the whole current text to the adapter's filter. Typing
                // "a" then "ab" sends two filter requests, the second with "ab"; how matches are
                // chosen is decided inside ChannelAdapter.
                if (adChannel!=null) {
                    adChannel.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Inflates the layout with attachToRoot set to false, because the framework adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in v because onViewCreated finds its widgets through this field.
        v= inflater.inflate(R.layout.fragment_tunsianchannel, container, false);
        // Replaces any context passed to the constructor with the hosting activity.
        ctx= getActivity();
        return v;
    }
}
