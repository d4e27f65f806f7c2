/*
 * Renders a mixed list in which NativeAd objects become ad rows and all other entries become
 * article rows. getItemViewType picks the row type by the entry's class, and onCreateViewHolder
 * inflates the matching layout for that type. onBindViewHolder fills only Article entries, and the
 * ad rows keep their inflated layout untouched. A tap on an article row passes its target URL and
 * source to showArticle, which starts the reader screen.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.List;

import metier.Article;
import metier.Date;

import ui.activity.AoneArticle;

/**
 * The list of a news source: Article rows and the native ads the fragments put between them. The
 * list is the fragment's own: it adds to it and then calls notifyDataSetChanged. A tap on an
 * article opens it in AoneArticle.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder, so both
     * methods must agree on them.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_AD = 1;

    private Context ctx;
    /**
     * Held by reference, so entries the fragment adds show up once it calls notifyDataSetChanged;
     * the count includes the ad entries.
     */
    private List<Object> lstObject;

    public NewsAdapter(Context ctx, List<Object> lstObject) {
        this.ctx = ctx;
        this.lstObject = lstObject;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a NativeAd gets the article layout, even an entry that is not an
        // Article; onBindViewHolder then leaves that row empty.
        if (lstObject.get(position) instanceof NativeAd)
            return TYPE_AD;
        return TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.news_ad_layout, parent, false);
            return new AdHolder(view);
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.news_layout, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows fail this check and are left as inflated, with no view bound.
        if (lstObject.get(position) instanceof Article) {
            final Article a = (Article) lstObject.get(position);
            ArticleHolder articleHolder = (ArticleHolder) holder;

            // getTitre and getDesc must not be null, because trim is called on them directly.
            articleHolder.tvTitre.setText(a.getTitre().trim());
            articleHolder.tvDesc.setText(a.getDesc().trim());
            articleHolder.tvDate.setText(formatDate(a));
            articleHolder.tvUrl.setText(a.getTargetUrl());
            // An article without an image shows its source's logo.
            if (a.getUrlImage().compareTo("") != 0)
                Picasso.get().load(a.getUrlImage()).into(articleHolder.ivLogo);
            else
                Picasso.get().load(logo(a.getSource())).into(articleHolder.ivLogo);

            // The listener is set again on every bind because holders are recycled, so each tap
            // must open the article now shown in the row, not one bound earlier.
            articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showArticle(a);
                }
            });
        }
    }

    /**
     * AoneArticle reads the page at "url" with the selectors of "source".
     */
    private void showArticle(Article a) {
        // The two extras are the only data handed over, so the reader screen gets the page from
        // the URL and needs no Article object.
        Intent intent = new Intent(ctx, AoneArticle.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", a.getTargetUrl());
        bundle.putString("source", a.getSource());
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * The date as ListArticleAdapter shows it: each source has its Date.formatDate selector; nesma
     * and ifm dates are shown as given.
     */
    private static String formatDate(Article a) {
        // Switching on a null source throws a NullPointerException, so every Article needs a
        // source. For example, "shems" formats with selector 1 and "arabesque" with 9, while any
        // unlisted source returns the raw string.
        String date = a.getDate();
        switch (a.getSource()) {
            case "shems":
                return Date.formatDate(date, 1);
            case "jawhrafm":
                return Date.formatDate(date, 2);
            case "mozaique":
                return Date.formatDate(date, 3);
            case "sabahnews":
                return Date.formatDate(date, 4);
            case "akherakbar":
                return Date.formatDate(date, 5);
            case "turess":
                return Date.formatDate(date, 6);
            case "tunisienumerique":
                return Date.formatDate(date, 7);
            case "mediaplus":
                return Date.formatDate(date, 8);
            case "arabesque":
                return Date.formatDate(date, 9);
            default:
                return date;
        }
    }

    /**
     * Maps a source to its bundled logo for articles without an image. "jawhrafm" and any unknown
     * source both fall to the default logo.
     */
    private static int logo(String source) {
        switch (source) {
            case "nesma":
                return R.drawable.logo_nesma;
            case "shems":
                return R.drawable.logo_shems;
            case "mozaique":
                return R.drawable.logo_mozaique;
            case "sabahnews":
                return R.drawable.logo_sabah;
            case "akherakbar":
                return R.drawable.logo_akherakhbar;
            case "turess":
                return R.drawable.logo_turess;
            case "tunisienumerique":
                return R.drawable.logo_tunisienumerique;
            case "mediaplus":
                return R.drawable.logo_mediaplus;
            case "arabesque":
                return R.drawable.logo_arabesque;
            case "ifm":
                return R.drawable.logo_ifm;
            default:
                return R.drawable.logo_jawhra;
        }
    }

    @Override
    public int getItemCount() {
        return lstObject.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
        private TextView tvTitre;
        private TextView tvDesc;
        private TextView tvDate;
        private TextView tvUrl;
        private ImageView ivLogo;

        public ArticleHolder(View itemView) {
            super(itemView);
            tvTitre = itemView.findViewById(R.id.tvtitrearticle);
            tvDesc = itemView.findViewById(R.id.tvdesc);
            tvDate = itemView.findViewById(R.id.tvdate);
            tvUrl = itemView.findViewById(R.id.tvurl);
            ivLogo = itemView.findViewById(R.id.ivnewsLogo);
        }
    }

    /**
     * Wraps the ad layout; it holds no view references because nothing is bound into ad rows.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
        }
    }
}
