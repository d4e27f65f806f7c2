/*
 * Lists strings as buttons in a RecyclerView and reports each button tap, with the row's adapter
 * position, to a listener registered through setClickListener. Taps made before a listener is set
 * are ignored.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.List;

public class RecyclerViewSimpleAdapter extends RecyclerView.Adapter<RecyclerViewSimpleAdapter.Holder> {
    List<String> lstsource;
    Context ctx;
    public RecyclerViewSimpleAdapter(Context ctx, List<String> lstsource) {
        this.ctx=ctx;
        this.lstsource=lstsource;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; attachToRoot is false because RecyclerView adds the
        // row to the parent itself.
        View v= LayoutInflater.from(ctx).inflate(R.layout.recyclervewnewsrow,parent,false);
        Holder holder=new Holder(v);
        return holder;

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String s=lstsource.get(position);
        holder.btnSource.setText(s);
    }

    @Override
    public int getItemCount() {
        return lstsource.size();
    }

    /**
     * Maps a position, such as the one passed to onItemClick, back to its string; positions
     * outside 0..size-1 throw IndexOutOfBoundsException.
     */
    String getItem(int position) {
        return lstsource.get(position);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button btnSource;

        public Holder(View itemView) {
            super(itemView);
            btnSource=itemView.findViewById(R.id.btnPharmacie);
            // The holder is its own click listener, set once when the row is created, so rebinding
            // never attaches another.
            btnSource.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which is
            // RecyclerView.NO_POSITION (-1) while the row is detached or being removed; that value
            // is passed on unchanged.
            if(mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private ItemClickListener mClickListener;

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}
