/*
 * Runs a splash screen that animates two views and, after three seconds, opens HomeScreenActivity.
 * It passes the "sport", "page" and "fragment" extras on through static fields of Constants.
 * Meanwhile it creates the shared PrefManager in General, schedules the news job only when a city
 * name is stored, and always schedules the adhan job. Both jobs use fixed ids, so scheduling on
 * each launch replaces the existing job instead of adding another. Any exception in onCreate is
 * swallowed.
 */
package ui.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;

import metier.PrefManager;

import services.AdhanJobservice;
import services.FecthNewsService;

import staticclass.Constants;
import staticclass.General;

public class MainActivity extends AppCompatActivity {
    private Animation animtop,animdown;
    private View imgUp,imgdown;
    private Context ctx;

    /**
     * Cancels every job this app has registered with JobScheduler, the news and adhan jobs
     * included.
     */
    public static void cancelJob(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        scheduler.cancelAll();
    }
    public void scheduleNewsJob (Context context) {
        ComponentName componentName = new ComponentName(this, FecthNewsService.class);
        // Repeats every 45 minutes (1000*60*45 = 2,700,000 ms) when any network is available, and
        // setPersisted keeps the job across reboots.
        JobInfo info = new JobInfo.Builder(Constants.C_JOBID, componentName)
                .setPeriodic(1000*60*45)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();

        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(info);
    }
    @Override
        protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.home_screen);
            imgUp=(View) findViewById(R.id.imgup);
            imgdown=(View) findViewById(R.id.imgdown);
            animtop= AnimationUtils.loadAnimation(this,R.anim.slide_up);
            animdown=AnimationUtils.loadAnimation(this,R.anim.slide_down);
            imgUp.setAnimation(animtop);
            imgdown.setAnimation(animdown);

            // The delay gives the slide animations three seconds before the home screen replaces
            // this one. The Runnable runs on the thread that created the Handler, here the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intSplash = new Intent (MainActivity.this, HomeScreenActivity.class);
                    try {
                        // "sport" takes priority: when both extras are present, only
                        // Constants.sport is set and "page" is ignored.
                        if (getIntent().hasExtra("sport")) {
                            Constants.sport=1;
                        } else if (getIntent().hasExtra("page")) {
                            // "page" and "fragment" arrive as strings from a push and as ints from the
                            // news job, so both are read as text; a non-numeric value throws, and the
                            // catch still opens the home screen.
                            Constants.page = Integer.parseInt(String.valueOf(getIntent().getExtras().get("page")));
                            if (getIntent().hasExtra("fragment")){
                                Constants.fragment=Integer.parseInt(String.valueOf(getIntent().getExtras().get("fragment")));
                            }
                        }

                        startActivity(intSplash);
                        finish();
                    } catch (Exception e) {
                        startActivity(intSplash);
                        finish();
                    }
                }
            }, 3000);
            // Stored in General so other screens can share it, for example SeekWorkActivity's
            // saved city index. It must therefore exist before they run.
            General.prefManager = new PrefManager(this);
            General.prefManager.initSharedPreference();
            // An empty stored city name under C_NOMVILLE skips the news job.
            if (General.prefManager.getStringSharedPreference(Constants.C_NOMVILLE).length()>0 ) {
                scheduleNewsJob(this);
            }
            scheduleAdhanJob(MainActivity.this);
        }
        catch (Exception ex) {
        }
        }

    private void scheduleAdhanJob(MainActivity mainActivity) {


                ComponentName componentName = new ComponentName(this, AdhanJobservice.class);
                // Repeats every 15 minutes (900,000 ms), the shortest period JobScheduler allows,
                // with no network requirement, and is persisted across reboots.
                JobInfo info = new JobInfo.Builder(Constants.C_JOBALARMID, componentName)
                        .setPeriodic(1000*60*15)
                        .setPersisted(true)
                        .build();

                JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                scheduler.schedule(info);



    }
}
