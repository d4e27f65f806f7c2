/*
 * Shows train times between two chosen stations and keeps a local SQLite database of those times
 * filled from two raw text resources. When the view is created and the database file is absent, a
 * background DownloadTrain task parses both resources and inserts one record per pair of served
 * stations, behind a non-cancelable horizontal progress dialog. The static
 * General.taskDownloadTrain is non-null from the start of a load until its onPostExecute, and it
 * blocks a second load across fragment instances. The search button queries DbTrain with the two
 * spinner texts and refills the adapter's list, and the update button deletes the database and
 * rebuilds it.
 */
package ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import database.DbTrain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import model.TrainCsvBean;

import staticclass.General;

import ui.adapter.TrainAdapter;

public class TrainFragment extends Fragment {
    private RecyclerView rvTrain;
    private Button btnSearch;
    private Button btnUpdateLocal;
    private Spinner spDepart;
    private Spinner spArrivee;
    /**
     * The adapter's backing list: the search handler clears and refills this same instance, so the
     * adapter only shows the new rows after notifyDataSetChanged.
     */
    private  List<TrainCsvBean> listtrain;
    private TrainAdapter trainAdapter;
    /**
     * Equals the 32 entries of idStations and is used only to mirror slot indexes for the
     * Mahdia-to-Sousse resource.
     */
    private final Integer NBR_STATIONS=32;
    /**
     * Station names in slot order of the Sousse-to-Mahdia resource: slot k, starting at character
     * 6k, is idStations[k], and its texts are what searchTrain is later queried with.
     */
    private final String idStations[] =new String[]{"Sousse Beb Ejdid" ,"Sousse Med V" ,"Sousse Sud" ,"Sousse Zone I" ,"Sahline" ,"Sahline Sabkha" ,"Hotels" ,"Aéroport" ,"La faculté" ,"Monastir" ,"El Omrane" ,"Zone Industrielle" ,"Frina" ,"Kniss Bembla" ,"Bennane" ,"Bouhjar" ,"Lamta" ,"Sayada" ,"Ksar Hlel Zone I" ,"Ksar Hlel" ,"Moknine Gribaa" ,"Moknine" ,"Moknine Zone I" ,"Teboulba Zone I" ,"Teboulba" ,"Bekalta" ,"Baghdadi" ,"Mahdia Zone T" ,"Sidi Masouad" ,"Borj El Arif" ,"Ezzahra" ,"Mahdia"};
    /**
     * Train ids indexed by line number (row) of the Sousse resource; with 24 entries, that
     * resource may hold at most 24 non-empty lines.
     */
    private final String idTrainSousse[]=new String[]{"501","503","505","507","509","511","513","517","519","521","523","525","527","529","531","533","535","537","539","541","543","545","547","549"};
    /**
     * The same for the Mahdia resource, again 24 entries indexed by row.
     */
    private final String idTrainMahdia[]=new String[]{"506","508","510","514","516","518","520","522","524","528","530","532","534","536","538","540","542","544","546","548","550","552","554","556"};
    private Context ctx;
    private DecimalFormat df;
    private DbTrain dbTrain;
    private ProgressDialog mProgressDialog;
    /**
     * Shared between the fragment and the background task: row selects the train id for the
     * current line, and percentage is the value published to the progress dialog.
     */
    private Integer row=0;
    private Integer percentage=0;
    public TrainFragment() {
        // Required empty public constructor
    }

    /**
     * ctx may be overwritten in onCreateView by the host activity.
     */
    public TrainFragment(Context ctx) {
        this.ctx = ctx;
    }

    private void initAdapter() {

        listtrain = new ArrayList<>();
        trainAdapter = new TrainAdapter(ctx,listtrain);
        rvTrain.setAdapter(trainAdapter);
        rvTrain.setHasFixedSize(true);
        rvTrain.setLayoutManager(new LinearLayoutManager(ctx));
    }

