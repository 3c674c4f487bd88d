package player.util;

import ads.model2.LabeledItem;
import app.playback2.PlayState;

/**
 * The helpers that the ad side names here (the first commit holds no body): the type of an ad
 * source, for AdLoaderManager's and AdPlayerComposite's "no ad loader/player registered for ad
 * type ..." messages (the source's class name: Bitmovin, Ima, Progressive, Interstitial), and
 * whether the content's playback has started and not ended (PlaybackStateHandler).
 */
public final class PlaybackStates {
    private PlaybackStates() {
    }

    public static String getSourceType(LabeledItem source) {
        return source.getClass().getSimpleName();
    }

    /** Playback under way: playing, about to play, paused or stalled (not Initial, not Finished). */
    public static boolean isActive(PlayState state) {
        return state == PlayState.Play || state == PlayState.Playing || state == PlayState.Paused || state == PlayState.Stalled;
    }
}
