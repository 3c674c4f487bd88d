/*
 * Immutable ReferenceEntry with the same four fields and accessor behaviour as TimedWeakEntry,
 * including a timestamp that no interface method returns.
 */
package app.draw.timing;

import java.lang.ref.WeakReference;

import metrics.Time;

public final class WeakTimedRecord implements ReferenceEntry {
    public final boolean enabled;
    /**
     * Weakly held, so get() returns null after the referent is collected.
     */
    public final WeakReference reference;
    public final long timestampNanos;
    public final Time payload;

    public WeakTimedRecord(boolean enabled, WeakReference reference, long timestampNanos, Time payload){
        this.enabled = enabled;
        this.reference = reference;
        this.timestampNanos = timestampNanos;
        this.payload = payload;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final WeakReference getReference() {
        return reference;
    }

    @Override
    public final Time getPayload() {
        return payload;
    }
}
