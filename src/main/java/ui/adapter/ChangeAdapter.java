package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.Devise;

/**
 * One row per bank for the chosen currency: the bank's logo and name, the date of its rates, its
 * buy rate and its sell rate.
 */
public class ChangeAdapter extends RecyclerView.Adapter<ChangeAdapter.BanqueHolder> {
    private Context ctx;
    private List<Devise> lstDevise;

    public ChangeAdapter(Context ctx, List<Devise> lstDevise) {
        this.ctx = ctx;
        // Held by reference, as ChangeActivity fills the list it passes.
        this.lstDevise = lstDevise;
    }

    @Override
    public BanqueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.changelayout, parent, false);
        return new BanqueHolder(view);
    }

    @Override
    public void onBindViewHolder(BanqueHolder holder, int position) {
        Devise devise = lstDevise.get(position);
        holder.tvBanque.setText(devise.getNomBanque());
        holder.tvDate.setText(devise.getStatut());
        holder.tvAchat.setText(ctx.getString(R.string.change_achat, devise.getAchat()));
        holder.tvVente.setText(ctx.getString(R.string.change_vente, devise.getVente()));
        // Picasso refuses an empty path; a bank without a logo keeps an empty image.
        if (devise.getUrlBanque().length() > 0)
            Picasso.get().load(devise.getUrlBanque()).into(holder.ivBanque);
        else holder.ivBanque.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return lstDevise.size();
    }

    class BanqueHolder extends RecyclerView.ViewHolder {
        private ImageView ivBanque;
        private TextView tvBanque;
        private TextView tvDate;
        private TextView tvAchat;
        private TextView tvVente;

        public BanqueHolder(View itemView) {
            super(itemView);
            ivBanque = itemView.findViewById(R.id.ivBanque);
            tvBanque = itemView.findViewById(R.id.tvBanque);
            tvDate = itemView.findViewById(R.id.tvDateChange);
            tvAchat = itemView.findViewById(R.id.tvAchat);
            tvVente = itemView.findViewById(R.id.tvVente);
        }
    }
}
