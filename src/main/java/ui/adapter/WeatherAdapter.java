/*
 * Binds a list of forecast steps to rows of a single layout, with one row per list entry. Binding
 * reads each step's date, temperature and description straight from the entry at that position.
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

import model.weather.WeatherForecast;

/**
 * One row per forecast step: its date and time, its temperature rounded to the degree and its
 * description.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.PrevisionHolder> {
    private Context ctx;
    /**
     * Read on every bind and count, so its size sets the number of rows.
     */
    private List<WeatherForecast.Prevision> lstPrevision;

    public WeatherAdapter(Context ctx, List<WeatherForecast.Prevision> lstPrevision) {
        this.ctx = ctx;
        // Held by reference, so the caller notifies the adapter after changing the list.
        this.lstPrevision = lstPrevision;
    }

    @Override
    public PrevisionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.weatherlayout, parent, false);
        return new PrevisionHolder(view);
    }

    @Override
    public void onBindViewHolder(PrevisionHolder holder, int position) {
        WeatherForecast.Prevision prevision = lstPrevision.get(position);
        holder.tvDate.setText(prevision.getDate());
        // Math.round turns the temperature into a whole number before the string resource formats
        // it: 21.6 gives 22, 21.4 gives 21 and -0.5 gives 0.
        holder.tvTemp.setText(ctx.getString(R.string.weather_temp, Math.round(prevision.getTemp())));
        holder.tvDesc.setText(prevision.getDescription());
    }

    @Override
    public int getItemCount() {
        return lstPrevision.size();
    }

    /**
     * Caches the three text views once per inflated row, so rebinding only replaces their text.
     */
    class PrevisionHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvTemp;
        private TextView tvDesc;

        public PrevisionHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvWeatherDate);
            tvTemp = itemView.findViewById(R.id.tvWeatherTemp);
            tvDesc = itemView.findViewById(R.id.tvWeatherDesc);
        }
    }
}
