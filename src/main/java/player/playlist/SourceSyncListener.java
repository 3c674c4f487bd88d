package player.playlist;

import app.player5.TimelineUtils;
import app.ui.screen.PlaybackWindow;
import app.ui.screen.TimelineListener;

public final class SourceSyncListener implements TimelineListener {

    public final SourceSyncController controller;

    public SourceSyncListener(SourceSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTimelineChanged(PlaybackWindow ref, int timeline) {
        SourceSyncController c = controller;
        String formerId = (String) c.session.getSnapshot().sourceState.state.getValue();
        String newId = ref != null ? TimelineUtils.getSourceId(ref) : null;
        c.onSourceChanged(formerId, newId);
    }
}
