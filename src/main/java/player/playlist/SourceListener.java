/*
 * Receives source add, remove and seek notifications; seek notifications also carry the target
 * position.
 */
package player.playlist;

import source.config.ConfigExtension;

public interface SourceListener {

    void onSourceAdded(ConfigExtension mediaSource);
    void onSourceRemoved(ConfigExtension mediaSource);
    void onSourceSeeked(ConfigExtension mediaSource, double seekPosition);
}
