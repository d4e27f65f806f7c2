/*
 * Scrapes the versions listed on a brand's detail page and shows each one as a row in a
 * RecyclerView. onCreate rebuilds the Marque from the arguments, and onCreateView inflates the
 * layout and keeps its root in v. onViewCreated then sets up an empty list and adapter and starts
 * VoitureTask on that Marque. The task fetches and parses the page with Jsoup off the main thread
 * and publishes one Voiture per "versions-item" element. onProgressUpdate appends each Voiture to
 * the shared lstVoiture on the main thread and refreshes the adapter, so rows appear one by one.
 */
package ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;

import java.util.ArrayList;
import java.util.List;

import metier.Marque;
import metier.Voiture;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ui.adapter.VoitureAdapter;

public class VoitureFragment extends Fragment {

    private RecyclerView rvVoiture;
    private Marque marque;
    /**
     * The adapter and the task share this same list object; it is only changed in
     * onProgressUpdate, on the main thread.
     */
    private List<Voiture> lstVoiture;
    private VoitureAdapter rvAdapter;
    private View v;
    private Context ctx;

    public VoitureFragment() {
    }

    /**
     * marque supplies the page URL. It is kept in the arguments too, which onCreate reads back,
     * so a fragment the system rebuilds through the no-argument constructor has it again.
     */
    public VoitureFragment(Context ctx, Marque marque) {
        this.marque = marque;
        this.ctx = ctx;
        Bundle args = new Bundle();
        args.putString("nom", marque.getNomMarque());
        args.putString("image", marque.getUrlimageMarque());
        args.putString("url", marque.getUrldetailMarque());
        setArguments(args);
    }

    /**
     * Needs v, so it must run after onCreateView.
     */
    private void initRecyclerView(){
        rvVoiture = (RecyclerView) v.findViewById(R.id.rvVoiture);
        lstVoiture = new ArrayList<>();
        rvAdapter  = new VoitureAdapter(getContext(),lstVoiture);
        rvVoiture.setAdapter(rvAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvVoiture.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvVoiture.getContext(), layoutManager.getOrientation());
        rvVoiture.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Takes the Marque as input, reports each parsed Voiture as progress and returns no result.
     */
    private class VoitureTask extends AsyncTask<Marque, Voiture, Void> {
        private Elements links = null;
        private Document doc = null;

        @Override
        protected Void doInBackground(Marque... marque) {
            voiture(marque[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Voiture... value) {
            // Each publishProgress call carries exactly one item; every item triggers a full
            // refresh of the list.
            lstVoiture.add(value[0]);
            rvAdapter.notifyDataSetChanged();
        }
        private void voiture(Marque marque){
            try {
                // get() blocks on the network, which is why this runs in doInBackground.
                Connection connection = Jsoup.connect(marque.getUrldetailMarque());
                connection.header("User-Agent", "Mozilla/5.0");
                doc = connection.get();
                links = doc.getElementsByClass("versions-item");

                for (Element link : links) {
                    // These start empty for each item, so an item without a given tag shows
                    // nothing for it (no image: null, which Picasso takes as no picture).
                    // description is never assigned and stays empty.
                    String name ="";
                    String image = null;
                    String url = "";
                    String description = "";
                    String prix = "";
                    String alerte = "";

                    Elements elements = link.getElementsByClass("price");
                    // Elements.text() joins the text of all matched elements with spaces, so two
                    // price tags in one item end up in one string.
                    if(elements.size()!= 0 )
                        prix = elements.text();

                    elements = link.getElementsByClass("tag-text stock-limite");
                    if(elements.size()!= 0 )
                        alerte = elements.text();

                    elements = link.getElementsByTag("h2");
                    if(elements.size()!= 0 )
                        name = elements.text();

                    elements = link.getElementsByTag("a");
                    // attr() reads the href of the first matching link, which is treated as a path
                    // and appended to the fixed site origin.
                    if(elements.size()!= 0 )
                        url = "https://www.automobile.tn"+elements.attr("href");

                    elements = link.getElementsByTag("img");
                    if(elements.size()!= 0 )
                        image = elements.attr("src");
                    // One row is published per item even when none of the tags were found.
                    publishProgress(new Voiture(name,image,url,description,prix,alerte,""));
                }
            }catch (Exception ex){}
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // A new task every time, since an AsyncTask instance can run only once.
        VoitureTask task = new VoitureTask();
        task.execute(marque);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same three keys the constructor wrote. onCreate runs before onViewCreated, so
        // the task receives this rebuilt Marque.
        if (getArguments() != null)
            marque = new Marque(getArguments().getString("nom"), getArguments().getString("image"), getArguments().getString("url"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in v for initRecyclerView.
        return v = inflater.inflate(R.layout.fragment_voiture, container, false);
    }
}
