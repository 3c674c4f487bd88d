/*
 * Immutable ReferenceEntry that also keeps a nanosecond timestamp. Each accessor returns its
 * constructor argument unchanged.
 */
package app.draw.timing;

import java.lang.ref.WeakReference;

import metrics.Time;

public final class TimedWeakEntry implements ReferenceEntry {
    public final boolean enabled;
    /**
     * The referent can be collected at any time, so get() on this reference may return null.
     */
    public final WeakReference reference;
    /**
     * Readable only as a public field, because ReferenceEntry has no accessor for it.
     */
    public final long timestampNanos;
    public final Time payload;

    public TimedWeakEntry(boolean enabled, WeakReference reference, long timestampNanos, Time payload){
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
