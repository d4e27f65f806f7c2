/*
 * Drives the channel-category screen under Robolectric. Each test builds SourceChaineActivity,
 * taps a category card in rvSourceChannel, and checks which fragment lands in the R.id.fl frame,
 * what its grid lists, and the Intent that a channel or video tap starts. setUp resets the static
 * General fields that the screens read and write, because they would otherwise carry over between
 * tests in the same JVM. settle() runs main-looper work after each click so that fragment
 * transactions and layouts finish before views are read. The video test serves one feed through
 * LocalWeb and recreates the activity twice, checking that the fragment comes back and loads its
 * feed again.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.protailtunisie.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import metier.ParserTest;

import staticclass.General;
import testsupport.LocalWeb;
import testsupport.Views;
import ui.fragment.CategorieYoutubeFragment;
import ui.fragment.FilmChannelFragment;
import ui.fragment.TunisianChannelFragment;
import ui.fragment.VideoFragment;

@RunWith(RobolectricTestRunner.class)
public class SourceChaineActivityTest {

    /**
     * Runs before each test. Both General fields start at -1, so the value of 16 asserted after a
     * channel tap can only come from that tap.
     */
    @Before
    public void setUp() {
        // What HomeScreenActivity sets before the TV tile can be tapped.
        General.channelCategorie = -1;
        General.channelChosen = -1;
        // Robolectric does not create the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Advances the main looper's clock by 100 ms, so tasks posted to it, including short delayed
     * ones, run before the test reads views.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the title of the grid cell at position. findViewHolderForAdapterPosition returns
     * null for a cell that is not laid out, and this line would then throw, so the callers use it
     * only for the first cells.
     */
    private static TextView name(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvtitreChaine);
    }

    @Test
    public void aCategoryShowsItsChannelsTheFilterNarrowsThemAndATapOpensThePlayer() throws Exception {
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // its lists get attached and laid out.
        SourceChaineActivity activity = Robolectric.buildActivity(SourceChaineActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rvSourceChannel);
        // Ten categories; the tests use positions 0 (Tunisie), 4 (Film) and 9 (Youtube).
        assertEquals(10, categories.getAdapter().getItemCount());
        settle();

        // "Tunisie" opens the Tunisian channels, sorted by name, two to a row.
        RecyclerView.ViewHolder tunisie = categories.findViewHolderForAdapterPosition(0);
        assertEquals("Tunisie", ((TextView) tunisie.itemView.findViewById(R.id.btnSourceNews)).getText().toString());
        // The click goes on the cvnews card, not on the title TextView inside it.
        tunisie.itemView.findViewById(R.id.cvnews).performClick();
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        assertTrue(shown instanceof TunisianChannelFragment);
        RecyclerView grid = shown.getView().findViewById(R.id.rvChaine);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(32, grid.getAdapter().getItemCount());
        // The grid is sorted by name: "Al Insen TNT" comes before "Al Insen TV" because 'N' sorts
        // before 'V'.
        assertEquals("Al Insen TNT", name(grid, 0).getText().toString());
        assertEquals("Al Insen TV", name(grid, 1).getText().toString());

        // Typing part of a name, in any case, narrows the grid to the matching channels.
        EditText filtre = shown.getView().findViewById(R.id.etFiltre);
        // The filter is upper case but the names are not, so the match ignores case; only the two
        // names containing "m tun" are kept.
        filtre.setText("M TUN");
        // The filtered count may be published later, so the test waits for 2 rather than asserting
        // it at once; settle() then lays out the two cells.
        LocalWeb.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("M Tunisia", name(grid, 0).getText().toString());
        assertEquals("M Tunisia TNT", name(grid, 1).getText().toString());
        // These two have no logo: they show the app icon instead.
        ImageView logo = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivLogoChaine);
        // getCreatedFromResId tells which resource the ImageView's drawable was inflated from.
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // A tap opens the player on that channel's stream and records its place in the whole list.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cvChaine).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTunisianActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5734.ts",
                started.getStringExtra("urlChannel"));
        // 16 is the channel's place among all 32, not its filtered position 1, so the player can
        // find it in the whole list.
        assertEquals(Integer.valueOf(16), General.channelChosen);

        // Clearing the text brings every channel back.
        filtre.setText("");
        LocalWeb.waitFor(() -> grid.getAdapter().getItemCount() == 32);

        // Back on the home screen nothing opens by itself: a tapped category is no news notification.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theFilmCategoryShowsItsChannelsAndATapOpensThePlayer() {
        SourceChaineActivity activity = Robolectric.buildActivity(SourceChaineActivity.class).setup().get();
        settle();
        // layOut is called before findViewHolderForAdapterPosition so that the Film card at
        // position 4 has a holder.
        View film = Views.layOut(activity.findViewById(R.id.rvSourceChannel)).findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Film", Views.text(film, R.id.btnSourceNews));
        film.findViewById(R.id.cvnews).performClick();
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        assertTrue(shown instanceof FilmChannelFragment);
        RecyclerView grid = Views.layOut(shown.getView().findViewById(R.id.rvChaine));
        // The Film grid holds 62 channels, and its first name in sort order is the one asserted
        // below.
        assertEquals(62, grid.getAdapter().getItemCount());
        assertEquals("Abu Dhabi Tv h265", name(grid, 0).getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvChaine).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTunisianActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://stream.example:25461/live/USER_PLACEHOLDER/PASS_PLACEHOLDER/38326.ts",
                started.getStringExtra("urlChannel"));
    }

    @Test
    public void aVideoCategoryKeepsItsFeedWhenTheScreenIsRebuiltAndATapPlaysTheVideo() throws Exception {
        // Started before the activity is built, so every feed request the fragments make is
        // recorded in LocalWeb.requests.
        LocalWeb.start();
        // One of the three documentary channels answers; the other two add nothing.
        LocalWeb.serve("https://www.youtube.com/feeds/videos.xml?channel_id=UCgNSUcruq0xWjqEKa3CEfKQ",
                "application/atom+xml; charset=utf-8", ParserTest.FEED);
        ActivityController<SourceChaineActivity> controller = Robolectric.buildActivity(SourceChaineActivity.class).setup();
        settle();
        RecyclerView categories = controller.get().findViewById(R.id.rvSourceChannel);
        // The last category may lie below the visible area; scrolling to it and laying out gives
        // position 9 a holder.
        categories.scrollToPosition(9);
        View youtube = Views.layOut(categories).findViewHolderForAdapterPosition(9).itemView;
        assertEquals("Youtube", Views.text(youtube, R.id.btnSourceNews));
        youtube.findViewById(R.id.cvnews).performClick();
        settle();
        // Rotated: the rebuilt list of video categories still opens a category in this screen's frame.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl) instanceof VideoFragment);
        View documentaire = Views.layOut(controller.get().findViewById(R.id.rvcategorie))
                .findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Documentaire", Views.text(documentaire, R.id.tvtitreChannel));
        // cvRadio is the clickable card of the category row at position 1.
        documentaire.findViewById(R.id.cvRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feeds are read in the background; their videos join the list on the main thread alone.
        RecyclerView first = controller.get().findViewById(R.id.my_recycler_view);
        // The row count is taken before the feed answers arrive.
        int rows = first.getAdapter().getItemCount();
        // Polls at most 500 × 20 ms = 10 s, until all three feed requests have been made.
        for (int i = 0; i < 500 && LocalWeb.requests.size() < 3; i++) {
            Thread.sleep(20);
        }
        // The same count after the answers shows that the background reads did not touch the
        // adapter; the videos appear only once main-thread work runs, as the wait for 2 rows then
        // shows.
        assertEquals(rows, first.getAdapter().getItemCount());
        LocalWeb.waitFor(() -> first.getAdapter().getItemCount() == 2);

        // Rotated: the system rebuilds the screen and its fragment, which loads the same feeds again.
        controller.recreate();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.fl);
        assertTrue(shown instanceof CategorieYoutubeFragment);
        RecyclerView videos = shown.getView().findViewById(R.id.my_recycler_view);
        LocalWeb.waitFor(() -> videos.getAdapter().getItemCount() == 2);
        // Position 0 holds the newest video of the served feed.
        View newest = Views.layOut(videos).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nouvelle vidéo", Views.text(newest, R.id.videotitle));
        newest.findViewById(R.id.thumbnail).performClick();
        Intent live = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveYoutubeActivity.class.getName(), live.getComponent().getClassName());
        // The player gets the embed URL built from that video's id.
        assertEquals("https://www.youtube.com/embed/bbbb2222", live.getStringExtra("urltoLoad"));
    }
}
