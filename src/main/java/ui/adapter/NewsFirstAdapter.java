/*
 * Shows a row of news sources, each a label with an optional image, and makes the source whose
 * index equals Constants.fragment blink. Taps on a card go to the ItemClickListener set through
 * setClickListener, together with the holder's adapter position. Taps on the label instead set the
 * static General.channelChosen and channelCategorie, because onBindViewHolder replaces the label
 * listener that the holder installs.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import staticclass.Constants;
import staticclass.General;

public class NewsFirstAdapter extends RecyclerView.Adapter<NewsFirstAdapter.Holder> {
    private Context ctx;
    private List<String> lstsource;
    /**
     * Either empty or matched to lstsource by index; each entry is an Integer drawable id or a
     * String URL.
     */
    private List<Object> lstimagesource;
    /**
     * Static, so it is shared by every instance and reloaded each time a highlighted card starts
     * blinking.
     */
    private static Animation blinkAnim;
    private Boolean idImageInteger;
    private ItemClickListener mClickListener;

    public NewsFirstAdapter(Context ctx, List<String> lstsource, List<Object> lstimagesource) {
        this.ctx = ctx;
        this.lstsource=lstsource;
        this.lstimagesource=lstimagesource;
        this.idImageInteger=false;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View view = layoutInflater.inflate(R.layout.newsitem, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

            String current_source=lstsource.get(position);
            holder.btnSourceNews.setText(current_source);
            holder.btnSourceNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are static and read elsewhere: -1 for the channel and the tapped
                    // row's bind-time position for the category.
                    General.channelChosen=-1;
                    General.channelCategorie=position;
                }
            });
            // An empty list skips images entirely, while a non-empty one shorter than lstsource
            // throws IndexOutOfBoundsException at later positions. Any entry that is not an
            // Integer is cast to String.
            if(lstimagesource.size()>0)
            {
                if(lstimagesource.get(position) instanceof Integer)
                {
                    Picasso.get().load((int)lstimagesource.get(position)).into(holder.ivsource);
                }
                else{
                    Picasso.get().load((String)lstimagesource.get(position)).into(holder.ivsource);
                }

            }

        // With Constants.fragment at -1 no row blinks.
        if(Constants.fragment!=-1 && position==Constants.fragment)
        {
            // Skips starting again while the card still carries an animation, so rebinding the
            // highlighted row does not restart the blink.
            if(holder.cvsource.getAnimation()==null)
            {
                blinkAnim=AnimationUtils.loadAnimation(ctx,R.anim.blink);
                if(blinkAnim!=null)
                {
                    holder.cvsource.startAnimation(blinkAnim);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return lstsource.size();
    }

    String getItem(int id) {

        return lstsource.get(id);
    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView btnSourceNews;
        public CardView cvsource;
        public ImageView ivsource;


        public Holder(final View itemView) {
            super(itemView);
            btnSourceNews=(TextView) itemView.findViewById(R.id.btnSourceNews);
            ivsource=(ImageView) itemView.findViewById(R.id.ivsourcenews);
            cvsource=(CardView) itemView.findViewById(R.id.cvnews);
            cvsource.setOnClickListener(this);
            // Holds only until the first bind, which sets another listener on the label; from then
            // on only the card reaches onClick below.
            btnSourceNews.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setClickListener must have been called before the first card tap. getAdapterPosition
            // returns NO_POSITION (-1) while the adapter is being updated.
            mClickListener.onItemClick(v, getAdapterPosition());
        }
    }



    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented to respond to item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
