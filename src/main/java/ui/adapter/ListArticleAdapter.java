/*
 * Fills news_layout rows of a ListView-style AdapterView from a list of Article records, showing
 * title, description, date, target URL and an image. getView reuses the recycled view when one is
 * given, finds its child views, then switches on the article's source string. For some sources the
 * date is reformatted with Date.formatDate and a per-source code. Each case loads the article's
 * own image when its URL is non-empty, or else a fixed logo for that source. Sources with no case
 * go to a default branch that prepends "http:" to the image URL, or loads a generic image when the
 * URL is empty.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.protailtunisie.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.Article;
import metier.Date;

public class ListArticleAdapter extends ArrayAdapter<Article> {

    /**
     * Read by position in getView and sized in getCount.
     */
    private List<Article> articles;
    private Context mContext;

    public ListArticleAdapter(Context context, List<Article> articles) {
        // Resource id 0 is passed because getView is overridden and inflates news_layout itself,
        // so ArrayAdapter's own view creation is never used.
        super(context, 0,articles);
        this.articles = articles;
        mContext = context;
    }

    /**
     * Provides a view for an AdapterView (ListView, GridView, etc.)
     *
     * @param position    The position in the list of data that should be displayed in the
     *                    list item view.
     * @param convertView The recycled view to populate.
     * @param parent      The parent ViewGroup that is used for inflation.
     * @return The View for the position in the AdapterView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check if the existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        // convertView is null when no recycled row is available. A reused row still holds another
        // article's content, so every field below must be set on every path or stale text and
        // images would show.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.news_layout, parent, false);
        }
        Article article = articles.get(position);

        // The child views are looked up on every call, since no holder is kept with the row.
        TextView tvTitre = listItemView.findViewById(R.id.tvtitrearticle);
        TextView tvDesc=listItemView.findViewById(R.id.tvdesc) ;
        TextView tvDate = listItemView.findViewById(R.id.tvdate);
        ImageView ivLogo= listItemView.findViewById(R.id.ivnewsLogo) ;
        TextView tvUrl= listItemView.findViewById(R.id.tvurl);
        // Starts as the raw date string, and only the cases that call Date.formatDate replace it.
        String date =article.getDate();

        // The match is exact and case-sensitive, and switching on a null source throws
        // NullPointerException.
        switch (article.getSource()) {
            case "sabahnews":
                // The second argument is a format code chosen per source, and the codes differ
                // from source to source.
                date=Date.formatDate(date,4);
                // compareTo("") != 0 is true for any non-empty string, so an empty URL selects the
                // fixed logo. A null URL throws here.
                if (article.getUrlImage().compareTo("")!=0) {
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                    }
                else
                Picasso.get().load("https://www.assabahnews.tn/images/logo_sabeh_news.jpg").into(ivLogo);
                // Each case ends in break, so only one image load and one date format run per row.
                // Without it, control would fall into the next case, reformat the date again and
                // load that source's logo instead.
                break;
            case "akherakhbar":
                date=Date.formatDate(date,5);
                if (article.getUrlImage().compareTo("")!=0) {
                    // Picasso's into() replaces any earlier request aimed at the same ImageView,
                    // so a recycled row does not end up showing the image from its earlier
                    // article.
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                }
                else
                    Picasso.get().load("http://www.akherkhabaronline.com/images/front/logo.png").into(ivLogo);

                break;
            case "turess":
                date=Date.formatDate(date,6);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://www.turess.com/resources/turess-logo-ar.png").into(ivLogo);
                break;
            case "mozaique":
                date=Date.formatDate(date,3);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("http://cdn.onlineradiobox.com/img/l/0/26920.v5.png").into(ivLogo);

                break;
            case "mediaplus":
                // Another per-source code. The fallback URL below is built by joining a fixed
                // prefix and an id.
                date=Date.formatDate(date,8);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else {

                    Picasso.get().load("https://drive.google.com/uc?id=" + "1UQ4Z-k69aWZAcHVCKT4xb72nhU2J5A3p").into(ivLogo);
                }
                break;
            case "tunisienumerique":
                date=Date.formatDate(date,7);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://www.tunisienumerique.com/wp-content/uploads/2017/02/logo_tn_nav-1-1.png").into(ivLogo);
                break;
            case "arabesque":
                date=Date.formatDate(date,9);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://www.arabesque.tn/images/front/logo.png").into(ivLogo);

                break;

            // This case and the club-code cases that follow never call Date.formatDate, so their
            // rows show the date exactly as stored.
            case "rj":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/63898.png?lm=1617140148").into(ivLogo);
                break;
            case "shems":
                date=Date.formatDate(date,1);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("http://cdn.onlineradiobox.com/img/l/6/27236.v3.png").into(ivLogo);
                break;
            case "jawhrafm":
                date=Date.formatDate(date,2);
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("http://cdn.onlineradiobox.com/img/l/1/26871.v8.png").into(ivLogo);
                break;
                // The club sources are keyed in lower case here, while teamPicture in
                // JourneeAdapter uses upper-case codes, so the two mappings do not share keys.
                case "ca":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/819.png?lm=1410782561").into(ivLogo);
                break;
            case "cc":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/50956.png?lm=1475510366").into(ivLogo);
                break;
            case "cab":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/12717.png?lm=1534152607").into(ivLogo);
                break;
            case "nesma":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://www.nessma.tv/images/logonessmamenu.png").into(ivLogo);
                break;
                case "ess":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/250.png?lm=1584825425").into(ivLogo);
                break;
                case "css":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/581.png?lm=1420388737").into(ivLogo);
                break;
            case "est":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/51774.png?lm=1623504029").into(ivLogo);
                break;
            case "esm":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/39801.png?lm=1418329825").into(ivLogo);
                break;
            case "jsk":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/17534.png?lm=1418329709").into(ivLogo);
                break;
            case "ust":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/51774.png?lm=1623504029").into(ivLogo);
                break;
            case "as":
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/52128.png?lm=1468792418").into(ivLogo);
                break;
            case "ob":
                // !equals("") gives the same test as the compareTo("") != 0 checks above: any
                // non-empty string loads the article's image.
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/8117.png?lm=1457444419").into(ivLogo);
                break;
            case "usb":
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/30507.png?lm=1437974422").into(ivLogo);
                break;

            case "usm":
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/9890.png?lm=1563116766").into(ivLogo);
                break;
            case "st":
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/4812.png?lm=1418329667").into(ivLogo);
                break;
                // The braces only open a block scope, and the break inside still leaves the whole
                // switch.
                case "cshl": {
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/22815.png?lm=1438604729").into(ivLogo);
                break;
            }
            case "eshs": {
                if (!article.getUrlImage().equals(""))
                    Picasso.get().load(article.getUrlImage()).into(ivLogo);
                else
                    Picasso.get().load("https://tmssl.akamaized.net/images/wappen/head/22817.png?lm=1438604504").into(ivLogo);
                break;
            }
            // Reached for any source string without a case, and the date stays unformatted.
            default:
                if (article.getUrlImage().compareTo("")!=0)
                    Picasso.get().load("http:"+article.getUrlImage()).into(ivLogo);
                    else
                Picasso.get().load("https://drive.google.com/uc?id="+"1hJKeWzMvchyFvj4EEIvYIRiNc7QpjFhv").into(ivLogo);
                break;
        }
        // Surrounding whitespace is trimmed from title and description, and a null value for
        // either would throw.
        tvTitre.setText(article.getTitre().trim());
        tvDesc.setText(article.getDesc().trim());
        // Shows the reformatted date for sources that called Date.formatDate and the raw value for
        // all others.
        tvDate.setText(date);
        // The target URL is shown as plain text in the row.
        tvUrl.setText(article.getTargetUrl());

        return listItemView;

    }

    @Override
    public int getCount() {
        // Counts the same list that getView indexes, so every position passed to getView lies
        // within it.
        return articles.size();
    }
}
