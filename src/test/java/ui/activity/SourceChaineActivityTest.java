package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import staticclass.General;
import testsupport.LocalWeb;
import ui.fragment.TunisianChannelFragment;

@RunWith(RobolectricTestRunner.class)
public class SourceChaineActivityTest {

    @Before
    public void setUp() {
        // What HomeScreenActivity sets before the TV tile can be tapped.
        General.channelCategorie = -1;
        General.channelChosen = -1;
        // Robolectric does not create the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static TextView name(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvtitreChaine);
    }

    @Test
    public void aCategoryShowsItsChannelsTheFilterNarrowsThemAndATapOpensThePlayer() throws Exception {
        SourceChaineActivity activity = Robolectric.buildActivity(SourceChaineActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rvSourceChannel);
        assertEquals(8, categories.getAdapter().getItemCount());
        settle();

        // "Tunisie" opens the Tunisian channels, sorted by name, two to a row.
        RecyclerView.ViewHolder tunisie = categories.findViewHolderForAdapterPosition(0);
        assertEquals("Tunisie", ((TextView) tunisie.itemView.findViewById(R.id.btnSourceNews)).getText().toString());
        tunisie.itemView.findViewById(R.id.cvnews).performClick();
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        assertTrue(shown instanceof TunisianChannelFragment);
        RecyclerView grid = shown.getView().findViewById(R.id.rvChaine);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(32, grid.getAdapter().getItemCount());
        assertEquals("Al Insen TNT", name(grid, 0).getText().toString());
        assertEquals("Al Insen TV", name(grid, 1).getText().toString());

        // Typing part of a name, in any case, narrows the grid to the matching channels.
        EditText filtre = shown.getView().findViewById(R.id.etFiltre);
        filtre.setText("M TUN");
        LocalWeb.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("M Tunisia", name(grid, 0).getText().toString());
        assertEquals("M Tunisia TNT", name(grid, 1).getText().toString());
        // These two have no logo: they show the app icon instead.
        ImageView logo = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivLogoChaine);
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // A tap opens the player on that channel's stream and records its place in the whole list.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cvChaine).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTunisianActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://iptv1.example:25461/live/IPTV_USER/IPTV_PASSWORD/5734.ts",
                started.getStringExtra("urlChannel"));
        assertEquals(Integer.valueOf(16), General.channelChosen);

        // Clearing the text brings every channel back.
        filtre.setText("");
        LocalWeb.waitFor(() -> grid.getAdapter().getItemCount() == 32);
    }
}
