package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.e.protailtunisie.R;

/**
 * The currency spinner of ChangeActivity: a prompt row at position 0, then SpinnerAdapter's 19
 * currencies at positions 1 to 19, so position p shows SpinnerAdapter's row p-1. ChangeActivity
 * reads only the position, and its getUtrl maps 1 to 19 to these currencies in this order.
 */
public class DeviseAdapter extends SpinnerAdapter {
    private LayoutInflater mLayoutInflater;
    private Context ctx;

    public DeviseAdapter(Context ctx) {
        super(ctx, C_SPINNER_DEVISE);
        this.ctx = ctx;
        this.mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // One more row than SpinnerAdapter's currencies: the prompt.
        return super.getCount() + 1;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (position == 0) return getPromptView();
        return super.getDropDownView(position - 1, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) return getPromptView();
        return super.getView(position - 1, convertView, parent);
    }

    private View getPromptView() {
        View v = mLayoutInflater.inflate(R.layout.item_spinner, null);
        ImageView icon = (ImageView) v.findViewById(R.id.ivspinner);
        TextView tvdevise = (TextView) v.findViewById(R.id.tvspinner);
        icon.setImageResource(R.drawable.devise);
        tvdevise.setText(ctx.getString(R.string.devise_prompt));
        return v;
    }
}
