/*
 * Checks the player lifecycle of the local live-stream screen under Robolectric. An activity
 * started with a stream extra must give its player view a player already set to play that stream,
 * and a media pause key must reach that player. On pause the player must be dropped from the view
 * and left idle, and on resume a new player must be built for the same stream. A local web server
 * is started first, so the stream address resolves on this machine.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.e.protailtunisie.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.LocalWeb;

@RunWith(RobolectricTestRunner.class)
public class LiveTunisianActivityTest {
    /**
     * Loopback address, so any fetch the player makes reaches the local server started in setUp.
     */
    private static final String STREAM = "http://127.0.0.1/live/chaine.ts";

    @Before
    public void setUp() throws Exception {
        // The stream address answers from this machine (404), so no player reaches a stream host.
        LocalWeb.start();
    }

    @Test
    public void theScreenPlaysItsChannelWhileShownAndReleasesThePlayerWhenLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTunisianActivity.class)
                .putExtra("urlChannel", STREAM);
        ActivityController<LiveTunisianActivity> controller =
                Robolectric.buildActivity(LiveTunisianActivity.class, intent).setup();
        PlayerView view = controller.get().findViewById(R.id.local_player_view);

        Player player = view.getPlayer();
        assertNotNull(player);
        assertEquals(STREAM, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());

        // A media key goes to the player.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(player.getPlayWhenReady());

        // Leaving the screen releases the player; coming back builds a new one for the same stream.
        controller.pause();
        assertNull(view.getPlayer());
        // The old player stays readable after it leaves the view, and its idle state shows it was
        // stopped, not merely detached.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        controller.resume();
        // A different instance is required, not the old one put back on the view.
        assertNotSame(player, view.getPlayer());
        assertEquals(STREAM, view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        controller.pause().stop().destroy();
        // Idling the main looper runs work posted during destroy before the last check, so a
        // player attached late would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getPlayer());
    }
}
