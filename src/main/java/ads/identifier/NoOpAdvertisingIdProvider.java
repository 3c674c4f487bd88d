/*
 * Reports tracking as not limited and no advertising id, without querying any SDK.
 */
package ads.identifier;

/** No-op advertising id provider */
public final class NoOpAdvertisingIdProvider implements AdvertisingIdSource {

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return false;
    }
    @Override
    public String getAdvertisingId() {
        return null;
    }
}
