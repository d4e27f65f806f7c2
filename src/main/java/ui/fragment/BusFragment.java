/*
 * Builds a train timetable from two bundled raw files into a local database through DbTrain, then
 * lists the trains between two chosen stations. When the view is created and the database file is
 * missing, a DownloadTrain task is started behind a non-cancelable progress dialog, unless
 * General.taskDownloadTrain already holds a task. That shared field guards every load start in
 * this fragment: it is set when a load starts and cleared in onPostExecute. The task reads each
 * file line by line, one train per line, and inserts one row for every pair of stations on that
 * line that both have a time. The search button clears the shared list and refills it from a
 * DbTrain query.
 */
package ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class BusFragment extends Fragment {
    private Context ctx;
    private RecyclerView rvTrain;
    private DbTrain dbTrain;
    private TrainAdapter trainAdapter;
    private ProgressDialog mProgressDialog;
    private Spinner spDepart,spArrivee;
    private List<TrainCsvBean> listtrain;
    private Button btnSearch,btnUpdateLocal;
    /**
     * Must equal the length of idStations (18 here); the Tunis-bound parser uses it to mirror
     * column indexes.
     */
    private Integer NBR_STATIONS=18;
    /**
     * Station names in Erriadh-bound order: column k of a line (k = i / 6) maps to idStations[k],
     * or to idStations[17 - k] for the Tunis-bound file.
     */
    private String[] idStations= {"Tunis ville", "Jebel Jouloud", "Megrine Erriadh", "Megrine", "Sidi Rzigue", "Lycee Rades", "Rades", "Rades Milyen","Ezzahra","Lycee Ezzahra","Bougarnine","Hammem Lif","Arret Stade","Taher Sfar","Hammam Chat","Bir el Bey","Bourj Cedria","Erriadh"};
    /**
     * One entry per non-empty line of the Erriadh-bound file, in file order; the first three
     * characters give the train number and the length picks the category: 4 gives "A", 5 gives
     * "B", others "Rien". For example, "103**" gives id 103 with category "B".
     */
    private String[] idTrainVersErriadh= {"101*","103**","105*","107**","109*","111**","113*","115**","117*","119*","121","123*","125*","127","131*","133","135","139","145","149","153","157**","159*","161","165","169","173","177","189","195","209","211*","213**","215*","217**","219*","221*","223","225*","227**","229*","231*","233","235*","237","241","243*","245","247","249","251","253","255"};
    private String[] idTrainVersTunis= {"102*","104**","106*","108**","110*","112*","114","116*","118**","120*","122*","124*","126**","128*","130**","132*","134*","136","140","144","148","152","156","160","164","172**","174*","180","186","190","196","198*","202","206","208*","210","212*","216","220","222*","224","226","228*","230**","232*","234","236","238","240","242","244","246"};
    /**
     * Index of the current line within the file being read; it selects the id array entry and is
     * reset between the two files.
     */
    private Integer row=0;
    private DecimalFormat df;
    /**
     * Counts lines across both files without resetting between them, so the progress keeps rising
     * through the second file.
     */
    private Integer percentage = 0;
    public BusFragment() {
        // Required empty public constructor
    }
    public BusFragment(Context ctx) {
        this.ctx=ctx;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_banlieu_tunis, container, false);
        // Takes the host activity as context, so an instance built through the empty constructor
        // still has one for the dialogs and the database.
        this.ctx=getActivity();
        return v;
    }
    /**
     * The adapter holds listtrain itself; the search handler clears and fills that same list, so
     * it must not be reassigned later.
     */
    private void initAdapter() {
        listtrain = new ArrayList<>();
        trainAdapter = new TrainAdapter(getContext(), listtrain);
        rvTrain.setAdapter(trainAdapter);
        rvTrain.setHasFixedSize(true);
        rvTrain.setLayoutManager(new LinearLayoutManager(ctx));
    }
    /**
     * Must run before initAdapter, which uses rvTrain.
     */
    private void init(View view) {
        rvTrain = (RecyclerView) view.findViewById(R.id.rvTrain);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnUpdateLocal = (Button) view.findViewById(R.id.btnUpdateLocal);
        spDepart =  (Spinner) view.findViewById(R.id.spDepart);
        spArrivee =  (Spinner) view.findViewById(R.id.spArrivee);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        initAdapter();
        df = new DecimalFormat();
        df.setMaximumFractionDigits(2);


        if(!DbTrain.databaseExist(ctx,"traintunis.db")){
            // If a load from an earlier view is still tracked, nothing starts here and dbTrain
            // stays null until the search handler creates it.
            if (General.taskDownloadTrain == null) {
                dbTrain = new DbTrain(ctx, "traintunis.db");
                mProgressDialog = new ProgressDialog(ctx);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMessage("Insertion des horaires de train Veuillez patientez SVP...");
                mProgressDialog.show();
                General.progress = 0;
                General.taskDownloadTrain = new DownloadTrain();
                // "localy" is the only argument doInBackground acts on; any other value inserts
                // nothing.
                General.taskDownloadTrain.execute("localy");
            }
        }
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listtrain.clear();
                trainAdapter.notifyDataSetChanged();
                // dbTrain is still null when the database already existed on entry, since only a
                // load start creates it.
                if(dbTrain==null){
                    dbTrain = new DbTrain(ctx,"traintunis.db");
                }
                // The selected spinner texts are passed unchanged; cursor columns 0 to 5 feed the
                // bean constructor in order.
                Cursor cursor=dbTrain.searchTrain(spDepart.getSelectedItem().toString(),spArrivee.getSelectedItem().toString());
                while ((cursor.moveToNext())) {
                    TrainCsvBean train = new TrainCsvBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
                    listtrain.add(train);
                    trainAdapter.notifyDataSetChanged();
                }
            }
        });
        btnUpdateLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload deletes the database file, closes that helper, and opens a fresh one
                // for the new task to insert into.
                if (General.taskDownloadTrain == null) {
                    dbTrain = new DbTrain(ctx,"traintunis.db");
                    dbTrain.deleteDatabase(ctx,"traintunis.db");
                    dbTrain.close();
                    mProgressDialog = new ProgressDialog(ctx);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setMessage("Insertion des horaires du métro Veuillez patientez SVP...");
                    mProgressDialog.show();

                    dbTrain = new DbTrain(ctx,"traintunis.db");
                    General.progress = 0;
                    General.taskDownloadTrain = new DownloadTrain();
                    General.taskDownloadTrain.execute("localy");


                } else if (General.taskDownloadTrain.getStatus() == AsyncTask.Status.RUNNING) {
                    Toast.makeText(ctx, "Mise à jour de la base de données est en cours patientez SVP ...", Toast.LENGTH_LONG).show();
                }

            }
        });
    }



    /**
     * Inner class, so it reads and writes the fragment's row, percentage, dbTrain and
     * mProgressDialog directly.
     */
    private class DownloadTrain extends AsyncTask<String, Integer, Void> {
        private final Integer NBR_LIGNE=106;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            row=0;
            percentage=0;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing the shared guard is what lets a later view or update click start another
            // load.
            General.taskDownloadTrain = null;
            mProgressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Progress is the line count over 106 as a percentage: after 53 lines, 53 / 106 * 100
            // = 50.0, shown as 50.
            General.progress = (float)progress[0]/(float)NBR_LIGNE*100;
            mProgressDialog.setProgress((int) General.progress);
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].compareTo("localy") == 0) {
                readCsvLocally("erriadh");
                // Restarts line indexing so the second file reads idTrainVersTunis from entry 0;
                // percentage keeps counting.
                row = 0;
                readCsvLocally("tunis");
            }
            return null;
        }
        public void readCsvLocally(String area){
            InputStream inputStream;
            // "erriadh" opens R.raw.tunisversriadh; any other area opens R.raw.riadhverstunis.
            if(area.compareTo("erriadh")==0)
                inputStream = ctx.getResources().openRawResource(R.raw.tunisversriadh);
            else
                inputStream = ctx.getResources().openRawResource(R.raw.riadhverstunis);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            try{
                while ((line = reader.readLine()) != null)
                {
                    // Empty lines are skipped and do not advance row, so only non-empty lines must
                    // line up with the id arrays.
                    if(line.length()>0){
                        TrainCsvBean trainCsv;
                        // Each station occupies a 6-character column ("HH:MM" plus separator)
                        for (Integer i=0;i<line.length();i+=6){
                            // j starts one column after i, so each ordered pair of columns with i
                            // before j is tried; an 18-column line yields up to 18 * 17 / 2 = 153
                            // pairs.
                            for (Integer j=i+6;j<line.length();j+=6){
                                if(area.compareTo("tunis")==0){
                                    trainCsv = trainErriadhTunis(row, line, i, j);
                                }
                                else{
                                    trainCsv = trainTunisErriadh(row, line, i, j);
                                }
                                if (trainCsv != null) {
                                    // Published once per inserted pair, but with the line count,
                                    // so the dialog moves only when a new line begins.
                                    publishProgress(percentage);
                                    dbTrain.insertTrain(trainCsv);
                                }

                            }
                        }
                        // One non-empty line is one train, so line n must match entry n of the
                        // matching id array.
                        row++;
                        percentage++;
                    }
                }
            }catch (Exception e){

            }finally {
                try {
                    inputStream.close();
                }catch (IOException e){

                }
            }
        }
        /**
         * In the Tunis-bound file the columns run in reverse station order, so column k maps to
         * idStations[17 - k]: i = 0 gives Erriadh and i = 6 gives Bourj Cedria. The times are the
         * five characters at each column, and "-1:-1" at either column means no stop there, so
         * null is returned. Row 1 ("104**") gives id 104 with category "B".
         */
        TrainCsvBean trainErriadhTunis(Integer row,String ligne,Integer i,Integer j){
            TrainCsvBean train;
            Integer idTrain;

            idTrain=Integer.parseInt(idTrainVersTunis[row].substring(0,3));
            if(ligne.substring(i,i+5).compareTo("-1:-1")==0 || ligne.substring(j,j+5).compareTo("-1:-1")==0) {
                train=null;
            }else {
                switch (idTrainVersTunis[row].length()) {
                    case 4:
                        train = new TrainCsvBean(idTrain, idStations[NBR_STATIONS - 1 - i / 6], idStations[NBR_STATIONS - 1 - j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "A");
                        break;
                    case 5:
                        train = new TrainCsvBean(idTrain, idStations[NBR_STATIONS - 1 - i / 6], idStations[NBR_STATIONS - 1 - j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "B");
                        break;
                    default:
                        train = new TrainCsvBean(idTrain, idStations[NBR_STATIONS - 1 - i / 6], idStations[NBR_STATIONS - 1 - j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "Rien");
                        break;
                }
            }
            return train;
        }
        /**
         * Columns map straight to idStations, so i = 0 and j = 12 give Tunis ville to Megrine
         * Erriadh; "-1:-1" and the category suffix are handled as in the Tunis-bound parser.
         */
        TrainCsvBean trainTunisErriadh(Integer row,String ligne,Integer i,Integer j){
            TrainCsvBean train;
            Integer idTrain;
            idTrain=Integer.parseInt(idTrainVersErriadh[row].substring(0,3));
            if(ligne.substring(i,i+5).compareTo("-1:-1")==0 || ligne.substring(j,j+5).compareTo("-1:-1")==0) {
                train=null;
            }else {
                switch (idTrainVersErriadh[row].length()) {
                    case 4:
                        train = new TrainCsvBean(idTrain, idStations[i / 6], idStations[j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "A");
                        break;
                    case 5:
                        train = new TrainCsvBean(idTrain, idStations[i / 6], idStations[j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "B");
                        break;
                    default:
                        train = new TrainCsvBean(idTrain, idStations[i / 6], idStations[j / 6], ligne.substring(i, i + 5), ligne.substring(j, j + 5), "Rien");
                        break;
                }
            }
            return train;
        }
    }
}
