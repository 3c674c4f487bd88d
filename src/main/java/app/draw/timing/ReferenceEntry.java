/*
 * Read-only contract for an enabled flag, a weak reference and a Time payload.
 */
package app.draw.timing;

import java.lang.ref.WeakReference;

import metrics.Time;

public interface ReferenceEntry {
    boolean isEnabled();
    WeakReference getReference();

    Time getPayload();
}
