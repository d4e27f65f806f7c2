/*
 * Shows twelve menu entries, each an icon and a label, and opens the activity that belongs to the
 * tapped entry. The icon array, the label array and the chain of position checks in the click
 * listener are all indexed by adapter position. So entry i has its icon at menuimage[i], its label
 * at menu[i] and its target chosen by the branch for i, and all three must stay in the same order.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import ui.activity.Activity_Pharmacie;
import ui.activity.AutoActivity;
import ui.activity.ChangeActivity;
import ui.activity.EventsActivity;
import ui.activity.ListRadioActivity;
import ui.activity.NewsActivity;
import ui.activity.Pray_Activity;
import ui.activity.SeekWorkActivity;
import ui.activity.SourceChaineActivity;
import ui.activity.TransportActivity;
import ui.activity.UsmActivity;
import ui.activity.WeatherForcastActivity;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Parallel to menu: getItemCount uses menu.length and each bind reads menuimage at that
     * position, so this array needs at least as many entries, in the same order.
     */
    private int[] menuimage={R.drawable.ballon,R.drawable.radio,R.drawable.live,R.drawable.voiture,R.drawable.devise,R.drawable.news,R.drawable.sante,R.drawable.transport,R.drawable.prayer,
            R.drawable.work,R.drawable.meteo,R.drawable.megaphone};
    private String[] menu={"Sport","Radio","TV","Voiture","Devise","Actualités","Pharmacie","Transport","Prière","Emploi","Météo","Evénements"};
    private Context ctx;
    public MenuAdapter(Context ctx) {
        this.ctx=ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.menusitem,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picasso takes the int as a drawable resource id.
        Picasso.get().load(menuimage[position]).into(holder.imageView);
        holder.tvmenu.setText(menu[position]);
        // position is captured as a final value at bind time. Neither array is changed anywhere in
        // this class, so it keeps matching the row.
        holder.cvnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=null;
                // Each index 0 to 11 has exactly one branch; for example, 6 (label "Pharmacie")
                // opens Activity_Pharmacie. Any new entry in the arrays needs a branch here, since
                // intent stays null for a position with no branch and that null is passed to
                // startActivity.
                if(position==0)
                    intent=new Intent(ctx, UsmActivity.class);
                else if(position==7)
                    intent=new Intent(ctx, TransportActivity.class);
                else if(position==5)
                    intent=new Intent(ctx, NewsActivity.class);
                else if(position==9)
                    intent=new Intent(ctx, SeekWorkActivity.class);
                else if(position==6)
                    intent=new Intent(ctx, Activity_Pharmacie.class);
                else if(position==10)
                    intent=new Intent(ctx, WeatherForcastActivity.class);
                else if(position==1)
                    intent=new Intent(ctx, ListRadioActivity.class);
                else if(position==8)
                    intent=new Intent(ctx, Pray_Activity.class);
                else if(position==11)
                    intent=new Intent(ctx, EventsActivity.class);
                else if(position==2)
                    intent=new Intent(ctx, SourceChaineActivity.class);
                else if(position==4)
                    intent=new Intent(ctx, ChangeActivity.class);
                else if(position==3)
                    intent=new Intent(ctx, AutoActivity.class);

                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return menu.length;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvmenu;
        CardView cvnews;
        public ViewHolder(View itemView) {
            super(itemView);
                imageView=(ImageView) itemView.findViewById(R.id.ivMenu);
                tvmenu=(TextView) itemView.findViewById(R.id.tvMenu);
                cvnews=(CardView) itemView.findViewById(R.id.cvnews);

        }
    }
}
