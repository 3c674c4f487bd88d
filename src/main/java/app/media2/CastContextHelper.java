/*
 * Fetches the shared Cast framework CastContext for a context; the getClass calls act as null
 * checks on input and result.
 */
package app.media2;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

public final class CastContextHelper {
    public static CastContext getCastContext(Context context) {
        context.getClass();
        CastContext sharedInstance = CastContext.getSharedInstance(context);
        sharedInstance.getClass();
        return sharedInstance;
    }
}