    private void init(View v) {
        rvTrain= v.findViewById(R.id.rvTrain);
        btnSearch = v.findViewById(R.id.btnSearch);
        btnUpdateLocal= v.findViewById(R.id.btnUpdateLocal);
        spDepart= v.findViewById(R.id.spDepart);
        spArrivee=v.findViewById(R.id.spArrivee);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        initAdapter();
        df= new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // The load starts only when the database file is missing and no task is tracked, so a task
        // still running from an earlier fragment instance is not duplicated.
        if(!DbTrain.databaseExist(ctx,"train.db")) {
            if (General.taskDownloadTrain == null) {

                // dbTrain must exist before execute, because the task inserts through this field.
                dbTrain = new DbTrain(ctx, "train.db");

                mProgressDialog = new ProgressDialog(ctx);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMessage("Insertion des horaires de train Veuillez patientez SVP...");
                mProgressDialog.show();
                // Resets the shared progress before the new task publishes.
                General.progress = 0.0;
                General.taskDownloadTrain = new DownloadTrain();
                General.taskDownloadTrain.execute("localy");
            }
        }

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listtrain.clear();
                trainAdapter.notifyDataSetChanged();
                // Opens the database on demand when it already existed at view creation, because
                // in that case no load created dbTrain.
                if(dbTrain==null){
                    dbTrain = new DbTrain(ctx, "train.db");
                }
                // Stations are matched by their displayed text, so the spinner entries must match
                // the names stored from idStations.
                Cursor c=dbTrain.searchTrain(spDepart.getSelectedItem().toString(),spArrivee.getSelectedItem().toString());

                // Cursor columns 0 to 5 are passed in order to the TrainCsvBean constructor, which
                // has the same shape the loader inserts.
                while (c.moveToNext()) {
                        TrainCsvBean train = new TrainCsvBean(c.getInt(0), c.getString(1), c.getString(2),
                                c.getString(3), c.getString(4), c.getString(5));
                        listtrain.add(train);
                        trainAdapter.notifyDataSetChanged();

                }


            }
        });
        btnUpdateLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes and closes the old database first, then opens a fresh DbTrain for the
                // new task to insert into.
                if (General.taskDownloadTrain == null) {
                    dbTrain = new DbTrain(ctx, "train.db");
                    dbTrain.deleteDatabase(ctx, "train.db");
                    dbTrain.close();


                    mProgressDialog = new ProgressDialog(ctx);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setMessage("Insertion des horaires de train Veuillez patientez SVP...");
                    mProgressDialog.show();
                    dbTrain = new DbTrain(ctx, "train.db");

                    General.progress = 0.0;
                    General.taskDownloadTrain = new DownloadTrain();
                    General.taskDownloadTrain.execute("localy");

                } else {
                    // A tracked task that is not RUNNING (for example still PENDING) makes this
                    // click do nothing.
                    if (General.taskDownloadTrain.getStatus() == AsyncTask.Status.RUNNING) {
                        Toast.makeText(ctx, "Mise à jour de la base de données est en cours patientez SVP ...", Toast.LENGTH_LONG).show();

                    }
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_train, container, false);
        // onCreateView runs before onViewCreated, so the setup code there already sees this
        // context.
        ctx=getActivity();
        return v;
    }
    private class DownloadTrain extends AsyncTask<String, Integer, Void> {

        /**
         * Divisor for the published percentage: the first resource advances percentage from 0, and
         * the second starts at 23, which gives 50%.
         */
        private final Integer  NBR_LIGNE =46;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                // Runs on the UI thread before doInBackground, so both counters start at 0 for a
                // new load.
                row = 0;
                percentage = 0;

            } catch (Exception err) {

            }
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                // Clearing the static handle lets the update button or a later view start another
                // load.
                General.taskDownloadTrain=null;
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Float division avoids integer truncation, for example values[0]=23 gives 23/46*100 =
            // 50.0 and setProgress(50).
            General.progress = ((float) values[0] / NBR_LIGNE) * 100;
            mProgressDialog.setProgress((int) General.progress);

        }


        @Override
        protected Void doInBackground(String... params) {

            // Any other parameter loads nothing and the task just finishes.
            if (params[0].compareTo("localy") == 0) {

                readCsvLocally("sousse");
                // row restarts so the second resource's lines index idTrainMahdia from 0, and
                // percentage jumps to 23 however many lines the first resource had.
                row=0;
                percentage=23;
                readCsvLocally("mahdia");
            }

            return null;
        }

        /**
         * "sousse" selects the soussemahdia resource and any other value selects mahdiasousse.
         * Each non-empty line is one train, and for every pair of slots i<j a record is inserted
         * when both times are present. For example, a 32-slot line yields 32*31/2 = 496 candidate
         * pairs. Empty lines are skipped and do not advance row.
         */
        public void readCsvLocally(String train) {
            InputStream is;

            if(train.compareTo("sousse") == 0 ) {
                is = ctx.getResources().openRawResource(R.raw.soussemahdia);
            }else{
                is = ctx.getResources().openRawResource(R.raw.mahdiasousse);

            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is)
                     );
            String line;
            TrainCsvBean t;
            try {
                while ((line = reader.readLine()) != null) {
                    if(line.length() > 0){

                        // each line holds one train's times, 6 characters per station
                        for(Integer i=0 ; i< line.length();i=i+6){

                            // j starts one slot after i, so every record goes from an earlier slot
                            // in the line to a later one.
                            for(Integer j=i+6 ; j< line.length();j=j+6){
                                if(train.compareTo("sousse") == 0){

                                     t= trainSousseMahdia(row, line,i,j);
                                }else{
                                     t= trainMahdiaSousse(row, line,i,j);

                                }
                                // A null result means one of the two slots held "-1:-1": no record
                                // is inserted and no progress is published.
                                if(t!=null) {
                                    // Every record of a line publishes the same percentage, so the
                                    // bar only moves between lines.
                                    publishProgress(percentage);
                                    dbTrain.insertTrain(t);
                                }



                            }
                        }
                        // Both counters advance once per non-empty line.
                        row++;
                        percentage++;
                    }

                }
            } catch (Exception e) {
                //log the exception
                Log.w("TrainFragment",e.getMessage());

            }  finally {
                // The stream is closed whether parsing succeeded or threw. A caught exception ends
                // only this resource, so doInBackground still goes on to the second one.
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
        }



        /**
         * Slots are mirrored here: slot k maps to idStations[31-k], so index1=0 gives "Mahdia" and
         * index2=6 gives idStations[30]. The train number comes from the first three characters of
         * idTrainMahdia[row]. The flag is chosen by id length (5 gives "DF", 4 gives "D", anything
         * else "Rien"), and the three-character ids shown always give "Rien".
         */
        TrainCsvBean trainMahdiaSousse(Integer row, String line, Integer index1, Integer index2) {
            Integer trainNumber= Integer.parseInt(idTrainMahdia[row].substring(0,3));
            String heureSousse= line.substring(index1,index1+5);
            String heureMahdia= line.substring(index2,index2+5);
            TrainCsvBean t = null;
            // "-1:-1" marks a slot with no time for this train.
            if( heureSousse.compareTo("-1:-1") != 0 && heureMahdia.compareTo("-1:-1") != 0 ) {
                switch (idTrainMahdia[row].length()){
                    case 5:
                        t=new TrainCsvBean (trainNumber,idStations[NBR_STATIONS-1 - (index1/6)],idStations[NBR_STATIONS-1 - (index2/6)], line.substring(index1,index1+5), line.substring(index2,index2+5),"DF");
                        break;
                    case 4:
                        t=new TrainCsvBean(trainNumber,idStations[NBR_STATIONS-1 - ((index1/6))],idStations[NBR_STATIONS-1 - (index2/6)], line.substring(index1,index1+5), line.substring(index2,index2+5),"D");
                        break;
                    default:
                        t=new TrainCsvBean(trainNumber,idStations[NBR_STATIONS-1 - ((index1/6))],idStations[NBR_STATIONS-1 - (index2/6)], line.substring(index1,index1+5), line.substring(index2,index2+5),"Rien");
                        break;
                }
            }
            return t;
        }
        /**
         * Slot k maps directly to idStations[k], for example index1=0 and index2=54 give "Sousse
         * Beb Ejdid" to "Monastir". The number and flag are taken from idTrainSousse[row] by the
         * same rules as the Mahdia direction.
         */
        TrainCsvBean trainSousseMahdia(Integer row, String line, Integer index1, Integer index2) {
            Integer trainNumber= Integer.parseInt(idTrainSousse[row].substring(0,3));
            String heureSousse= line.substring(index1,index1+5);
            String heureMahdia= line.substring(index2,index2+5);
            TrainCsvBean t = null ;
            if( heureSousse.compareTo("-1:-1") != 0 && heureMahdia.compareTo("-1:-1") != 0 ) {
                switch (idTrainSousse[row].length()){
                    case 5:
                        t=new TrainCsvBean (trainNumber,idStations[index1/6],idStations[index2/6], line.substring(index1,index1+5), line.substring(index2,index2+5),"DF");
                        break;
                    case 4:
                        t=new TrainCsvBean(trainNumber,idStations[index1/6],idStations[index2/6], line.substring(index1,index1+5), line.substring(index2,index2+5),"D");
                        break;
                    default:
                        t=new TrainCsvBean(trainNumber,idStations[index1/6],idStations[index2/6], line.substring(index1,index1+5), line.substring(index2,index2+5),"Rien");
                        break;
                }

            }
            return t;
        }


    }
}
