/*
 * Decides once whether the Cast framework can be obtained for the application context, then caches
 * that answer in a static field for later calls.
 */
package app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

public abstract class CastAvailabilityChecker {
    /**
     * Null until the first check. After that every call returns this value, even if the framework
     * would succeed on a later try.
     */
    public static Boolean cachedAvailability;

    public static final boolean isCastAvailable(Context context) {
        Boolean cached = cachedAvailability;
        if (cached != null) {
            return cached;
        }
        Object sharedInstance;
        try {
            sharedInstance = CastContext.getSharedInstance(context.getApplicationContext());
        }
        catch (Throwable throwable) {
            sharedInstance = kotlin.ResultKt.createFailure(throwable);
        }
        // a failure result means the Cast framework could not be set up
        boolean available = !(sharedInstance instanceof kotlin.Result.Failure);
        cachedAvailability = available;
        return available;
    }
}
