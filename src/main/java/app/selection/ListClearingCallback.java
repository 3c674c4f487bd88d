/*
 * Event callback that empties the listener list of a CastSelectionBase. Kind 0 expects a
 * CastStoppedEvent, and every other kind expects a PlaylistTransition.
 */
package app.selection;

import app.playback.events.CastStoppedEvent;
import app.playback.events.Event;
import app.playback.events.EventCallback;
import app.playback.events.PlaylistTransition;

import java.util.ArrayList;

public final class ListClearingCallback implements EventCallback {
    public final int kind;
    public final CastSelectionBase dispatcher;

    public ListClearingCallback(CastSelectionBase eventDispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void onEvent(Event errorEvent) {
        switch (this.kind) {
            case 0:
                {
                    // If the event has another type, this cast throws ClassCastException before
                    // the list is cleared.
                    CastStoppedEvent event = (CastStoppedEvent) errorEvent;
                    ((ArrayList) dispatcher.listeners).clear();
                    return;
                }
            default:
                {
                    PlaylistTransition event = (PlaylistTransition) errorEvent;
                    ((ArrayList) dispatcher.listeners).clear();
                    return;
                }
        }
    }
}
