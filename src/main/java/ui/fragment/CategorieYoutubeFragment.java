/*
 * Shows a category's videos, gathered from several YouTube channel feeds, and plays a tapped one
 * in an embedded web player. onCreate restores the category from the arguments, and onCreateView
 * inflates the layout into v. onViewCreated, which reads its views from v, wires the list and
 * starts one DownloadWebpageTask per feed of that category. Each task parses its feed into a
 * private list off the main thread. On the main thread it then merges that list into the shared
 * playlist, re-sorts it and installs a fresh MyAdapter, so the visible list grows as feeds arrive.
 */
package ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;

import metier.Parser;
import metier.VideoInfo;
import metier.YoutubeChannelCategorie;

import org.xml.sax.SAXException;

import ui.adapter.MyAdapter;
import ui.adapter.RecyclerItemClickListener;

public class CategorieYoutubeFragment extends Fragment {

    /**
     * Root view returned by onCreateView; onViewCreated looks up its children through this field,
     * so it relies on onCreateView having run first.
     */
    private View v;
    private Context ctx;
    private YoutubeChannelCategorie categorieChosen;

    /**
     * Merged entries from every finished feed, and the list every MyAdapter here is built over. It
     * is created anew in onViewCreated and appended to only in onPostExecute, which runs on the
     * main thread, so background work never touches it.
     */
    private ArrayList<VideoInfo> playlist = null;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds the embed prefix at first; each tap overwrites it with the prefix plus the chosen
     * video's link value.
     */
    String videoId = "https://www.youtube.com/embed/";
    private String htmlVideo = "";
    private WebView wvPlayer;

    public CategorieYoutubeFragment(){

    }

