/*
 * Shows a list of pharmacies as cards, each with name, address, phone, type, an open or closed
 * icon and two latitude and longitude text views. onBindViewHolder fills a card from the Pharmacie
 * at its position. It also wires a share button that puts a text with a map link on the clipboard
 * and opens a Facebook app's send screen. The card and the direction button both call itemClick,
 * which reads the coordinates back from the bound text views rather than from the list. It then
 * opens a Google Maps route through showDirection or, for a pharmacy without coordinates, a map
 * search built from part of the phone text.
 */
package ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.List;
import java.util.Locale;

import metier.Pharmacie;

import ui.activity.AoneArticle;
import ui.fragment.PharmaNuitJoursFragment;

public class ListPharmacieAdapter extends RecyclerView.Adapter<ListPharmacieAdapter.Holder> {

    private Context ctx;
    /**
     * Read by position on each bind, and its size is the item count, so it must not be null; an
     * empty list shows no rows.
     */
    private List<Pharmacie> lstPharamcie;

    public ListPharmacieAdapter(Context ctx, List<Pharmacie> lstPharamcie) {
        this.ctx = ctx;
        this.lstPharamcie = lstPharamcie;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        // The parent is passed so the row gets its layout params, while attachToRoot false leaves
        // adding the view to RecyclerView.
        View view=layoutInflater.inflate(R.layout.pharmacie_layout,parent,false);
        Holder holder= new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
       try{
           // Any exception in the steps below is caught at the end and dropped, so a failure stops
           // the remaining writes for this row without any report.
           Pharmacie current_ph=lstPharamcie.get(position);
           holder.nom_ph.setText(current_ph.getNom_ph());
           holder.adresse_ph.setText(current_ph.getAdresse_ph());
           holder.tel_ph.setText(current_ph.getTel_ph());
           holder.pharmaType.setText("Pharmacie de "+current_ph.getType());


           // The listener captures current_ph, so a click always uses the pharmacy bound last to
           // this holder, not the one shown at creation.
           holder.btnSharePharmacy.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   String rect;

                       // Locale.ENGLISH keeps a dot as the decimal separator in every %f whatever
                       // the device language, which the URL needs. %f prints six decimals, so
                       // 35.7729116 becomes 35.772912. The start is a fixed pair, and a pharmacy
                       // without an ll object gets -1 for both destination values.
                       rect=String.format(Locale.ENGLISH,"http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                               Double.parseDouble("35.7729116"),
                               Double.parseDouble("10.8260129"),        "Votre position",
                               Double.parseDouble(""+(current_ph.getLl()==null ? -1 : current_ph.getLl().getLatittude())),
                               Double.parseDouble(""+(current_ph.getLl()==null ? -1 : current_ph.getLl().getLongitude())),
                               "Pharmacie destination");
                       ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                       // The send intent built below carries no text or stream extra, so this
                       // clipboard copy is the only place the heading, address, map link and
                       // install link go.
                       ClipData clip = ClipData.newPlainText("text", "****** Pharmacie de "+current_ph.getType()+" ******  \n"+current_ph.getAdresse_ph()+" \n" +
                               "****** Localisation GPS ****** \n"+rect+" \n ****** Télécharger l'application Portail Tunisie à partir de ce lien ****** \nhttps://play.google.com/store/apps/details?id=com.e.protailtunisie&hl=fr");
                       clipboard.setPrimaryClip(clip);
                       Intent shareIntent = new Intent();
                       shareIntent.setAction(Intent.ACTION_SEND);
                       shareIntent.setType("image/*");
                       // The toast appears only when none of the four packages is installed. A
                       // send screen is started only for katana or lite, so with only mlite or
                       // orca present nothing opens, and with both katana and lite installed two
                       // activities are started in turn.
                       if (!AoneArticle.isPackageInstalled(ctx,"com.facebook.katana") &&
                               !AoneArticle.isPackageInstalled(ctx,"com.facebook.lite") &&
                               !AoneArticle.isPackageInstalled(ctx,"com.facebook.mlite")
                               && !AoneArticle.isPackageInstalled(ctx,"com.facebook.orca"))
                       {
                           Toast.makeText(ctx, "Facebook n'est pas installé sur votre téléphone", Toast.LENGTH_LONG).show();
                       }
                       else{
                           if(AoneArticle.isPackageInstalled(ctx,"com.facebook.katana"))
                           {
                               shareIntent.setPackage("com.facebook.katana");
                               ctx.startActivity(shareIntent);
                           }
                           if(AoneArticle.isPackageInstalled(ctx,"com.facebook.lite"))
                           {
                               shareIntent.setPackage("com.facebook.lite");
                               ctx.startActivity(shareIntent);
                           }
                       }


               }
           });
           // The open icon is shown only for "OUVERTE" in any case with surrounding blanks
           // trimmed, e.g. " ouverte ". Any other value, or none, shows the closed icon.
           if((""+current_ph.getClosedopen()).toUpperCase().trim().compareTo("OUVERTE")==0)
           {
               holder.ivpharmacie.setImageResource(R.drawable.pharmacieouverte);
           }
           else
           {
               holder.ivpharmacie.setImageResource(R.drawable.pharmaciclosed);
           }
           // These views are written last, and itemClick reads the coordinates back from them as
           // text. They must hold values Double.parseDouble accepts; a pharmacy without an ll
           // object gets -1, the mark of one without coordinates.
           holder.lat_ph.setText(""+(current_ph.getLl()==null ? -1 : current_ph.getLl().getLatittude()));
           holder.long_ph.setText(""+(current_ph.getLl()==null ? -1 : current_ph.getLl().getLongitude()));
       }
       catch (Exception ex)
       {

       }

    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads, so the two always agree on the valid
        // positions.
        return lstPharamcie.size();
    }

    Pharmacie getItem(int id) {
        // Looks up by adapter position and throws IndexOutOfBoundsException outside 0 to size-1.
        return  lstPharamcie.get(id);
    }

    /**
     * Finds its views once. The card and the direction button both lead to itemClick, while the
     * share button's listener is set again on every bind.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView nom_ph,adresse_ph,tel_ph,long_ph,lat_ph,pharmaType;
        ImageView ivpharmacie;
        CardView cvPharmacie;
        Button btnDirectionPharmacy,btnSharePharmacy;
        public Holder(View itemView) {
            super(itemView);
            nom_ph=(TextView) itemView.findViewById(R.id.tvNom);
            adresse_ph=(TextView) itemView.findViewById(R.id.TvAdresse);
            tel_ph=(TextView) itemView.findViewById(R.id.TvTel);
            long_ph=(TextView) itemView.findViewById(R.id.tvlong);
            lat_ph=(TextView) itemView.findViewById(R.id.tvlat);
            pharmaType=(TextView) itemView.findViewById(R.id.tvpharmatype);
            ivpharmacie=(ImageView) itemView.findViewById(R.id.ivlogopharma);
            cvPharmacie=(CardView) itemView.findViewById(R.id.cvpharmacie);
            btnSharePharmacy=(Button) itemView.findViewById(R.id.btnSharePharmacy);
            btnDirectionPharmacy=(Button) itemView.findViewById(R.id.btnDirectionPharmacy);
            cvPharmacie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick();
                }
            });
            btnDirectionPharmacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick();
                }
            });
        }

        /**
         * With true, the start is the static network position held by PharmaNuitJoursFragment;
         * with false, it is a fixed pair. The destination is parsed from the text in lat_ph and
         * long_ph, so a non-numeric text throws NumberFormatException, which reaches the catch in
         * itemClick. The route opens only in Google Maps; without that package a toast is shown
         * instead.
         */
        private void showDirection(Boolean IsNetworkEnabled)
        {
            String rect="";
            if(IsNetworkEnabled)
            {
                 rect=String.format(Locale.ENGLISH,"http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                         Double.parseDouble(""+PharmaNuitJoursFragment.latitudeNetwork),
                         Double.parseDouble(""+PharmaNuitJoursFragment.longitudeNetwork),        "Votre position",
                         Double.parseDouble(""+lat_ph.getText().toString()),
                         Double.parseDouble(""+long_ph.getText().toString()),
                         "Pharmacie destination");
            }
            else{
                rect=String.format(Locale.ENGLISH,"http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                        Double.parseDouble("35.7729116"),
                        Double.parseDouble("10.8260129"),        "Votre position",
                        Double.parseDouble(""+lat_ph.getText().toString()),
                        Double.parseDouble(""+long_ph.getText().toString()),
                        "Pharmacie destination");
            }

                if(AoneArticle.isPackageInstalled(ctx,"com.google.android.apps.maps"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rect));
                    intent.setPackage("com.google.android.apps.maps");
                    ctx.startActivity(intent);
                }
                else
                {
                    Toast.makeText(ctx,"Veuillez installer Google Maps pour pouvoir voir le trajet",Toast.LENGTH_LONG).show();

                }



        }

        /**
         * Always calls showDirection with true when coordinates exist. Any exception is logged as
         * a warning and otherwise ignored, for example a non-numeric lat_ph, a phone text too
         * short for substring(4), or ActivityNotFoundException from startActivity.
         */
        public void itemClick() {
            try {
                Double lat= Double.parseDouble(lat_ph.getText().toString());
                // lat is unboxed, so this is a numeric compare that matches only text parsing to
                // exactly -1, such as the -1 written by onBindViewHolder for a pharmacy without an
                // ll object.
                if(lat==-1)
                {
                    // TextView.length() is the length of its text, so an empty phone leaves
                    // nothing to search for.
                    if(tel_ph.length()==0)
                    {
                        Toast.makeText(ctx,"Pharmacie n'a pas de coordonnées GPS ",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Uri gmmIntentUri;
                        // The query keeps the text before the first space, removes every dot, then
                        // drops the first four characters. For example, "1234.56.78 x" gives
                        // "1234.56.78", then "12345678", then "5678", so the URI is
                        // geo:0,0?q=5678.
                        if(tel_ph.getText().toString().indexOf(" ")==-1)
                        {
                            gmmIntentUri = Uri.parse("geo:0,0?q="+ tel_ph.getText().toString().replace(".","").substring(4));
                        }
                        else
                        {
                            gmmIntentUri = Uri.parse("geo:0,0?q="+ tel_ph.getText().toString().substring(0,tel_ph.getText().toString().indexOf(" ")).replace(".","").substring(4));
                        }

                        // Unlike showDirection, this does not check for Google Maps first, so a
                        // missing app ends in the exception logged below.
                        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        intent.setPackage("com.google.android.apps.maps");
                        ctx.startActivity(intent);
                    }
                }
                else
                {
                    showDirection(true);
                }



            }catch (Exception ex)
            {
                Log.w("ListPharmacieAdapter",ex.getMessage());
            }

        }

    }



}
