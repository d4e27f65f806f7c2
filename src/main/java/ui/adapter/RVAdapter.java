/*
 * Shows a mixed list of Marque and YoutubeChannelCategorie items as cards with a title and an
 * image. Each bound card gets a click listener that replaces the content of the host activity's
 * R.id.fl container with a fragment for that item: VoitureFragment for a Marque,
 * CategorieYoutubeFragment for a YoutubeChannelCategorie. Both paths cast ctx to FragmentActivity,
 * so the adapter must be built with such an activity as its context.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.Marque;
import metier.YoutubeChannelCategorie;

import ui.fragment.CategorieYoutubeFragment;
import ui.fragment.VoitureFragment;

public class RVAdapter  extends RecyclerView.Adapter<RVAdapter.ChannelHolder> {
    private Context ctx;
    /**
     * Elements of any other type are counted but not bound, so their rows keep whatever the
     * inflated or recycled view holds.
     */
    private List<Object> lstObject;

    public RVAdapter(Context ctx, List<Object> lstObject) {
        this.ctx = ctx;
        this.lstObject=lstObject;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(ctx).inflate(R.layout.marquelayout,parent,false);
        ChannelHolder channelHolder = new ChannelHolder(view);
        return channelHolder;
    }

   private void showFragment(Marque m)
    {
        // replace leaves one fragment in the container, and with no addToBackStack the Back key
        // does not undo this transaction.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        VoitureFragment f1_fragment = new VoitureFragment(ctx,m);
        fragmentTransaction.replace(R.id.fl, f1_fragment);
        fragmentTransaction.commit();
    }
    @Override
    public void onBindViewHolder(ChannelHolder holder,  int i) {

        // The type is checked for each position, and the final local is what the click listener
        // captures.
        if(lstObject.get(i) instanceof  Marque) {
            final Marque m = (Marque)lstObject.get(i);

            holder.tvTitreChannel.setText(m.getNomMarque());
            Picasso.get().load(m.getUrlimageMarque()).into(holder.ivChannel);

            holder.cvRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showFragment(m);

                }
            });
        }
        else  if(lstObject.get(i) instanceof  YoutubeChannelCategorie) {
            final YoutubeChannelCategorie m = (YoutubeChannelCategorie)lstObject.get(i);
            holder.tvTitreChannel.setText(m.getCategorie());
            Picasso.get().load(m.getImageId()).into(holder.ivChannel);

            holder.cvRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same transaction steps as showFragment, with a CategorieYoutubeFragment in
                    // place of VoitureFragment.
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
                    CategorieYoutubeFragment f1_fragment = new CategorieYoutubeFragment(ctx,m);
                    fragmentTransaction.replace(R.id.fl, f1_fragment);
                    fragmentTransaction.commit();

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, and the count includes elements of any type.
        return lstObject.size();
    }

    class ChannelHolder extends RecyclerView.ViewHolder{
        private CardView cvRadio;
        private ImageView ivChannel;
        private TextView tvTitreChannel;

        public ChannelHolder(View itemView) {
            super(itemView);
            cvRadio=itemView.findViewById(R.id.cvRadio);
            ivChannel=itemView.findViewById(R.id.ivChannelLogo);
            tvTitreChannel=itemView.findViewById(R.id.tvtitreChannel);
        }
    }
}
