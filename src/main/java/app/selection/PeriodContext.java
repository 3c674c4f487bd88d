/*
 * Immutable bundle of a period id with its state store and dispatcher, as taken by
 * ActivePeriodProcessor.
 */
package app.selection;

import app.playback.SourceStateStoreWrapper;

import app.selection.EventDispatcher;

public final class PeriodContext {
    public final String id;
    public final SourceStateStoreWrapper events;
    public final EventDispatcher store;

    public PeriodContext(String id, SourceStateStoreWrapper events, EventDispatcher store) {
        this.id = id;
        this.events = events;
        this.store = store;
    }
}
