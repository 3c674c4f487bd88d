package ads.identifier;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import app.util5.D_2;
import app.util5.I_2;

import hg.m_2;
import hg.n_2;
import hg.p_2;

/**
 * Advertising id provider for Huawei environment using Huawei sdk method
 *
 * @property context Android context
 */
public final class HmsAdvertisingIdProvider implements AdvertisingIdSource {
    public final Context context;

    public final p_2 advertisingInfo;

    public HmsAdvertisingIdProvider(Context context) {
        this.context = context;
        // fetchAdvertisingInfo is passed as a lambda rather than called in the constructor.
        advertisingInfo = D_2.r(
                () -> {
                    return fetchAdvertisingInfo();
                }
        );
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        AdvertisingIdInfo info = (AdvertisingIdInfo) advertisingInfo.getValue();
        var adIdInfo = info;
        // When no info could be fetched, tracking is reported as limited, the more restrictive
        // answer.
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
     * Any Throwable from the SDK call is caught. A failure is reported through Fi.a and mf.f_2 and
     * yields null, never an exception.
     */
    public final AdvertisingIdInfo fetchAdvertisingInfo() {
        Object outcome;
        try {
            var info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            outcome = new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Throwable e) {
            outcome = I_2.i(e);
        }

        var it = n_2.a(outcome);
        if (it != null) {
            Fi.a.a.getClass();
            mf.f_2.E();
        }
        // A failed outcome becomes null instead of being cast.
        return (AdvertisingIdInfo) (outcome instanceof m_2 ? null : outcome);
    }
}
