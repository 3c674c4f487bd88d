package app.ads;

import app.coroutines.ContinuationImpl;

/**
 * Suspending loader; the continuation carries the caller's resume state.
 */
public interface SuspendLoader {
    Object load(ContinuationImpl continuation);
}
