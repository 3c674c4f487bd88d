package app.selection;

import app.playback.SourceStateStoreWrapper;

import dispatch.PlayerEventDispatcher;

/**
 * Immutable bundle of the id, the source state store and the event dispatcher for one period.
 */
public final class PeriodContext {
    public final String id;
    public final SourceStateStoreWrapper events;
    public final PlayerEventDispatcher store;

    public PeriodContext(String id, SourceStateStoreWrapper events, PlayerEventDispatcher store) {
        this.id = id;
        this.events = events;
        this.store = store;
    }
}
