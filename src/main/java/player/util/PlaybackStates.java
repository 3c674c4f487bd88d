package player.util;

import ads.model2.LabeledItem;

/**
 * The ad source helper that AdLoaderManager and AdPlayerComposite name (the first commit holds no
 * body): the type of an ad source, for their "no ad loader/player registered for ad type ..."
 * messages. It is the source's class name (Bitmovin, Ima, Progressive, Interstitial).
 */
public final class PlaybackStates {
    private PlaybackStates() {
    }

    public static String getSourceType(LabeledItem source) {
        return source.getClass().getSimpleName();
    }
}
