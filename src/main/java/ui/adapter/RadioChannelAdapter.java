/*
 * Shows radio channels as cards in a RecyclerView, each with its title and a logo loaded by
 * Picasso. The row count comes from the caller's list, while rows are bound from a copy taken in
 * the constructor. Tapping a card puts its logo into the list activity's shared image view and
 * makes it the current channel of the shared radio manager. The tap then restarts playback and
 * requests a native ad.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import metier.AdMob;
import metier.RadioChannel;

import staticclass.General;

import ui.activity.ListRadioActivity;

public class RadioChannelAdapter extends RecyclerView.Adapter<RadioChannelAdapter.ChannelHolder> {
    /**
     * Snapshot made in the constructor; onBindViewHolder reads each row's channel from here, not
     * from shoutcasts.
     */
    private List<RadioChannel> lstshoutcastsfull;
    /**
     * The caller's own list; only getItemCount reads it, so its size decides how many rows are
     * bound.
     */
    private List<RadioChannel> shoutcasts=new ArrayList<>();
    private Context ctx;

    public RadioChannelAdapter(Context ctx, List<RadioChannel> shoutcasts) {
        this.ctx = ctx;
        this.shoutcasts=shoutcasts;
        // Positions 0 to n-1 of the copy hold the passed channels in order, and addAll appends
        // them once more. With 3 channels, rows 0, 1 and 2 bind the first, second and third
        // channel.
        lstshoutcastsfull=new ArrayList<>(shoutcasts);
        lstshoutcastsfull.addAll(shoutcasts);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channellayout,parent,false);
        ChannelHolder holder=new ChannelHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelHolder holder, int position) {

        // Any exception while binding is dropped, which can leave the row partly bound from its
        // earlier use; a channel without a logo gets the bundled radio drawable.
        try{
            final RadioChannel shoutcast =lstshoutcastsfull.get(position);

            holder.tvTitreChannel.setText(shoutcast.getTitreChannel());
            if(TextUtils.isEmpty(shoutcast.getUrlChannelImage()))
                Picasso.get().load(R.drawable.radio).into(holder.ivChannelLogo);
            else
                Picasso.get().load(shoutcast.getUrlChannelImage()).into(holder.ivChannelLogo);

            // The listener captures this bind's channel, so a recycled card plays whichever
            // channel it was last bound to.
            holder.cvRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(shoutcast.getUrlChannelImage()))
                        Picasso.get().load(R.drawable.radio).into(ListRadioActivity.ivChannelLogo);
                    else
                        Picasso.get().load(shoutcast.getUrlChannelImage()).into(ListRadioActivity.ivChannelLogo);
                    // The channel is set first because pauseThenPlay is handed the manager's
                    // current channel, read straight back on the next line.
                    General.radioManager.setRadioChannel(shoutcast);
                    General.radioManager.pauseThenPlay(General.radioManager.getRadioChannel());
                    // Each tap requests a new native ad into the activity's shared view, using the
                    // context given to the constructor.
                    new AdMob().initNativeAdd(ctx, ListRadioActivity.v);
                }
            });


        }catch(Exception e){}

    }

    @Override
    public int getItemCount() {
        return shoutcasts.size();
    }

    public class ChannelHolder extends RecyclerView.ViewHolder{
        CardView cvRadio;
        TextView tvTitreChannel;
        ImageView ivChannelLogo;

        /**
         * Looks up the card, title and logo views once per inflated row, so binding only sets
         * their content.
         */
        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            cvRadio=itemView.findViewById(R.id.cvRadio);
            tvTitreChannel=itemView.findViewById(R.id.tvtitreChannel);
            ivChannelLogo=itemView.findViewById(R.id.ivChannelLogo);
        }
    }
}
