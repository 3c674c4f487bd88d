/*
 * Pairs an ad item with a player event source, and exposes that source's adBuffet loader only when
 * the source is a DefaultAdBreak.
 */
package ads;

import app.ads.DefaultAdBreak;
import app.ads.PlayerEventSource;
import app.ads.SuspendLoader;
import ads.player.AdItem;

public final class AdBreakContext {
    public final AdItem source;
    public final PlayerEventSource state;

    public AdBreakContext(AdItem adItem, PlayerEventSource playerEventSource) {
        source = adItem;
        state = playerEventSource;
    }

    /**
     * Returns null whenever state is not a DefaultAdBreak, and also when state is null, because
     * instanceof is false for null.
     */
    public final SuspendLoader getAdBreak() {
        DefaultAdBreak defaultAdBreak = null;
        if (!(state instanceof DefaultAdBreak)) {

        } else {
            defaultAdBreak = (DefaultAdBreak) state;
        }

        SuspendLoader suspendLoader = null;
        if (defaultAdBreak != null) {
            suspendLoader = defaultAdBreak.adBuffet;
        }
        return suspendLoader;
    }
}
