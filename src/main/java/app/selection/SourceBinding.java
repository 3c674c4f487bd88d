/*
 * Links a source id and its state store to a track publisher. Construction registers a
 * TrackSelectionListener of kind 0 on the player, and dispose removes that same listener.
 */
package app.selection;

import app.playback.SourceStateStoreWrapper;
import app.player5.PlaybackController;

import bridge.JsBridge;

public final class SourceBinding implements JsBridge {
    public final String id;
    public final SourceStateStoreWrapper events;
    public final TrackPublisher listener;
    public final PlaybackController player;
    public final TrackSelectionListener callback;

    public SourceBinding(String id, SourceStateStoreWrapper events, TrackPublisher listener,
                         PlaybackController player) {
        this.id = id;
        this.events = events;
        this.listener = listener;
        this.player = player;
        // The listener receives this binding, so it can reach the id, the store and the publisher
        // through the public fields.
        this.callback = new TrackSelectionListener(this, 0);
        player.addVideoListener(this.callback);
    }

    @Override
    public final void dispose() {
        this.player.removeVideoListener(this.callback);
    }
}
