/*
 * Keeps the session's active source id in step with the player. The constructor registers a
 * SourceSyncListener whose media-item transitions call onSourceChanged, and dispose removes that
 * listener again. onSourceChanged records the new id. It then reports a PlaylistTransition only
 * when the id changed and both ids resolve to sources.
 */
package player.playlist;

import alsania.CastPlayerContract;
import alsania.SourceResolver;

import bridge.JsBridge;
import app.playback.PlayerStore;
import app.playback.SetActiveSourceId;
import app.playback.events.PlaylistTransition;
import app.player5.PlaybackController;

import dispatch.MainHandlerDispatcher;

public final class SourceSyncController implements JsBridge {

    public final PlayerStore session;
    public final PlaybackController player;
    public final MainHandlerDispatcher errorSink;
    public final SourceResolver timelineState;
    public final SourceSyncListener playerListener;

    public SourceSyncController(PlayerStore session, PlaybackController player,
                         MainHandlerDispatcher errorSink, SourceResolver timelineState) {
        this.session = session;
        this.player = player;
        this.errorSink = errorSink;
        this.timelineState = timelineState;

        // Fields are assigned first because the listener reaches session and timelineState through
        // this controller.
        playerListener = new SourceSyncListener(this);
        this.player.addAudioListener(playerListener);
    }

    @Override
    public final void dispose() {
        player.removeAudioListener(playerListener);
    }

    public final void onSourceChanged(String formerId, String newId) {
        if (newId == null) {
            return;
        }

        // The new id is recorded even when it matches the former one or a later lookup fails.
        session.dispatch(new SetActiveSourceId(newId));
        if (formerId == null || formerId.equals(newId)) {
            return;
        }

        CastPlayerContract formerSource = timelineState.findSourceByIdOrNull(formerId);
        if (formerSource == null) {
            return;
        }

        CastPlayerContract newSource = timelineState.findSourceByIdOrNull(newId);
        if (newSource == null) {
            return;
        }

        // Example: former id a and new id b, both found, dispatch PlaylistTransition with a's
        // source and then b's source.
        errorSink.dispatchEvent(new PlaylistTransition(formerSource, newSource));
    }
}
