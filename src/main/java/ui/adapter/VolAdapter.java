package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import metier.Vol;

import ui.Dialog.DetailVolDialog;

/**
 * Flights of one search, with the native ads VolsFragment inserts between them. Tapping a flight
 * opens its detail sheet (DetailVolDialog) on the flight's own link.
 */
public class VolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VOL = 0;
    private static final int TYPE_AD = 1;

    private Context ctx;
    private ArrayList<Object> lstVols;

    public VolAdapter(Context ctx, ArrayList<Object> lstVols) {
        this.ctx = ctx;
        // Held by reference: VolsFragment changes the list and then notifies the adapter.
        this.lstVols = lstVols;
    }

    @Override
    public int getItemViewType(int position) {
        if (lstVols.get(position) instanceof NativeAd) {
            return TYPE_AD;
        }
        return TYPE_VOL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.vol_ad_layout, parent, false);
            return new AdHolder(view);
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.vollayout, parent, false);
        return new VolHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(lstVols.get(position) instanceof Vol)) {
            return;
        }
        final Vol vol = (Vol) lstVols.get(position);
        VolHolder volHolder = (VolHolder) holder;
        volHolder.tvVolNum.setText(vol.getNumVol());
        volHolder.tvVolHeure.setText(vol.getHeure());
        volHolder.tvVolTrajet.setText(vol.getDepart() + " → " + vol.getDestination());
        volHolder.tvVolAeroport.setText(vol.getAeroport());
        volHolder.tvVolStatut.setText(vol.getStatut());

        volHolder.cvVol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet reads the static url when it starts its fetch, so it is set first.
                DetailVolDialog.url = vol.getUrl();
                DetailVolDialog detailVolDialog = new DetailVolDialog(ctx);
                detailVolDialog.show(((FragmentActivity) ctx).getSupportFragmentManager(), "DetailVolDialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstVols.size();
    }

    class VolHolder extends RecyclerView.ViewHolder {
        private CardView cvVol;
        private TextView tvVolNum, tvVolHeure, tvVolTrajet, tvVolAeroport, tvVolStatut;

        public VolHolder(View itemView) {
            super(itemView);
            cvVol = itemView.findViewById(R.id.cvVol);
            tvVolNum = itemView.findViewById(R.id.tvVolNum);
            tvVolHeure = itemView.findViewById(R.id.tvVolHeure);
            tvVolTrajet = itemView.findViewById(R.id.tvVolTrajet);
            tvVolAeroport = itemView.findViewById(R.id.tvVolAeroport);
            tvVolStatut = itemView.findViewById(R.id.tvVolStatut);
        }
    }

    /**
     * The row an ad takes in the list; the ads SDK here serves no ad, so nothing is bound into it.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
        }
    }
}
