/*
 * Immutable pair of an advertising id and a flag telling whether ad tracking is limited.
 */
package ads.identifier;

public final class AdvertisingIdInfo {
    public final String advertisingId;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
