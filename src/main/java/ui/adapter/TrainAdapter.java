/*
 * Shows train journeys in a RecyclerView, one row per TrainCsvBean, with departure time, arrival
 * time and a remark as the bean's getters return them.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.List;

import model.TrainCsvBean;

public class TrainAdapter  extends RecyclerView.Adapter<TrainAdapter.OneTrainJourney> {
    private List<TrainCsvBean> lstTrain;
    private Context ctx;

    public TrainAdapter(Context ctx, List<TrainCsvBean> lstTrain) {
        this.ctx = ctx;
        this.lstTrain = lstTrain;
    }

    @Override
    public OneTrainJourney onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(ctx).inflate(R.layout.train_layout,parent,false);
        OneTrainJourney oneTrain=new OneTrainJourney(view);
        return oneTrain;
    }

    @Override
    public void onBindViewHolder(final OneTrainJourney holder, int position) {
        TrainCsvBean train=lstTrain.get(position);
        // A row holds nothing else, so rebinding a recycled holder overwrites all three texts and
        // leaves no trace of the earlier journey.
        holder.tvHeureDepart.setText(train.getHeureDepart());
        holder.tvHeureArrivee.setText(train.getHeureArrivee());
        holder.tvRemarque.setText(train.getRemarque());
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so after the caller changes the list, the adapter must be
        // notified before rows are rebound.
        return lstTrain.size();
    }

    class OneTrainJourney extends RecyclerView.ViewHolder{

        private TextView tvHeureDepart;
        private TextView tvHeureArrivee;
        private TextView tvRemarque;

        /**
         * Finds the three text views once per inflated row.
         */
        public OneTrainJourney(View itemView) {
            super(itemView);
            tvHeureArrivee=itemView.findViewById(R.id.tvHeureArrivee);
            tvHeureDepart=itemView.findViewById(R.id.tvHeureDepart);
            tvRemarque=itemView.findViewById(R.id.tvRemarque);
        }

    }


}