    /**
     * categorieChosen picks which feeds load. It is also kept in the arguments, so the fragment
     * the system rebuilds through the empty constructor loads the same feeds.
     */
    public CategorieYoutubeFragment(Context ctx, YoutubeChannelCategorie categorie) {
        this.ctx=ctx;
        this.categorieChosen=categorie;
        Bundle args = new Bundle();
        // The key "categorie" must match the one read back in onCreate, and putSerializable
        // requires YoutubeChannelCategorie to be Serializable.
        args.putSerializable("categorie", categorie);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the field set in the constructor. A fragment made with
        // the empty constructor and no arguments keeps categorieChosen null, which later loads
        // nothing.
        if (getArguments() != null)
            categorieChosen = (YoutubeChannelCategorie) getArguments().getSerializable("categorie");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taking the context from the attached host covers fragments rebuilt through the empty
        // constructor, whose ctx field would otherwise be unset. The layout manager, click
        // listener and adapters all use this value.
        ctx = getContext();
        v=inflater.inflate(R.layout.fragment_categorie_youtube,container,false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view, so a re-created view starts empty instead of showing entries
        // gathered for an earlier one.
        playlist = new ArrayList<VideoInfo>();
        wvPlayer = (WebView)v.findViewById(R.id.wvPlayer);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(ctx, new RecyclerItemClickListener.OnItemClickListener() {
                    // position indexes playlist directly, which lines up because every adapter set
                    // on this RecyclerView is built over playlist itself.
                    @Override public void onItemClick(View view, int position) {
                        // Play the selected video in the embedded player
                        videoId = "https://www.youtube.com/embed/"+playlist.get(position).getYoutubeLink();
                        htmlVideo="<iframe width=\"100%\" height=\"100%\" src=\""+videoId+"\"></iframe>";
                        wvPlayer.requestFocus();
                        // JavaScript is turned on before the load so the embedded page's scripts
                        // can run.
                        wvPlayer.getSettings().setJavaScriptEnabled(true);
                        wvPlayer.setSoundEffectsEnabled(true);
                        // The HTML is handed over as a string with an empty base URL, so only the
                        // iframe's src is fetched from the network.
                        wvPlayer.loadDataWithBaseURL("", htmlVideo, "text/html", "UTF-8", "");
                    }
                })
        );

        // The category text selects the feed set and must match a case exactly. A null category
        // becomes the empty string and, like any unlisted name, matches nothing, so no task starts
        // and no adapter is set.
        switch(categorieChosen!=null?categorieChosen.getCategorie():""){
            case "News":
                playlist.clear();
                // The tasks finish later, so the adapter set right after starting them shows an
                // empty list at first. Each task's onPostExecute then adds its entries and
                // installs a new adapter.
                new DownloadWebpageTask().execute(urlXMLPresidenceNews);
                new DownloadWebpageTask().execute(urlXMLbusinessNews);
                new DownloadWebpageTask().execute(urlXMLtunisieNumerique);
                new DownloadWebpageTask().execute(urlXMLTunisScope);
                new DownloadWebpageTask().execute(urlXML24);
                new DownloadWebpageTask().execute(urlXMLassabahNews);
                mAdapter = new MyAdapter(playlist, ctx);
                mRecyclerView.setAdapter(mAdapter);

                break;
            case "Humour":
                playlist.clear();
                // Same pattern as above: one task per feed, each merging its entries when it
                // completes. Feeds may complete in any order, and the sort in onPostExecute keeps
                // a single order throughout.
                new DownloadWebpageTask().execute(urlXMLHaboub);
                new DownloadWebpageTask().execute(urlXMLHeroma);
                new DownloadWebpageTask().execute(urlXMLHumour3);
                new DownloadWebpageTask().execute(urlXMLHumour4);
                mAdapter = new MyAdapter(playlist, ctx);
                mRecyclerView.setAdapter(mAdapter);
                break;
            case "Paparazi":
                playlist.clear();
                new DownloadWebpageTask().execute(urlXMLMamarazi);
                new DownloadWebpageTask().execute(urlXMLNewMedia);
                new DownloadWebpageTask().execute(urlXMLBileKina);
                new DownloadWebpageTask().execute(urlXMLNoussa);
                new DownloadWebpageTask().execute(urlXMLWaka);
                new DownloadWebpageTask().execute(urlXMLFan);
                new DownloadWebpageTask().execute(urlXMLElyassamine);
                mAdapter = new MyAdapter(playlist, ctx);
                mRecyclerView.setAdapter(mAdapter);
                break;
            case "Documentaire":
                playlist.clear();
                new DownloadWebpageTask().execute(urlXMLDoc1);
                new DownloadWebpageTask().execute(urlXMLDoc2);
                new DownloadWebpageTask().execute(urlXMLDoc3);
                mAdapter = new MyAdapter(playlist, ctx);
                mRecyclerView.setAdapter(mAdapter);
                break;
        }
   }


    //News
    private String urlXMLTunisScope = "https://www.youtube.com/feeds/videos.xml?channel_id=UC73q6wNm-ikGigGjNIVPfXA";
    /**
     * Channel feed URLs, grouped by category. The cases in onViewCreated pass the ones they name,
     * one per task, to DownloadWebpageTask.
     */
    private String urlXML24 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCraKMXmEqR5OVTB1057z62w";
    private String urlXMLtunisieNumerique = "https://www.youtube.com/feeds/videos.xml?channel_id=UCRzypVq0B_yBad5eGrwBx0Q";
    private String urlXMLbusinessNews = "https://www.youtube.com/feeds/videos.xml?channel_id=UC3KLPykZy_Mp2T_PEN-F2Kw";
    private String urlXMLassabahNews = "https://www.youtube.com/feeds/videos.xml?channel_id=PUlY6Vg6CKBpa-dbSdDJbMPA";
    private String urlXMLPresidenceNews ="https://www.youtube.com/feeds/videos.xml?channel_id=UUSH8s9LDjCognV70Lo0gq3Krg";

    //Humour
    private String urlXMLHaboub = "https://www.youtube.com/feeds/videos.xml?channel_id=UCkEGiITgpzUiUQbEs4bF8KA";

    private String urlXMLHeroma = "https://www.youtube.com/feeds/videos.xml?channel_id=UCLJP6N1_VENQIe5PAg6gwdA";

    private String urlXMLHumour3 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCR7HGG4LSOKOwiU5bDOQCoQ";

