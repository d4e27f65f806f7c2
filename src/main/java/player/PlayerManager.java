package player;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays one live stream with ExoPlayer in the given PlayerView. Each manager owns its player until
 * release().
 */
public class PlayerManager {
    private final PlayerView localPlayerView;
    private final SimpleExoPlayer player;

    /**
     * Builds a player for the stream at uri, shows it in localPlayerView and starts playing as soon
     * as it is ready. castControlView is not used: the live screen never sets one.
     */
    public static PlayerManager createPlayerManager(PlayerView localPlayerView, PlayerControlView castControlView,
                                                    Context context, Uri uri) {
        PlayerManager playerManager = new PlayerManager(localPlayerView, context);
        playerManager.play(uri);
        return playerManager;
    }

    private PlayerManager(PlayerView localPlayerView, Context context) {
        this.localPlayerView = localPlayerView;
        player = new SimpleExoPlayer.Builder(context).build();
        localPlayerView.setPlayer(player);
    }

    private void play(Uri uri) {
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Lets the player view handle media keys (play, pause, ...). Returns whether it did.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return localPlayerView.dispatchKeyEvent(event);
    }

    /**
     * Stops the stream, detaches the player from the view and frees it.
     */
    public void release() {
        localPlayerView.setPlayer(null);
        player.release();
    }
}
