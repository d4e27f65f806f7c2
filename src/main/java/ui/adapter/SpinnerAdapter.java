/*
 * Fills a spinner in one of two modes, picked by the string passed to the constructor. "devise"
 * shows currency flags with currency names; any other value shows team crests fetched over the
 * network with team names. The arrays are parallel: index i in flags matches devise, and index i
 * in equipe matches nomEquipe. The closed spinner and its drop-down rows are both built by
 * getCustomView.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

public class SpinnerAdapter extends ArrayAdapter {
    /**
     * flags and devise each hold 19 entries and are read with the same index in devise mode.
     */
    private int[] flags={R.drawable.emirate,R.drawable.baharain, R.drawable.canada,R.drawable.swisse,R.drawable.denmark,R.drawable.algeria,
    R.drawable.euro,R.drawable.britania,R.drawable.japan,R.drawable.kuwait,R.drawable.libya,R.drawable.marooco,R.drawable.mauratania,R.drawable.norvay,
    R.drawable.qatar,R.drawable.saudi,R.drawable.sweden,R.drawable.usa,R.drawable.china};
    private String spinnertoFormat;
    private String[] devise={"Dirham Des Émirats Arabes Unis","Dinar Bahreïni","Dollar Canadien","Franc Suisse"," Couronne Danoise","Dinar Algérien","Euro","Livre Sterling",
    "Yen Japonais","Dinar Koweitien","Dinar Libyen","Dirham Marocain","Ouguiya Mauritanien","Couronne Norvégienne","Riyal Qatari","Riyal Saoudien","Couronne Suedoise","Dollar Américain",
    "Yuan Chinois" };
    /**
     * Path tails appended to the crest base URL in getCustomView. Entry 0 is empty because
     * position 0 is the prompt row drawn with a local ball image.
     */
    private String[] equipe={"","9890.png?lm=1563116766","819.png?lm=1410782561","250.png?lm=1584825425","581.png?lm=1420388737","3342.png?lm=1410782487",
    "4812.png?lm=1418329667","12717.png?lm=1534152607","39801.png?lm=1418329825","39801.png?lm=1418329825","17534.png?lm=1418329709",
    "22815.png?lm=1438604729","51774.png?lm=1623504029","50956.png?lm=1475510366","52128.png?lm=1468792418",
    "8117.png?lm=1457444419","63898.png?lm=1617140148","22817.png?lm=1438604504","2205.png?lm=1418329546"};

    /**
     * Team names parallel to equipe, 19 entries each; entry 0 is the prompt text shown before a
     * team is picked.
     */
    private String[] nomEquipe={"Choisir une équipe","USM","CA","ESS","CSS","EST","ST","CAB","ESM","USB","JSK","CSHL","UST","CS Chebba","AS Soliman","OB","ASR","ESHS","ESZ"};
    private LayoutInflater mLayoutInflater;
    private Context ctx;
    public static final String C_SPINNER_DEVISE="devise";
    public static final String C_SPINNER_EQUIPE="equipe";


    public SpinnerAdapter(Context ctx,String spinnertoFormat) {
        // No items reach ArrayAdapter's own list; the count and views come from the overrides
        // below.
        super(ctx, android.R.layout.simple_spinner_item);
        this.ctx=ctx;
        this.spinnertoFormat=spinnertoFormat;
        this.mLayoutInflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns the name for a selected position; position 0 yields the prompt, not a team.
     */
    public String getnomEquipe(int position){
        return nomEquipe[position];
    }

    @Override
    public int getCount() {
        // compareTo returning 0 means the strings are equal. Both modes give 19 rows, each taken
        // from the array of the active mode; a null mode string throws NullPointerException here.
        if(spinnertoFormat.compareTo(C_SPINNER_DEVISE)==0)
        return flags.length;
        else return equipe.length;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position,convertView,parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position,convertView,parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so both getView and
        // getDropDownView get a new view each time.
        View v=mLayoutInflater.inflate(R.layout.item_spinner,null);
        ImageView icon=(ImageView)v.findViewById(R.id.ivspinner);
        TextView tvdevise=(TextView)v.findViewById(R.id.tvspinner);

            if(spinnertoFormat.compareTo(C_SPINNER_DEVISE)==0){
            icon.setImageResource(flags[position]);
            tvdevise.setText(devise[position]);}
            else {
                // Position 0 shows the local ball drawable. Any other position loads the base URL
                // plus equipe[position]; position 1, for example, appends equipe[1].
                if(position==0) icon.setImageResource(R.drawable.ballon);
                else Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/"+equipe[position]).into(icon);
                tvdevise.setText(nomEquipe[position]);
            }
      return v;
    }
}