    private String urlXMLHumour4 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCgCIXCgdQsHgLS_dsj36Dgw";


    //Cuisine
    private String urlXMLCuisine1 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCR0_4T850zdb_yy5o4j7U2g";
    private String urlXMLCuisine2 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCm-_6gtVNaluvqk9a7-DU8A";
    private String urlXMLCuisine3 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCmhQHmzhk-Jm9Xvs-5HF8Gg";
    private String urlXMLCuisine4 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCu7RsCIyOeO7ae2VhkLv2kg";

    private String urlXMLCuisine5 = "https://www.youtube.com/feeds/videos.xml?channel_id=UC4ckfWJSdvjiAkY9-KgX1KA";

    private String urlXMLCuisine6 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCR0_4T850zdb_yy5o4j7U2g";

    //Paparazzi
    private String urlXMLMamarazi = "https://www.youtube.com/feeds/videos.xml?channel_id=UCKdEFg-rnRvUy9kzalLmjrQ";

    private String urlXMLNewMedia = "https://www.youtube.com/feeds/videos.xml?channel_id=UC93FoeCYCaZ-UfRyfL_bcMA";


    private String urlXMLBileKina = "https://www.youtube.com/feeds/videos.xml?channel_id=UCzPN9qvoGalgNoWrCDYkNAw";

    private String urlXMLNoussa = "https://www.youtube.com/feeds/videos.xml?channel_id=UCYg8UfMLT1DZ7K7r_fcF6pw";

    private String urlXMLWaka = "https://www.youtube.com/feeds/videos.xml?channel_id=UCmCx5eRhfKrlfALdid09ToQ";

    private String urlXMLFan = "https://www.youtube.com/feeds/videos.xml?channel_id=UCMME0S8Rxg3dSzim6GLwI5w";

    private String urlXMLElyassamine = "https://www.youtube.com/feeds/videos.xml?channel_id=UU-CMG81IzL8WFi70c87yGGA";

    //Documentaire
    private String urlXMLDoc1 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCgNSUcruq0xWjqEKa3CEfKQ";

    private String urlXMLDoc2 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCsgeL5rhMcNNELZizGjFdwg";

    private String urlXMLDoc3 = "https://www.youtube.com/feeds/videos.xml?channel_id=UCBawiVJwosdlMBSC7uoAKSA";



    /**
     * Fetches one feed and parses its entries, then adds them to playlist, sorts and rebinds the
     * list on the UI thread.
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
                // Only the first parameter is read, matching the single URL each execute call
                // passes. An IOException from connecting or reading ends the download quietly.
                // onPostExecute still runs and merges whatever feed holds, which is nothing if the
                // failure came before parsing.
                downloadUrl(urls[0]);

            } catch (IOException e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the main thread, one task's callback at a time. The whole merged list is
                // re-sorted by VideoInfo's natural ordering, so a later feed's entries interleave
                // with earlier ones rather than landing at the end, and a new MyAdapter is bound
                // over the result.
                playlist.addAll(feed);
                Collections.sort(playlist);
                mAdapter = new MyAdapter(playlist, ctx);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }catch(Exception e){
            }

        }

        private void downloadUrl(String myurl) throws IOException {

            InputStream is = null;


            try {
                URL url = new URL(myurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A read that stalls for 10 s or a connect that takes over 15 s ends in a
                // SocketTimeoutException, an IOException handled in doInBackground.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                // The returned status is not inspected here. For a status of 400 or above,
                // HttpURLConnection's getInputStream throws an IOException, so such responses
                // never reach the parser.
                conn.getResponseCode();
                is = conn.getInputStream();

                try {
                    // Parser receives this task's feed list, and whatever it adds there is what
                    // onPostExecute merges. Malformed XML or parser setup errors are printed, and
                    // the method returns normally with feed holding what was added before the
                    // error.
                    new Parser(feed).parse(is);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                }

            } finally {
                // The stream is closed on every path, including parse failures; is stays null when
                // the connection failed before a stream was obtained.
                if (is != null) {
                    is.close();
                }
            }
        }
    }
}
