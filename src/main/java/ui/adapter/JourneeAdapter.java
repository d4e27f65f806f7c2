/*
 * Binds a list of Match records to RecyclerView rows that show both teams, their crests, a score
 * line, a date with the match state, and a follow switch. onCreateViewHolder inflates
 * journee_layout and JourneeHolder caches its views, then onBindViewHolder fills them for each
 * position. A crest comes from the match's own image URL when one is set, otherwise from
 * teamPicture, which maps a formatted team code to a fixed crest URL or a bundled ball drawable.
 * When a second list is passed in, it enables the follow switch and supplies its starting state by
 * position, toggles write the flag back into the main list, and a blink animation is applied to
 * the date labels.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.Match;

import staticclass.General;

public class JourneeAdapter extends RecyclerView.Adapter<JourneeAdapter.JourneeHolder> {

    /**
     * Rows are drawn from this list, its size is the item count, and follow toggles are written
     * into its entries.
     */
    private List<Match> lstJournee;
    /**
     * Stays null with the two-argument constructor. Whether it is null decides if the switch is
     * enabled, and it is read by the same position as lstJournee, so when non-empty it must hold
     * at least as many entries.
     */
    private List<Match> lstJourneeAnc;
    private Context ctx;
    /**
     * Loaded only by the three-argument constructor, so it is null otherwise; one Animation
     * instance is shared by every row it is set on.
     */
    Animation blinkAnim;

    /**
     * Leaves lstJourneeAnc and blinkAnim null, so rows get a disabled follow switch and a date
     * label that does not blink.
     */
    public JourneeAdapter(Context ctx, List<Match> lstJournee) {
        this.ctx=ctx;
        this.lstJournee = lstJournee;

    }

    public JourneeAdapter(Context ctx, List<Match> lstJournee,List<Match> lstJourneeAnc) {
        this.ctx=ctx;
        this.lstJournee = lstJournee;
        this.lstJourneeAnc=lstJourneeAnc;
        blinkAnim = AnimationUtils.loadAnimation(ctx, R.anim.blink);
    }

    @NonNull
    @Override
    public JourneeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(ctx);
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view= layoutInflater.inflate(R.layout.journee_layout,parent,false);
        JourneeHolder journeeHolder=new JourneeHolder(view);

        return journeeHolder;
    }

  /**
   * Matches the trimmed code exactly and case-sensitively, so "USMo" only matches with that casing
   * and "usmo" falls to the default. Picasso loads each crest asynchronously into the given view.
   */
  private void teamPicture(String team,ImageView ivTeam) {
        switch (team.trim()) {
            case "CA":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/819.png?lm=1410782561").into(ivTeam);
                break;
            case "CAB":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/12717.png?lm=1534152607").into(ivTeam);
                break;
            case "ESS": {
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/250.png?lm=1584825425").into(ivTeam);
                break;
            }
            case "EST":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/3342.png?lm=1410782487").into(ivTeam);
                break;
            case "CSS": {
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/581.png?lm=1420388737").into(ivTeam);
                break;
            }
            case "ESZ":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/2205.png?lm=1418329546").into(ivTeam);
                break;
            case "USMo":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/9890.png?lm=1563116766").into(ivTeam);
                break;
            case "ESM":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/39801.png?lm=1418329825").into(ivTeam);
                break;
            case "JSK":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/17534.png?lm=1418329709").into(ivTeam);
                break;
            case "UST":
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/51774.png?lm=1623504029").into(ivTeam);
                break;
            case "OB": {
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/8117.png?lm=1457444419").into(ivTeam);
                break;
            }
            case "USBG": {
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/30507.png?lm=1437974422").into(ivTeam);
                break;
            }
                case "ST": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/4812.png?lm=1418329667").into(ivTeam);
                    break;
                }
                case "ASS": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/52128.png?lm=1468792418").into(ivTeam);
                    break;
                }

                case "CSHL": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/22815.png?lm=1438604729").into(ivTeam);
                    break;
                }
                case "CSCH": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/50956.png?lm=1475510366").into(ivTeam);
                    break;
                }
                case "ESHS": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/22817.png?lm=1438604504").into(ivTeam);
                    break;
                }
                case "ASR": {
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/63898.png?lm=1617140148").into(ivTeam);
                    break;
                }
                // Any code without a case gets the bundled ball drawable, set at once rather than
                // loaded.
                default:
                ivTeam.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ballon));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull JourneeHolder holder, int position) {
        Match journee=lstJournee.get(position);
        // The A score is shown alone when it contains " : " or equals " - ". Otherwise both scores
        // are joined, so "2" and "1" become "2 - 1".
        if (!journee.getScoreEquipA().contains(" : ") && journee.getScoreEquipA().compareTo(" - ")!=0)
          holder.tvScore.setText(journee.getScoreEquipA()+" - "+journee.getScoreEquipB());
        else
            holder.tvScore.setText(journee.getScoreEquipA());
        holder.tvEquipA.setText(General.formatTeam(journee.getEquipeA()));
        // A null or empty URL falls back to teamPicture with the formatted team name, and the B
        // side below works the same way.
        if (journee.getUrlImageEquipeA()!=null && journee.getUrlImageEquipeA().length()>0)
            Picasso.get().load(journee.getUrlImageEquipeA()).into(holder.ivEquipA);

        else
            teamPicture(General.formatTeam(journee.getEquipeA()),holder.ivEquipA);

        if (journee.getUrlImageEquipeB()!=null && journee.getUrlImageEquipeB().length()>0)
            Picasso.get().load(journee.getUrlImageEquipeB()).into(holder.ivEquipB);
        else
            teamPicture(General.formatTeam(journee.getEquipeB()),holder.ivEquipB);
        // The switch is enabled whenever the second list was supplied, even if that list is empty.
        if (lstJourneeAnc==null)
            holder.followMatch.setEnabled(false);
        else
            holder.followMatch.setEnabled(true);
        // The starting state is only set when the second list has entries, and it is read by this
        // row's position.
        if (lstJourneeAnc!=null && lstJourneeAnc.size()>0)
            holder.followMatch.setChecked(lstJourneeAnc.get(position).getFollow());
        // Each bind sets a new listener, replacing the one left on a recycled holder. It copies
        // the switch's current state into lstJournee at the position captured at bind time, while
        // lstJourneeAnc is left unchanged.
        holder.followMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.followMatch.isChecked())
                    lstJournee.get(position).setFollow(true);
                else
                    lstJournee.get(position).setFollow(false);
            }
        });
        holder.tvEquipB.setText(General.formatTeam(journee.getEquipeB()));
        // The date and the state are joined with a single space into one label.
        holder.tvDateMatch.setText(journee.getDateMatch()+" "+journee.getEtat());
        // Skipped when the two-argument constructor left the animation unloaded.
        if (blinkAnim!=null)
        holder.tvDateMatch.setAnimation(blinkAnim);

    }

    @Override
    public int getItemCount() {
        return lstJournee.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    public class JourneeHolder extends RecyclerView.ViewHolder {
private TextView tvEquipA,tvEquipB,tvScore,tvDateMatch;
private Switch followMatch;
private ImageView ivEquipA, ivEquipB;
        public JourneeHolder(@NonNull View itemView) {

            super(itemView);
            tvEquipA= itemView.findViewById(R.id.tvEquipA);
            tvEquipB= itemView.findViewById(R.id.tvEquipB);
            tvScore= itemView.findViewById(R.id.tvScore);
            tvDateMatch= itemView.findViewById(R.id.tvDateMatch);
            followMatch= itemView.findViewById(R.id.followMatch);
            ivEquipA= itemView.findViewById(R.id.ivEquipA);
            ivEquipB= itemView.findViewById(R.id.ivEquipB);
        }
    }
}
