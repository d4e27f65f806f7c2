/*
 * Fills a list of job offers from the given list, showing the title, offer URL, source, date and
 * an image for each offer. Rows are reused through convertView. The super constructor receives no
 * items, so getCount and getView read listWork directly.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.Work;

public class WorkAdapter extends ArrayAdapter<Work> {
    Context ctx;
    List<Work> listWork;

    public WorkAdapter( Context ctx, List<Work> listWork) {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(ctx,0);
        this.ctx=ctx;
        this.listWork = listWork;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row's views are filled
        // with this offer's data.
        if(convertView==null)
            convertView=LayoutInflater.from(ctx).inflate(R.layout.layout_work,parent,false);
        Work work=listWork.get(position);
        TextView tvtitlework=convertView.findViewById(R.id.tvtitlework);
        TextView tvsourcework=convertView.findViewById(R.id.tvsourcework);
        TextView tvurlwork=convertView.findViewById(R.id.tvurlwork);
        ImageView ivsourcework=convertView.findViewById(R.id.ivsourcework);
        TextView tvdatework=convertView.findViewById(R.id.tvdatework);
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        tvtitlework.setText(""+work.getTitre());
        tvurlwork.setText(""+work.getUrlofrre());
        // "anonymous" marks an offer without an image, and the local work drawable is shown
        // instead, once a download still pending for the row's earlier offer is cancelled.
        if(work.getUrlimage().compareTo("anonymous")!=0)
            Picasso.get().load(work.getUrlimage()).into(ivsourcework);
        else {
            Picasso.get().cancelRequest(ivsourcework);
            ivsourcework.setImageResource(R.drawable.work);
        }
        tvsourcework.setText(""+work.getSource());
        tvdatework.setText(""+work.getDate());


        return convertView;
    }

    @Override
    public int getCount() {
        // Uses listWork's size, since ArrayAdapter's internal list stays empty.
        return listWork.size();
    }
}
