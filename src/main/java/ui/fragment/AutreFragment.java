package ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class AutreFragment extends Fragment {
    private ReviewManager reviewManager;
    private Context ctx;
    private LinearLayout lleval,llshare,llRadio;
    public AutreFragment() {
        // Required empty public constructor
    }
    public AutreFragment(Context ctx) {
        this.ctx=ctx;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's own context: one rebuilt by the system through the empty constructor
        // has no ctx of its own.
        ctx = getContext();
        reviewManager = ReviewManagerFactory.create(ctx);
    }


    /**
     * Asks Play for in-app review info, then launches the review flow. If the info cannot be
     * obtained, the rating dialog is shown instead. Both callbacks run later, so ctx must still be
     * usable when they fire.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // ctx is the fragment's context, the host activity, so the cast holds.
                Task<Void> flow = reviewManager.launchReviewFlow((Activity) ctx, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished; continue regardless of the result.
                });
            } else{
                // There was some problem
                showRateAppFallbackDialog();
            }
        });
    }

    /**
     * Shown when the in-app review cannot start. Only the positive button leads anywhere; the
     * other buttons and dismissal just close it.
     */
    private void showRateAppFallbackDialog() {
        //Instantiates the dialog box
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);

        // Dialog box configuration
        dialog
                /* Sets title and message */
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                /* Sets the positive button to trigger the user the app's Play Store page, where they can rate the app. */
                .setPositiveButton(R.string.rate_btn_pos, (dialog1, which) -> redirectToPlayStore())
                /* Sets the negative button to cancel the dialog, sending no feedback. */
                .setNegativeButton(R.string.rate_btn_neg, (dialog12, which) -> {
                })
                /* Sets the neutral button, which only closes the dialog. */
                .setNeutralButton(R.string.rate_btn_nut, (dialog13, which) -> {
                })
                .setOnDismissListener(dialog15 -> {
                })
                // Displays dialog.
                .show();
    }

    public void redirectToPlayStore() {
        String appPackageName = ctx.getPackageName();
        try {
            // The market: scheme is handled by the Play Store app. When nothing can handle it,
            // startActivity throws ActivityNotFoundException and the web page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            //If Google Play is not installed, opens the app's Play Store page in browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_autre, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        lleval = (LinearLayout) view.findViewById(R.id.lleval);
        llshare = (LinearLayout) view.findViewById(R.id.llshare);
        llRadio = (LinearLayout) view.findViewById(R.id.llradio);
        llRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed store listing in whatever app handles https links, not this app's
                // own page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.basicradioworld"));
                startActivity(intent);
            }
        });
        lleval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToPlayStore();
            }
        });
        llshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND is sent without a chooser, and the text/plain type decides which
                // apps can receive it.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT,"Hey Télècharger \n"+"تطبيقة حليب الغولة فيها كل شيhttps://play.google.com/store/apps/details?id=com.e.protailtunisie");
                i.setType("text/plain");
                startActivity(i);
            }
        });
    }
}
