/*
 * Shows a bottom sheet with the details of one flight, read from a remote web page. Android calls
 * onCreateView first, which inflates the layout into v. onActivityCreated then looks up the text
 * views in v, loads an ad into it and starts AsyncVol with the static url, so url must be set
 * before the dialog is shown. AsyncVol shows the progress bar, downloads and parses the page off
 * the main thread into its own string fields, and then copies those fields into the views.
 */
package ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e.protailtunisie.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import metier.AdMob;
import metier.Vol;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DetailVolDialog extends BottomSheetDialogFragment {

    private View v;
    private Context ctx;
    /**
     * Static path appended to the site host in getVols. It is shared by every instance, so the
     * last value assigned before the dialog is shown is the one fetched.
     */
    public static String url;

    private TextView tvNumVol,tvCompagnie,tvRemarque,tvAeroportDepart,tvDepartTime,tvShedulded,tvActual,tvTerminalDep,tvGateDep,tvAeroportArr,tvDepartTimeArr,tvSheduldedArr,tvActualArr,tvTerminalArr,tvGateArr;
    private ProgressBar pbVol;
    /**
     * The context given here is overwritten by getActivity() in onCreateView, which runs before
     * onActivityCreated passes ctx to the ad.
     */
    public DetailVolDialog(Context ctx)
    {
        this.ctx=ctx;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view exists only once the dialog is shown, so its behavior is adjusted in the
        // show listener. A peek height equal to the full screen height, plus the expanded state,
        // opens the sheet at full size rather than part way.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet =  d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




      // v was set in onCreateView, which runs earlier in the fragment lifecycle. Each id must
      // exist in activity_detail_vol_dialog, or findViewById returns null and the later setText
      // call throws.
      tvNumVol=(TextView) v.findViewById(R.id.tvNumVol);
      tvCompagnie=(TextView) v.findViewById(R.id.tvCompagnie);
      tvRemarque=(TextView) v.findViewById(R.id.tvRemarque);
      tvAeroportDepart=(TextView) v.findViewById(R.id.tvAeroportDepart);
      tvDepartTime=(TextView) v.findViewById(R.id.tvDepartTime);
      tvShedulded=(TextView) v.findViewById(R.id.tvShedulded);
      tvActual=(TextView) v.findViewById(R.id.tvActual);
      tvTerminalDep=(TextView) v.findViewById(R.id.tvTerminalDep);
      tvGateDep=(TextView) v.findViewById(R.id.tvGateDep);
      tvAeroportArr=(TextView) v.findViewById(R.id.tvAeroportArr);
      tvDepartTimeArr=(TextView) v.findViewById(R.id.tvDepartTimeArr);
      tvSheduldedArr=(TextView) v.findViewById(R.id.tvSheduldedArr);
      tvActualArr=(TextView) v.findViewById(R.id.tvActualArr);
      tvTerminalArr=(TextView) v.findViewById(R.id.tvTerminalArr);
      tvGateArr=(TextView) v.findViewById(R.id.tvGateArr);

        pbVol=(ProgressBar) v.findViewById(R.id.pbVol);




        AdMob admob=new AdMob();
        admob.initNativeAdd(ctx,v);

        // A new task is created for each call because an AsyncTask instance can be executed only
        // once.
        new AsyncVol().execute(url);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        v = inflater.inflate(R.layout.activity_detail_vol_dialog, container, false);
        this.ctx=getActivity();





        return v;
    }



    private class AsyncVol extends AsyncTask<String, Vol, Void> {
        /**
         * numVol and compagnie start empty, while the other fields start null. A null field passed
         * alone to setText shows as empty text. When it is concatenated with a label, it shows as
         * the word null, for example "Actuel \nnull".
         */
        String numVol="",compagnie="",remarque,aeroportDepart,departTime,shedulded,actual,terminalDep,gateDep,aeroportArr,departTimeArr,sheduldedArr,actualArr,terminalArr,gateArr,baggageArr;

        @Override
        protected Void doInBackground(String... strings) {

            // strings[0] is the url given to execute. Results go into the task's fields, which
            // onPostExecute reads on the main thread after this method returns.
            getVols(strings[0]);

            return null;
        }

        @Override
        protected void onPreExecute() {

            pbVol.setVisibility(View.VISIBLE);
            pbVol.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so the views can be updated here.
            pbVol.setVisibility(View.INVISIBLE);
            tvNumVol.setText(numVol);
            tvCompagnie.setText(compagnie);
            tvRemarque.setText(remarque);
            tvAeroportDepart.setText(aeroportDepart);
            tvDepartTime.setText(departTime);
            tvShedulded.setText("programmé \n"+shedulded);
            tvActual.setText("Actuel \n"+actual);
            tvTerminalDep.setText(terminalDep);
            tvGateDep.setText(gateDep);
            tvAeroportArr.setText(aeroportArr);
            tvDepartTimeArr.setText(departTimeArr);
            tvSheduldedArr.setText("programmé \n"+sheduldedArr);
            tvActualArr.setText("Actuel \n"+actualArr);
            tvTerminalArr.setText(terminalArr);
            tvGateArr.setText(gateArr);
        }



        /**
         * Fetches the page with a browser-like User-Agent header, then reads each value by
         * matching an element's class and fills the fields in order. Lists are read by position:
         * the first match is the departure side and the next is the arrival side. The time list is
         * scheduled departure, actual departure, scheduled arrival, then actual arrival.
         */
        private void getVols(String strUrl)
        {

            // Any failure, from a network error to a missing element, ends parsing without notice.
            // The task still completes, and onPostExecute shows whatever fields were filled before
            // the failure.
            try {

                // strUrl is appended directly to the host, so it should begin with "/" to form a
                // valid address.
                Connection jsoupClient = Jsoup.connect("https://www.flightstats.com"+strUrl);
                jsoupClient.header("User-Agent", "Mozilla/5.0");
                Document doc = jsoupClient.get();






                Elements divNumVols = doc.getElementsByClass("text-helper__TextHelper-sc-8bko4a-0 OvgJa");
                if(divNumVols.size()>0)
                {
                    numVol=divNumVols.text();
                }

                Elements divCompagnies = doc.getElementsByClass("text-helper__TextHelper-sc-8bko4a-0 eOUwOd");
                if(divCompagnies.size()>0)
                {
                    compagnie=divCompagnies.text();
                }
                Elements divRemarques = doc.getElementsByClass("ticket__StatusContainer-sc-1rrbl5o-17 iqnCUa");
                if(divRemarques.size()>0)
                {
                    remarque=divRemarques.text();
                }
                // The size check only rules out zero matches. With a single match, get(1) throws
                // and control jumps to the catch, so this field and every later one keep their
                // defaults.
                Elements divAeroports = doc.getElementsByClass("ticket__InfoSection-sc-1rrbl5o-8 fsgFha");
                if(divAeroports.size()>0)
                {
                    aeroportDepart=divAeroports.get(0).text();
                    aeroportArr=divAeroports.get(1).text();
                }

                Elements divDepartHours = doc.getElementsByClass("text-helper__TextHelper-sc-8bko4a-0 cPBDDe");
                if(divDepartHours.size()>0)
                {
                    departTime=divDepartHours.get(0).text();
                    departTimeArr=divDepartHours.get(1).text();
                }

                // Four matches are needed here. Three matches fill shedulded, actual and
                // sheduldedArr, then get(3) throws and leaves actualArr and the terminal and gate
                // fields unset.
                Elements divTimes = doc.getElementsByClass("text-helper__TextHelper-sc-8bko4a-0 kbHzdx");
                if(divTimes.size()>0)
                {
                    shedulded=divTimes.get(0).text();
                    actual=divTimes.get(1).text();
                    sheduldedArr=divTimes.get(2).text();
                    actualArr=divTimes.get(3).text();
                }


                Elements divTerminalGates = doc.getElementsByClass("ticket__TGBValue-sc-1rrbl5o-16 hUgYLc text-helper__TextHelper-sc-8bko4a-0 kbHzdx");
                if(divTerminalGates.size()>0)
                {
                    terminalDep=divTerminalGates.get(0).text();
                    gateDep=divTerminalGates.get(1).text();
                    terminalArr=divTerminalGates.get(2).text();
                    gateArr=divTerminalGates.get(3).text();
                }




            }
            catch (Exception ex)
            {

            }

        }
    }
}
