/*
 * Forwards player media-item transitions to SourceSyncController, passing the previous and new
 * source ids.
 */
package player.playlist;

import app.player5.TimelineUtils;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public final class SourceSyncListener implements Player.Listener {

    public final SourceSyncController controller;

    public SourceSyncListener(SourceSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMediaItemTransition(MediaItem ref, int timeline) {
        SourceSyncController c = controller;
        // The former id is read from the session snapshot before onSourceChanged overwrites it.
        String formerId = (String) c.session.getSnapshot().sourceState.state.getValue();
        // A null media item yields a null id, which onSourceChanged ignores.
        String newId = ref != null ? TimelineUtils.getSourceId(ref) : null;
        c.onSourceChanged(formerId, newId);
    }
}
