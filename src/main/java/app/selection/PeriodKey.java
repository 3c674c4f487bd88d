package app.selection;

import app.playback.SourceStateStoreWrapper;

/**
 * Immutable pairing of a period id with its source state store.
 */
public final class PeriodKey {
    public final String periodId;
    public final SourceStateStoreWrapper events;

    public PeriodKey(String periodId, SourceStateStoreWrapper events) {
        this.periodId = periodId;
        this.events = events;
    }
}
