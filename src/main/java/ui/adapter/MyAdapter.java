/*
 * Shows a list of videos with a thumbnail, a title and the date part of a timestamp, and opens
 * LiveYoutubeActivity with an embed URL when a thumbnail is tapped. Binding reads the item by
 * position. The click handler looks the item up again from the holder's current adapter position,
 * so it does not depend on the vi field or on the position seen at bind time.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.VideoInfo;

import ui.activity.LiveYoutubeActivity;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Holds the item bound last, whatever the row, and is overwritten on every bind.
     */
    VideoInfo vi;
    private List<VideoInfo> playlist;
    private Context context;

    /**
     * The raw List is stored as List<VideoInfo>, so an element of another type fails with
     * ClassCastException only when it is bound. A null list is allowed and gives zero items.
     */
    public MyAdapter(List playlist, Context  context){

        this.playlist = playlist;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        vi = playlist.get(i);
        Picasso.get().load(vi.getImageLink()).into(viewHolder.thumbnail);
        viewHolder.videoTitle.setText(vi.getTitle());
        // Keeps the text before the first T, so "abcTxyz" shows "abc". A date text without a T
        // makes indexOf return -1, and substring then throws.
        viewHolder.tvDateVideo.setText(vi.getDateVideo().substring(0,vi.getDateVideo().indexOf("T")));

    }

    @Override
    public int getItemCount() {
        return playlist!=null ? playlist.size():0;
    }



    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView thumbnail;
        public TextView videoTitle;
        public TextView tvDateVideo;


        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
            videoTitle = (TextView)itemView.findViewById(R.id.videotitle);
            tvDateVideo = (TextView)itemView.findViewById(R.id.tvDateVideo);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(view.getContext(), LiveYoutubeActivity.class);
                    intent.putExtra("urlChannel","other");
                    // The position is read at click time, and the item's link value is appended
                    // directly after the embed path. The fixed urlChannel value "other" goes along
                    // with it.
                    intent.putExtra("urltoLoad","https://www.youtube.com/embed/"+playlist.get(ViewHolder.this.getAbsoluteAdapterPosition()).getYoutubeLink());
                    view.getContext().startActivity(intent);
                }
            });




        }

    }

}
