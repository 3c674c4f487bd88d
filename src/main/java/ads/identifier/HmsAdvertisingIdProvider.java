/*
 * Supplies the advertising id and the limit-ad-tracking flag from the Huawei ads identifier SDK.
 * Both getters read one lazily computed AdvertisingIdInfo. The SDK is therefore queried on the
 * first getter call only, and every later call reuses that result, including the null left by a
 * failed fetch.
 */
package ads.identifier;

import android.content.Context;

import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Advertising id provider for Huawei environment using Huawei sdk method
 *
 * @property context Android context
 */
public final class HmsAdvertisingIdProvider implements AdvertisingIdSource {
    public final Context context;

    public final Lazy<AdvertisingIdInfo> advertisingInfo;

    public HmsAdvertisingIdProvider(Context context) {
        this.context = context;
        // The lambda defers the SDK call until a getter first needs the info.
        advertisingInfo = LazyKt.lazy(
                () -> {
                    return fetchAdvertisingInfo();
                }
        );
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        AdvertisingIdInfo info = (AdvertisingIdInfo) advertisingInfo.getValue();
        var adIdInfo = info;
        // A failed fetch leaves no info, and tracking is then reported as limited.
        return adIdInfo != null ? adIdInfo.limitAdTracking : true;
    }

    @Override
    public String getAdvertisingId() {
        AdvertisingIdInfo info = (AdvertisingIdInfo) advertisingInfo.getValue();
        var adIdInfo = info;
        // Null when the fetch failed.
        return adIdInfo != null ? adIdInfo.advertisingId : null;
    }

    /**
     * Any Throwable from the SDK call is caught. A failure is logged and
     * yields null, never an exception.
     */
    public final AdvertisingIdInfo fetchAdvertisingInfo() {
        Object outcome;
        try {
            var info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            outcome = new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Throwable e) {
            outcome = e;
        }

        // The outcome holds either the info or the caught Throwable; only the Throwable is logged
        // and turned into null.
        var it = outcome instanceof Throwable ? (Throwable) outcome : null;
        if (it != null) {
            Log.e("HmsAdvertisingIdProvider", "Advertising id could not be fetched", it);
        }
        return (AdvertisingIdInfo) (outcome instanceof Throwable ? null : outcome);
    }
}
