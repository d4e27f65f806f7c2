package ui.fragment;

import android.content.Context;

/**
 * Lists the pharmacies on duty ("garde"), like the day and night lists.
 */
public class PharmGardeFragment extends PharmaNuitJoursFragment {

    public PharmGardeFragment() {
    }

    public PharmGardeFragment(Context ctx) {
        super(ctx, 2);
    }

    @Override
    protected String typePharmacie() {
        return "garde";
    }
}
