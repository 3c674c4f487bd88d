/*
 * Pairs a source id with its state store. The constructor's periodId argument becomes sourceId.
 */
package app.selection;

import app.playback.SourceStateStoreWrapper;

public final class PeriodKey {
    public final String sourceId;
    public final SourceStateStoreWrapper store;

    public PeriodKey(String periodId, SourceStateStoreWrapper events) {
        this.sourceId = periodId;
        this.store = events;
    }
}
