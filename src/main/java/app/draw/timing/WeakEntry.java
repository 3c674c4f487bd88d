/*
 * Immutable ReferenceEntry with no timestamp of its own. Its accessors return the constructor
 * arguments as given.
 */
package app.draw.timing;

import java.lang.ref.WeakReference;

import metrics.Time;

public final class WeakEntry implements ReferenceEntry {
    public final boolean enabled;
    /**
     * Held weakly, so callers must expect get() to return null once the referent is collected.
     */
    public final WeakReference reference;
    public final Time payload;

    public WeakEntry(boolean enabled, WeakReference reference, Time payload){
        this.enabled = enabled;
        this.reference = reference;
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
