package ui.fragment;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.choose;
import static testsupport.Views.picasso;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import metier.PrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import staticclass.Constants;
import staticclass.General;

import testsupport.LocalWeb;

import ui.activity.AoneArticle;
import ui.activity.NewsActivity;

/**
 * The Actualités screen as a user drives it: tabs, source rows, the list of the opened source.
 */
public final class NewsScreen {
    public final ActivityController<NewsActivity> controller;
    public final NewsActivity activity;

    private NewsScreen(ActivityController<NewsActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Opens NewsActivity as the home menu does, with the state the home screen leaves. */
    public static NewsScreen open() throws Exception {
        startLocalWeb();
        Constants.page = -1;
        Constants.fragment = -1;
        General.villeSelected = null;
        General.prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        General.prefManager.initSharedPreference();
        picasso();
        NewsScreen screen = new NewsScreen(Robolectric.buildActivity(NewsActivity.class).setup());
        screen.settle();
        return screen;
    }

    /** Ports 80 and 443 are shared by every test JVM on the machine: wait while another holds them. */
    private static void startLocalWeb() throws Exception {
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                LocalWeb.start();
                return;
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Rebuilds the screen as the system does after a rotation; returns the rebuilt screen. */
    public NewsScreen recreate() {
        controller.recreate();
        NewsScreen rebuilt = new NewsScreen(controller);
        rebuilt.settle();
        return rebuilt;
    }

    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public void tab(int index) {
        TabLayout tabs = activity.findViewById(R.id.tlNews);
        tabs.getTabAt(index).select();
        settle();
    }

    /** Chooses city in the Région tab's spinner. */
    public void chooseCity(String city) {
        choose(page().getView().findViewById(R.id.spVille), city);
        settle();
    }

    /** The page of the tab shown (the resumed one). */
    public Fragment page() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if ((f instanceof NewsCategorieFragment || f instanceof NewsRegionFragment) && f.isResumed()) {
                return f;
            }
        }
        throw new AssertionError("no news tab shown");
    }

    public void tapSource(int row) {
        RecyclerView sources = page().getView().findViewById(R.id.rvsource);
        sources.scrollToPosition(row);
        settle();
        sources.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    /** The rows of the opened source's list, each "title | article url". */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.lv);
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                rows.add("(not laid out)");
                continue;
            }
            rows.add(((TextView) row.itemView.findViewById(R.id.tvtitrearticle)).getText() + " | "
                    + ((TextView) row.itemView.findViewById(R.id.tvurl)).getText());
        }
        return rows;
    }

    /** Waits until the list holds count rows and its loading is over. */
    public List<String> waitForRows(int count) throws InterruptedException {
        LocalWeb.waitFor(() -> {
            View pb = activity.findViewById(R.id.pb);
            return pb != null && pb.getVisibility() != View.VISIBLE && rows().size() == count
                    && !rows().contains("(not laid out)");
        });
        settle();
        return rows();
    }

    /** Opens source row of tab and waits for its list. */
    public List<String> openSource(int tab, int row, int count) throws InterruptedException {
        tab(tab);
        tapSource(row);
        return waitForRows(count);
    }

    /** Taps row of the opened list and returns the reader it starts, once the article's title shows. */
    public AoneArticle openArticle(int row) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.lv);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!AoneArticle.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started);
        }
        AoneArticle reader = Robolectric.buildActivity(AoneArticle.class, started).setup().get();
        TextView title = reader.findViewById(R.id.tvtitrearticle);
        LocalWeb.waitFor(() -> title.getText().length() > 0);
        return reader;
    }
}
