/*
 * Shows one article whose address ("url") and source key ("source") come from the launch extras.
 * OneArticle downloads the page with Jsoup, picks the parsing rules for that key and stores the
 * result in field a. onPostExecute then fills the title, a WebView with the body HTML, the date
 * and the image, or shows a Snackbar when that fails. The share button copies a text to the
 * clipboard and then starts send intents aimed at the installed packages among those listed. The
 * fields a, doc and sharingIntent carry state between these steps, and shareText works only after
 * shareFacebook has built sharingIntent.
 */
package ui.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.e.protailtunisie.R;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import metier.AdMob;
import metier.Article;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AoneArticle extends AppCompatActivity {
    String Url_Article;
    /**
     * Written on the background thread in doInBackground and read on the UI thread afterwards. It
     * stays null when no parsing case succeeds.
     */
    Article a;
    Document doc;
    String source;
    private TextView TvTitre, TvDate;
    private WebView wvContent;
    private ImageView ivArticle, ivShare;
    private ProgressDialog pd;
    /**
     * Rebuilt by shareFacebook before it calls shareText, which reads it.
     */
    private Intent sharingIntent;

    /**
     * Returns the enabled flag from the package's ApplicationInfo. If the package isn't found, it
     * prints the stack trace and returns false; the flags value 0 requests no extra info.
     */
    public static boolean isAppEnabled(Context context, String packageName) {
        boolean enabled = false;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                enabled = applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return enabled;
    }


    /**
     * Treats any successful getPackageInfo lookup as installed. NameNotFoundException is the only
     * exception caught, and it yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    // share a link via other apps
    private void shareText(String url) {

        // Expects sharingIntent to already carry its type and target package. The url replaces any
        // EXTRA_TEXT left from an earlier call.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(sharingIntent);

    }

    public Void copyClipBoard() {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", "\u0639\u0627\u0627\u0627\u0627\u0627\u0627\u062c\u0644  "+a.getTitre()+" \n" + Url_Article + " \n***** حمل تطبيقتنا الجديدة من الرابط التالي  ***** \nhttps://play.google.com/store/apps/details?id=com.e.protailtunisie&hl=fr");
        // Set it as primary clip data
        clipboard.setPrimaryClip(clip);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        // The outer test checks four packages but only the first two are launched. With only the
        // third or fourth installed, nothing starts and no toast appears.
        if (isPackageInstalled(this, "com.facebook.katana")
                || isPackageInstalled(this, "com.facebook.lite")
                || isPackageInstalled(this, "com.facebook.mlite")
                || isPackageInstalled(this, "com.facebook.orca")) {
            if (isPackageInstalled(this, "com.facebook.katana")) {
                intent.setPackage("com.facebook.katana");
                startActivity(intent);
            }
            // This is not an else, so when both packages are installed both intents start, one
            // after the other.
            if (isPackageInstalled(this, "com.facebook.lite")) {
                intent.setPackage("com.facebook.lite");
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "Facebook n'est pas installé sur votre téléphone", Toast.LENGTH_LONG).show();

        }
        return null;
    }

    //share a link of an article through facebook
    private void shareFacebook(String url, String linkapp) {
        //share Link
        copyClipBoard();
        // url is overwritten with linkapp, so shareText always receives the app link passed by the
        // caller.
        url = linkapp;


        // Built as a new text/plain intent on each call. The package must be set on it before
        // shareText sends it.
        sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");


        if (isPackageInstalled(this, "com.facebook.katana")
                || isPackageInstalled(this, "com.facebook.lite")
                || isPackageInstalled(this, "com.facebook.mlite")
                || isPackageInstalled(this, "com.facebook.orca")) {
            if (isPackageInstalled(this, "com.facebook.katana")) {
                sharingIntent.setPackage("com.facebook.katana");
                shareText(url);
            }
            // As in copyClipBoard, when both packages are installed each receives its own send.
            if (isPackageInstalled(this, "com.facebook.lite")) {
                sharingIntent.setPackage("com.facebook.lite");
                shareText(url);

            }
        } else {
            Toast.makeText(this, "Facebook n'est pas installé sur votre téléphone", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Must run after setContentView, because the lookups search that layout.
     */
    private void init() {
        TvTitre = findViewById(R.id.tvtitrearticle);
        wvContent = findViewById(R.id.wvContent);
        TvDate = findViewById(R.id.tvdate);
        ivShare = findViewById(R.id.ivShare);
        ivArticle = findViewById(R.id.ivArticle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aone_article);
        init();
        // get back data from main activity
        Bundle bundle =
                getIntent().getExtras();

        // getExtras() must be non-null. The source key decides which parsing case doInBackground
        // uses.
        Url_Article = bundle.getString("url");
        source = bundle.getString("source");
        new OneArticle().execute(Url_Article, source);

        //print Ad
        AdMob admob = new AdMob();
        // The root layout passed here also anchors the Snackbar in onPostExecute.
        admob.initNativeAdd(this, findViewById(R.id.oneNewsLayout));
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a, which is set only once OneArticle has parsed the article: before that,
                // or after a failed parse, a tap does nothing.
                if (a != null)
                    shareFacebook(a.getDesc(), "https://play.google.com/store/apps/details?id=com.e.protailtunisie");
            }
        });
    }

    /**
     * Shows a blocking progress dialog, parses in the background, then renders on the UI thread
     * and dismisses the dialog whether rendering succeeds or fails.
     */
    private class OneArticle extends AsyncTask<String, Void, Void> {
        Integer index;
        /**
         * Only the tunisienumerique case fills it, with the trimmed plain text of the body.
         */
        String content;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(AoneArticle.this);
            // Because the dialog can't be cancelled, it stays until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.setTitle("Chargement de l'article");
            pd.show();
        }


        @Override
        protected void onPostExecute(Void aVoid) {// print the content of an article
            // Any exception in this block falls to the catch below, including a null a when no
            // case parsed. There the Snackbar replaces the article.
            try {
                TvTitre.setText("" + a.getTitre());

                String mime = "text/html";
                String encoding = "UTF-8";
                String text = "<html><body style='text-align:justify; font-size:large;line-height:2.2 '>%s</body></html>";

                // %s is replaced by the body HTML, which is inserted as is inside a justified,
                // large-font body.
                String myHtmlString = String.format(Locale.FRENCH,text, a.getDesc());
                wvContent.loadDataWithBaseURL("", myHtmlString, mime, encoding, "");

                TvDate.setText("" + a.getDate());
                // An empty image address falls back to the bundled megaphone drawable.
                if (a.getUrlImage().length() > 0)
                    Picasso.get().load(a.getUrlImage()).into(ivArticle);
                else
                    Picasso.get().load(R.drawable.megaphone).into(ivArticle);
                pd.dismiss();
            } catch (Exception e) {
                Snackbar snackBard = Snackbar
                        .make(findViewById(R.id.oneNewsLayout), "Désolé : Site inaccessible pour le moment", Snackbar.LENGTH_LONG);
                snackBard.show();
                pd.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... key) {

            // Every case shares this connection, so the 50000 ms (50 s) timeout and the User-Agent
            // apply to all of them.
            Connection connection = Jsoup.connect(key[0]).timeout(50000);
            connection.header("User-Agent", "Mozilla/5.0");
            // doc is cleared here, but a is not, so a failed parse leaves a as it was, which is
            // null on a fresh screen.
            doc = null;


            try {

                // Each case fetches the page and builds a from site-specific class names, passing
                // the heading text first, the body second, the date fourth and the image address
                // sixth. Each case catches its own exceptions, so a missing element leaves a
                // unset; for example, get(0) on an empty Elements throws
                // IndexOutOfBoundsException.
                switch (key[1].trim()) {
                    case "ifm":
                        try {
                            doc = connection.get();
                            a = new Article(doc.getElementsByClass("blog-single-head margin-top-25").get(0).getElementsByTag("h2").text(), doc.getElementsByClass("blog-excerpt").html(), "", doc.getElementsByClass("date").first().text(), "", doc.getElementsByTag("img").attr("src"));
                        } catch (Exception e) {
                        }
                        break;
                    case "jawhra":

                        try {
                            doc = connection.get();
                            // The image src is joined to the site host, so it is read as a path on
                            // that host.
                            a = new Article(doc.getElementsByClass("titr_page").text(), doc.getElementsByClass("article_text").html(), "", doc.getElementsByClass("dat_ev").first().text(), "", "https://www.jawharafm.net" + doc.getElementsByClass("img_dtlact").get(0).getElementsByTag("img").attr("src"));

                        } catch (Exception e) {
                        }
                        break;
                    case "mozaique":
                        try {
                            doc = connection.get();
                            // Passes an empty image address, so the drawable fallback applies.
                            a = new Article(doc.getElementsByTag("h1").get(0).text(), doc.getElementsByClass("desc").get(0).html(), "", doc.getElementsByClass("dateTime").get(0).text(), "", "");

                        } catch (Exception e) {
                        }
                        break;
                    case "turess":
                        try {
                            doc = connection.get();
                            // Passes an empty date, and prefixes the image src with "https:", so
                            // the src is expected to be scheme-relative.
                            a = new Article(doc.getElementsByClass("articletitle").text(), doc.getElementsByClass("articlecontent").html(), "", "", "", "https:" + doc.getElementsByClass("articleimagegroup").get(0).getElementsByTag("img").attr("src"));


                        } catch (Exception e) {
                        }
                        break;
                    case "tunisienumerique":
                        try {
                            doc = connection.get();
                            // keep only the text before the sharing block
                            Integer b = doc.getElementById("content-main").text().indexOf("Partagez");

                            // Example: if "Partagez" first appears at index 120, content keeps
                            // characters 0 to 119. With no match, the whole text is kept. The body
                            // here is plain text, not HTML.
                            if (b != -1)
                                content = doc.getElementById("content-main").text().substring(0, b);
                            else
                                content = doc.getElementById("content-main").text();

                            // Reads the second post-date element (index 1), so the page must
                            // contain at least two.
                            a = new Article(doc.getElementsByClass("post-title entry-title left").text(), content, "", doc.getElementsByClass("post-date updated").get(1).text(), "", doc.getElementById("post-feat-img").getElementsByTag("img").attr("src"));
                            break;
                        } catch (Exception e) {
                        }
                        break;

                    case "sabahnews":
                        try {
                            doc = connection.get();
                            // The body is the HTML of the sp-column elements inside sp-component,
                            // and the image src is joined to the site host.
                            a = new Article(doc.getElementsByClass("article-header 2").text(), doc.getElementById("sp-component").getElementsByClass("sp-column ").html(), "", doc.getElementsByClass("published").text(), "", "https://www.assabahnews.tn" + doc.getElementsByClass("article-full-image").get(0).getElementsByTag("img").attr("src"));
                        } catch (Exception e) {

                        }
                        break;
                    case "shems":
                        try {
                            doc = connection.get();
                            // The date is the text of the clock-icon element, and the image comes
                            // from the first thumb in the first matching column.
                            a = new Article(doc.getElementsByClass("title lg-size color_til").text(), doc.getElementsByClass("contentBody").html(), "", doc.getElementsByClass("fa fa-clock-o").text(), "", doc.getElementsByClass("col-xs-12 col-sm-7 col-md-8").get(0).getElementsByClass("thumb").get(0).getElementsByTag("img").attr("src"));
                        } catch (Exception e) {

                        }
                        break;
                    case "akherakbar":
                        try {
                            doc = connection.get();

                            // Every field except the image comes from the first "main inner"
                            // block. The image src is appended to a prefix that already ends in a
                            // slash.
                            a = new Article(doc.getElementsByClass("main inner").get(0).getElementsByTag("h1").text(), doc.getElementsByClass("main inner").get(0).getElementsByClass("intro").get(0).html(), "", doc.getElementsByClass("main inner").get(0).getElementsByClass("date").get(0).text(), "", "http://www.akherkhabaronline.com/" + doc.getElementsByClass("col-xs-12 col-sm-12 col-md-8").get(0).getElementsByClass("thumb").get(0).getElementsByTag("img").attr("src"));

                        } catch (Exception e) {
                            // Only this case logs its failure, under the tag "amir".
                            Log.w("amir", e.getMessage());
                        }
                        break;
                    case "nesma":
                        try {
                            // Sets the User-Agent header again, with the value it already holds.
                            connection.header("User-Agent", "Mozilla/5.0");
                            doc = connection.get();
                            a = new Article(doc.getElementsByClass("entry-title").get(0).text(), doc.getElementsByClass("entry-content").html(), "", doc.getElementsByClass("publish-date").get(0).text(), "", doc.getElementsByClass("entry-thumbnail full_picture").get(0).getElementsByTag("img").attr("src"));
                        } catch (Exception e) {

                        }
                        break;
                    case "mediaplus":
                        try {
                            doc = connection.get();

                            // The body is the joined HTML of every p element on the page, not of a
                            // single container.
                            a = new Article(doc.getElementsByClass("post-title entry-title").text(), doc.getElementsByTag("p").html(), "", doc.getElementsByClass("date meta-item tie-icon").get(0).text(), "", "https://mediaplustn.com/" + doc.getElementsByClass("single-featured-image").get(0).getElementsByTag("img").attr("src"));

                        } catch (Exception e) {
                        }
                        break;
                    case "arabesque":

                        try {
                            doc = connection.get();
                            // Passes no image address, so the drawable fallback applies.
                            a = new Article(doc.getElementsByClass("post-header").get(0).getElementsByClass("post-title").text(), doc.getElementsByClass("post-body").html(), "", doc.getElementsByClass("post-meta").get(0).text(), "", "");


                        } catch (Exception e) {
                        }
                        break;
                    default:
                        // unknown sources are parsed like jawhra
                        try {
                            doc = connection.get();
                            a = new Article(doc.getElementsByClass("titr_page").text(), doc.getElementsByClass("article_text").html(), "", doc.getElementsByClass("dat_ev").first().text(), "", "https://www.jawharafm.net" + doc.getElementsByClass("img_dtlact").get(0).getElementsByTag("img").attr("src"));
                        } catch (Exception e) {
                        }
                        break;
                }

            } catch (Exception e) {
                // Reached only by exceptions outside the per-case catches, for example a null
                // source key failing at trim.
                Log.w("amir", e.getMessage());
                return null;

            }
            // The outcome travels through field a, which onPostExecute reads.
            return null;
        }
    }
}
