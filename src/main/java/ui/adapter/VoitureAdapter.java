package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import metier.Voiture;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ui.activity.Detailvoiture;

/**
 * Lists cars. Tapping one scrapes its detail page for versions, then either offers a version
 * picker or opens the detail screen directly.
 */
public class VoitureAdapter extends RecyclerView.Adapter<VoitureAdapter.VoitureHolder>{
    private Context ctx;
    private List<Voiture> lstVoiture;
    private NewsFirstAdapter.ItemClickListener mClickListener;
    /**
     * Shared across binds and clicks; each task keeps the car it was started for.
     */
    Voiture v;

    public VoitureAdapter(Context ctx, List<Voiture> lstVoiture) {
        this.ctx = ctx;
        this.lstVoiture = lstVoiture;
    }

    @Override
    public VoitureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(ctx).inflate(R.layout.voiturelayout,parent,false);
        VoitureHolder holder=new VoitureHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VoitureHolder holder, int position) {
        v =lstVoiture.get(position);
        holder.tvnomVoiture.setText(v.getNomVoiture());
        holder.tvRemarque.setText(v.getRemarque());
        holder.tvprix.setText(v.getPrix());
        holder.tvAncprix.setText(v.getAncPrix());

        // Takes tvprix's paint flags and adds strike-through, so the old price shows crossed out.
        holder.tvAncprix.setPaintFlags(holder.tvprix.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Picasso.get().load(v.getUrlImageVoiture()).into(holder.ivVoiture);
        holder.cvVoiture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the car at the holder's current position rather than the one bound
                // earlier, since holders are recycled.
                v=lstVoiture.get(holder.getAdapterPosition());
                new DetailVoitureTask().execute(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstVoiture.size();
    }

     class VoitureHolder extends RecyclerView.ViewHolder{
        private ImageView ivVoiture;
        private CardView cvVoiture;
        private TextView tvnomVoiture;
        private TextView tvprix;
        private TextView tvAncprix;
        private TextView tvRemarque;


        public VoitureHolder(View itemView) {
            super(itemView);
            cvVoiture=itemView.findViewById(R.id.cvVoiture);
            ivVoiture=itemView.findViewById(R.id.ivVoiture);
            tvnomVoiture=itemView.findViewById(R.id.tvnomVoiture);
            tvprix=itemView.findViewById(R.id.tvprix);
            tvAncprix=itemView.findViewById(R.id.tvAncprix);
            tvRemarque=itemView.findViewById(R.id.tvRemarque);
        }
    }
    /**
     * doInBackground runs the network fetch off the main thread. onPostExecute runs on the main
     * thread, where the dialog is shown and the activity started.
     */
    private class DetailVoitureTask extends AsyncTask<Voiture, Void, Void> {
        private Document doc=null;
        /**
         * This task's car and the versions found on its page, filled by doInBackground and read
         * in onPostExecute; a second tap starts another task with its own.
         */
        private Voiture voiture;
        private List<Voiture> lstVoitureVersions=new ArrayList<>();
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A non-empty version list shows a picker. Otherwise the tapped car opens directly.
            if(lstVoitureVersions!=null && lstVoitureVersions.size()>0){
                //si la voiture a des versions
                //afficher un dialog contenant un spinner avec la liste des résultat
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                LayoutInflater inflater = LayoutInflater.from(ctx);
                View v = inflater.inflate(R.layout.alert_version_editor, null);
                builder.setView(v);
                // ArrayAdapter labels each entry with Voiture.toString().
                ArrayAdapter version=new ArrayAdapter(ctx,android.R.layout.simple_spinner_item,lstVoitureVersions);
                final Spinner spinner=v.findViewById(R.id.spVersion);
                spinner.setAdapter(version);
                Button btnYes,btnNo;
                btnYes=v.findViewById(R.id.btnOk);
                btnNo=v.findViewById(R.id.btnAnnuler);
                final AlertDialog ad = builder.create();
                ad.show();
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ctx,Detailvoiture.class);
                        // Only the selected version's detail URL and price are carried over. The
                        // other fields are empty strings.
                        intent.putExtra("voiture",new Voiture("","",lstVoitureVersions.get(spinner.getSelectedItemPosition()).getUrlDetailVoiture(),"",lstVoitureVersions.get(spinner.getSelectedItemPosition()).getPrix(),"",""));
                        ctx.startActivity(intent);
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();

                    }
                });
            }
            else {
                Intent intent=new Intent(ctx,Detailvoiture.class);
                intent.putExtra("voiture",voiture);
                ctx.startActivity(intent);

            }


        }

        @Override
        protected Void doInBackground(Voiture ... v) {
            voiture=v[0];
            detailvoiture(v[0]);
            return null;
        }



        private void detailvoiture(Voiture voiture){
            try {
                // using Jsoup library

                Connection connection= Jsoup.connect(voiture.getUrlDetailVoiture());
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();

                //Getting the versions
                Elements versionName=doc.getElementsByClass("version");
                Elements versionPrix=doc.getElementsByClass("versions");
                int debut=0;


                // Narrows prices to the "price" elements inside the first "versions" block.
                // Without such a block, versionPrix stays empty and the versions get no price.
                if(versionPrix.size()>0)
                   versionPrix= versionPrix.get(0).getElementsByClass("price");



                // After a failed fetch the list stays empty, so the tapped car opens directly.
                lstVoitureVersions=new ArrayList<>();
                if (versionName.size()>0)
                    for(Element id:versionName){
                        // Name i is paired with price i through debut, or with "" past the last
                        // price. attr("href") takes the first link's href, and text() joins the
                        // link texts. The site host is prepended to the relative href.
                        lstVoitureVersions.add(new Voiture("","","https://www.automobile.tn"+id.getElementsByTag("a").attr("href"),"",debut<versionPrix.size() ? versionPrix.get(debut++).text() : "","",id.getElementsByTag("a").text()));
                    }


            } catch (IOException e) {


            }
        }
    }
}
