package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.List;

import metier.Event;

import ui.activity.OneEventActivity;

/**
 * One row per event: title, date and place. A tap opens the event in OneEventActivity, which
 * fetches the event's page when "url" is not empty and otherwise shows the other extras as they are.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
    private Context ctx;
    private List<Event> lstEvent;

    public EventAdapter(Context ctx, List<Event> lstEvent) {
        this.ctx = ctx;
        // Held by reference: EventsActivity appends to this list and notifies the adapter.
        this.lstEvent = lstEvent;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.eventlayout, parent, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(final EventHolder holder, int position) {
        Event event = lstEvent.get(position);
        holder.tvTitre.setText(event.getTitre());
        holder.tvDate.setText(event.getDate());
        holder.tvLieu.setText(event.getAdresse());
        holder.cvEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the event at the holder's current position, since holders are recycled.
                Event e = lstEvent.get(holder.getAdapterPosition());
                Intent intent = new Intent(ctx, OneEventActivity.class);
                intent.putExtra("url", e.getUrl());
                intent.putExtra("titre", e.getTitre());
                intent.putExtra("date", e.getDate());
                intent.putExtra("adresse", e.getAdresse());
                intent.putExtra("desc", e.getDesc());
                intent.putExtra("urlimage", e.getUrlimage());
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstEvent.size();
    }

    class EventHolder extends RecyclerView.ViewHolder {
        private CardView cvEvent;
        private TextView tvTitre;
        private TextView tvDate;
        private TextView tvLieu;

        public EventHolder(View itemView) {
            super(itemView);
            cvEvent = itemView.findViewById(R.id.cvEvent);
            tvTitre = itemView.findViewById(R.id.tvEventTitre);
            tvDate = itemView.findViewById(R.id.tvEventDate);
            tvLieu = itemView.findViewById(R.id.tvEventLieu);
        }
    }
}
