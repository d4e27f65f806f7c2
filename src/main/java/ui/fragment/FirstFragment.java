/*
 * Builds the home screen: a horizontal menu, an image slideshow fed from the "pub" node of the
 * Firebase Realtime Database, and a video carousel filled from three YouTube channel feeds.
 * onCreateView inflates the layout and sets ctx. onViewCreated then looks up the views, starts the
 * three feed downloads, may open another activity when Constants marks a pending notification, and
 * fills the menu before the one-time Firebase read. Each DownloadWebpageTask merges its feed into
 * the shared playlist on the UI thread and rebuilds the carousel from it. The Firebase listener
 * adds one flipper page per slide.
 */
package ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.CarouselViewListener;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import metier.Parser;
import metier.PrefManager;
import metier.VideoInfo;

import model.SlideModel;

import org.jsoup.nodes.Document;
import org.xml.sax.SAXException;

import staticclass.Constants;
import staticclass.General;

import ui.activity.LiveActivity;
import ui.activity.NewsActivity;
import ui.activity.UsmActivity;
import ui.adapter.MenuAdapter;

public class FirstFragment extends Fragment {

    private View v;
    private ViewFlipper viewFlipper;
    private RecyclerView rvMenu;
    private MenuAdapter menuAdapter;
    private TextView tvDownload;
    /**
     * Merged entries from every feed, recreated in initVideo. Each carousel binding and button
     * click reads from it by position.
     */
    private ArrayList<VideoInfo> playlist=null;
    private CarouselView carouselView;
    String videoId = "https://www.youtube.com/embed/";
    private String htmlVideo="";
    /**
     * Channel feed URLs, each fetched by its own DownloadWebpageTask.
     */
    private String urlXMLTunisScope="https://www.youtube.com/feeds/videos.xml?channel_id=UC73q6wNm-ikGigGjNIVPfXA";
    private String urlXMLtunisieNumerique="https://www.youtube.com/feeds/videos.xml?channel_id=UCRzypVq0B_yBad5eGrwBx0Q";
    private String urlXMLbusinessNews="https://www.youtube.com/feeds/videos.xml?channel_id=UC3KLPykZy_Mp2T_PEN-F2Kw";
    private Document doc=null;
    private Context ctx;

    /**
     * Child of the database root whose children are read as SlideModel entries.
     */
    private static final String C_PUB_FIREBASE = "pub";
    private List<SlideModel> slideLists;
    private DatabaseReference databaseReference;

    public FirstFragment() {

    }
    /**
     * Every view, adapter and preference object built in this fragment uses ctx, which
     * onCreateView sets to the fragment's own context.
     */
    @SuppressLint("ValidFragment")
    public FirstFragment(Context ctx) {
        this.ctx=ctx;
    }

    /**
     * Must run before usingFirebaseDatabase, because flipImages adds pages to viewFlipper. v is
     * only set once onCreateView has run.
     */
    private void initUi(){
        rvMenu = (RecyclerView) v.findViewById(R.id.rvMenu);
        viewFlipper = (ViewFlipper) v.findViewById(R.id.viewFlipper_slide_show);
    }

