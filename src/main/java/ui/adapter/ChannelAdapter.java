package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import metier.Channel;

import staticclass.General;

import ui.activity.LiveTunisianActivity;

/**
 * Lists TV channels as cards (logo and name). getFilter() narrows the list to the names holding the
 * typed text; tapping a card opens the live player on the channel's stream.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> implements Filterable {
    private List<Channel> lstChannel;
    private List<Channel> lstChannelFull;
    private Context ctx;

    public ChannelAdapter(Context ctx, List<Channel> lstChannel) {
        this.ctx = ctx;
        this.lstChannel = lstChannel;
        // The whole list, kept apart so the filter can always start again from every channel.
        this.lstChannelFull = new ArrayList<>(lstChannel);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chainelayout, parent, false);
        return new ChannelHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelHolder holder, int position) {
        final Channel channel = lstChannel.get(position);

        holder.tvTitreChaine.setText(channel.getTitreChannel());
        // The logo address is in idChannelImage. Channels without one show the app icon, since
        // Picasso refuses an empty path.
        if (TextUtils.isEmpty(channel.getIdChannelImage()))
            holder.ivLogoChaine.setImageResource(R.mipmap.ic_launcher);
        else
            Picasso.get().load(channel.getIdChannelImage()).into(holder.ivLogoChaine);

        holder.cvChaine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position in the whole list, which the fragments scroll back to.
                General.channelChosen = lstChannelFull.indexOf(channel);
                Intent intent = new Intent(ctx, LiveTunisianActivity.class);
                // Some stream addresses end with a line break.
                intent.putExtra("urlChannel", channel.getUrlChannel().trim());
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstChannel.size();
    }

    @Override
    public Filter getFilter() {
        return channelFilter;
    }

    /**
     * Keeps the channels whose name contains the typed text, ignoring case and surrounding spaces;
     * an empty text brings every channel back.
     */
    private final Filter channelFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Channel> filteredList = new ArrayList<>();
            if (constraint == null || constraint.toString().trim().length() == 0) {
                filteredList.addAll(lstChannelFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Channel channel : lstChannelFull) {
                    if (channel.getTitreChannel().toLowerCase().contains(filterPattern)) {
                        filteredList.add(channel);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            lstChannel = (List<Channel>) results.values;
            notifyDataSetChanged();
        }
    };

    public class ChannelHolder extends RecyclerView.ViewHolder {
        CardView cvChaine;
        TextView tvTitreChaine;
        ImageView ivLogoChaine;

        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            cvChaine = itemView.findViewById(R.id.cvChaine);
            tvTitreChaine = itemView.findViewById(R.id.tvtitreChaine);
            ivLogoChaine = itemView.findViewById(R.id.ivLogoChaine);
        }
    }
}
