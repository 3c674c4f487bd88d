/*
 * Checks its three arguments and the config's playback config for null, then keeps only the source
 * config and the id registry.
 */
package app.sync;

import media.config.PlayerConfig;
import app.selection.IdRegistry;
import source.config.SourceConfig;

public final class SubtitleSetup {

    public final SourceConfig session;
    public final IdRegistry cueStore;

    public SubtitleSetup(PlayerConfig config, SourceConfig _session, IdRegistry _cueStore) {
        config.getClass();
        _session.getClass();
        _cueStore.getClass();

        session = _session;
        cueStore = _cueStore;

        config.getPlaybackConfig().getClass();
    }
}