    /**
     * Reads the node once instead of listening, so later changes in the database reach the
     * slideshow only when the view is built again. An absent node or a cancelled read leaves the
     * flipper without pages.
     */
    private void usingFirebaseDatabase() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        slideLists = new ArrayList<>();
        databaseReference.child(C_PUB_FIREBASE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    slideLists.clear();
                    for (DataSnapshot dataSnapshot: snapshot.getChildren()){
                        // getValue maps the child's fields onto SlideModel. Each child becomes one
                        // slide, in the order the snapshot returns them.
                        SlideModel slideModel = dataSnapshot.getValue(SlideModel.class);
                        slideLists.add(slideModel);
                    }
                    usingFirebaseImages(slideLists);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void usingFirebaseImages(List<SlideModel> slideLists) {
        for(int i = 0; i<slideLists.size(); i++) {
          flipImages(slideLists.get(i).getImageUrl());
        }
    }
    /**
     * Called once per slide. Each call appends one ImageView whose image Picasso loads
     * asynchronously, so a page can show before its image arrives. The interval, autostart and
     * animations are set again on every call with the same values, so the flipper cycles through
     * its pages every 8000 ms, each entering from the left and leaving to the right.
     */
    public void flipImages(String Url) {
        ImageView imageView = new ImageView(ctx);
        Picasso.get().load(Url).fit().into(imageView);
        viewFlipper.addView(imageView);
        viewFlipper.setFlipInterval(8000);
        viewFlipper.setAutoStart(true);
        viewFlipper.startFlipping();
        viewFlipper.setInAnimation(ctx, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(ctx, android.R.anim.slide_out_right);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be looked up before initVideo and the Firebase read use
        // them.
        initUi();
        initVideo();
        // May start another activity before the menu is set up; this fragment still finishes its
        // own setup.
        checkNotifReceived();
        LinearLayoutManager layoutManager;

        try {

            // Shared preference manager kept in the static General field, rebuilt each time this
            // view is created.
            General.prefManager = new PrefManager(ctx);
            General.prefManager.initSharedPreference();

            menuAdapter = new MenuAdapter(ctx);
            // Horizontal and not reversed, so menu items run left to right.
            layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            rvMenu.setLayoutManager(layoutManager);
            rvMenu.setAdapter(menuAdapter);

            // Started last, so an exception thrown by any step above inside this try skips the
            // slideshow.
            usingFirebaseDatabase();

        }catch (Exception e){}

    }

    private void initVideo() {
        playlist =new ArrayList<>();
        // The carousel stays unconfigured until the first task finishes with at least one entry.
        carouselView =v.findViewById(R.id.carouselView);

        if (playlist.isEmpty()){
            playlist.clear();
            // The three tasks share playlist, and each adds its parsed entries on the main thread.
            // AsyncTask.execute runs them one after another on the default serial executor.
            new DownloadWebpageTask().execute(urlXMLbusinessNews);
            new DownloadWebpageTask().execute(urlXMLtunisieNumerique);
            new DownloadWebpageTask().execute(urlXMLTunisScope);

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_first, container, false);
        // The fragment's own context: one rebuilt by the system through the empty constructor
        // has no ctx of its own.
        ctx = getContext();
        return v;
    }

    /**
     * Constants.sport takes priority: when it is non-zero, UsmActivity opens even if page is also
     * set. NewsActivity opens only when sport is 0 and page is not -1, and neither opens
     * otherwise.
     */
    private void checkNotifReceived(){
        try {
            if (Constants.sport != 0 ) {
                startActivity(new Intent(ctx, UsmActivity.class));
            } else if (Constants.page != -1) {
                startActivity(new Intent(ctx, NewsActivity.class));
            }
        }catch (Exception e){}
    }


    /**
     * Downloads one feed, parses it into its own list, adds that to the shared playlist, then
     * rebuilds the carousel from everything gathered so far.
     */
    private class DownloadWebpageTask extends AsyncTask<String, Void, Void> {
        // This feed's entries, parsed in the background and added to playlist on the UI thread.
        private final ArrayList<VideoInfo> feed = new ArrayList<VideoInfo>();

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... urls) {
            try {
                downloadUrl(urls[0]);
            } catch (IOException e) {}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the UI thread, so the three tasks never add to playlist at the same moment.
            playlist.addAll(feed);
            try {
                // Order comes from how VideoInfo entries compare; if sorting throws, the list
                // keeps the order in which the feeds were added.
                Collections.sort(playlist);
            } catch (Exception e) {
            }

            // An empty merged list, as when every feed so far failed, leaves the carousel
            // untouched.
            if(playlist.size()>0) {

                try {
                    // The carousel is configured again with the full size after each feed, so
                    // after the second task finishes it covers both feeds' entries.
                    carouselView.setSize(playlist.size());
                    carouselView.setResource(R.layout.image_carousel_item);
                    carouselView.setIndicatorAnimationType(IndicatorAnimationType.SCALE);
                    carouselView.setCarouselOffset(OffsetType.START);
                    carouselView.setCarouselViewListener(new CarouselViewListener() {
                        @Override
                        public void onBindView(View docView, int position) {
                            try {

                                final ImageView imageView = (ImageView) docView.findViewById(R.id.ivArticle);

                                Button mButton = (Button) docView.findViewById(R.id.btnLire);

                                mButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // getContext() is read when the button is clicked, so the
                                        // intent uses the fragment's host at that moment.
                                        Intent intent = new Intent(getContext(), LiveActivity.class);
                                        intent.putExtra("urlChannel", "other");
                                        intent.putExtra("urltoLoad", videoId + playlist.get(position).getYoutubeLink());
                                        getContext().startActivity(intent);

                                    }
                                });


                                final TextView tvTitle = (TextView) docView.findViewById(R.id.tvTitre);

                                // Picasso fits the image to the view's size. Bound views are
                                // reused, so the image and title are set on every bind.
                                Picasso.get().load(playlist.get(position).getImageLink()).fit().into(imageView);
                                tvTitle.setText(playlist.get(position).getTitle());

                            } catch (Exception e) {
                            }
                        }
                    });

                    carouselView.show();
                } catch (Exception e) {

                }

            }

        }

        /**
         * Fetches one feed with GET and hands the stream to Parser, which writes into feed on the
         * background thread.
         */
        private void downloadUrl(String myurl) throws IOException {

            InputStream is = null;

            try {

                URL url = new URL(myurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Waits up to 15 s to connect and 10 s between reads. A timeout raises
                // IOException, which doInBackground catches, leaving feed empty.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                // For an error status, getInputStream throws IOException, so a failed request adds
                // nothing to feed.
                conn.getResponseCode();
                is = conn.getInputStream();
                // Parser is given feed itself, so what it collects is exactly what onPostExecute
                // adds to playlist.
                Parser myXMLHandler = new Parser(feed);
                myXMLHandler.parse(is);

            } catch (ParserConfigurationException e) {
                 // Parse failures are logged under the "devlog" tag and the task still ends
                 // normally, so onPostExecute runs with whatever feed holds.
                 Log.w("devlog", e.getMessage());

                e.printStackTrace();
            } catch (SAXException e) {
                Log.w("devlog", e.getMessage());

                e.printStackTrace();
            } finally {

                // Closed in finally so the stream is released whether parsing succeeded or threw.
                if (is != null) {
                    is.close();
                }
            }

        }

    }

}
