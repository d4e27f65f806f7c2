/*
 * Scrapes job posts from a tunisietravail.net search page and lists them in a ListView.
 * onViewCreated finds the views and calls loadTunisieTravailWork, which runs WorkTask when the
 * network check passes and otherwise shows a retry-or-quit dialog. WorkTask resets the list and
 * adapter, parses each post off the main thread and publishes it as a Work, which onProgressUpdate
 * appends on the main thread. Tapping a row reads url, source and date from that row's TextViews
 * and opens WorkOneActivity with them as extras.
 */
package ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import metier.Work;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import staticclass.Network;

import ui.activity.WorkOneActivity;
import ui.adapter.WorkAdapter;

public class TunisieTravailFragment extends Fragment {
    private List<Work> lstwork;
    private WorkAdapter wadapter;
    private ProgressBar pb;
    private ListView lv;
    private Context ctx;
    /**
     * ctx is replaced by getContext() in onCreateView.
     */
    public TunisieTravailFragment(Context ctx){
        this.ctx=ctx;
    }
    public TunisieTravailFragment(){

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pb=view.findViewById(R.id.pb);
        lv=view.findViewById(R.id.lvwork);
        loadTunisieTravailWork();

        // Reads the values from the clicked row's views rather than from lstwork; the "" + prefix
        // turns each CharSequence into a String.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView url=view.findViewById(R.id.tvurlwork);
                TextView source=view.findViewById(R.id.tvsourcework);
                TextView datework =view.findViewById(R.id.tvdatework);
                Bundle bundle=new Bundle();
                bundle.putString("url",""+url.getText());
                bundle.putString("source",""+source.getText());
                bundle.putString("date",""+datework.getText());
                Intent intentNew=new Intent(ctx, WorkOneActivity.class);
                intentNew.putExtras(bundle);
                startActivity(intentNew);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_tunisie_travail,container,false);
        ctx=getContext();
        return v;
    }
    /**
     * Each Work passed to publishProgress reaches onProgressUpdate on the main thread.
     */
    private class WorkTask extends AsyncTask<Void,Work,Void> {
        private Elements links;
        private String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.71 Safari/537.36";
        public Document doc = null;
        String etat;

        @Override
        protected void onPreExecute() {
            // A new list and adapter on each run, so every load starts empty.
            lstwork=new ArrayList<>();
            wadapter=new WorkAdapter(ctx,lstwork);
            lv.setAdapter(wadapter);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            tunisietravail_monastir();
            return null;
        }


        protected void onProgressUpdate(Work... w) {
            lstwork.add(w[0]);
            wadapter.notifyDataSetChanged();
        }

        protected void onPostExecute(Void result) {
            pb.setVisibility(View.INVISIBLE);
        }


        /**
         * Each element of class Post becomes a Work. The title is the combined text of all its
         * links, url is the href of the first link that has one, and the date comes from
         * PostDateIndex. salary stays empty and company stays "anonymous" for every item. Any
         * exception ends the loop, keeping what was already published, and onPostExecute still
         * hides the progress bar.
         */
        private Void tunisietravail_monastir() {
            try {
                String title="";
                String salary="";
                String company="anonymous";
                String url="";
                String date_poste="";
                doc = Jsoup.connect("https://www.tunisietravail.net/search/monastir").header("User-Agent",userAgent).get();
                links = doc.getElementsByClass("Post");
                for (Element link:links){
                     title=link.getElementsByTag("a").text();
                     url= link.getElementsByTag("a").attr("href");
                     date_poste=link.getElementsByClass("PostDateIndex").text();
                    Work w=new Work(title,salary,company,url,date_poste,"tunisietravail");
                    publishProgress(w);

                }
            } catch (Exception e) {
            }

            return null;
        }
    }
    /**
     * Uses getContext() for the network check and ctx for the dialog. Réessayer calls this method
     * again and Quitter ends the process.
     */
    public void loadTunisieTravailWork(){
        if (Network.isNetworkAvailable(getContext()))
              new WorkTask().execute();
        else   new AlertDialog.Builder(ctx)
                .setTitle("Erreur")
                .setMessage("Pas de connexion internet!")
                .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       loadTunisieTravailWork();


                    }
                })
                .setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .show();

    }
}
