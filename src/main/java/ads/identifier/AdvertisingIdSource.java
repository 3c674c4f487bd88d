package ads.identifier;

/**
 * Provide information about user advertising id
 *
 */
public interface AdvertisingIdSource {
    /** Check if user has opted out to ads (has enabled limited tracking) */
    public boolean isLimitAdTrackingEnabled();


    /** Get user's advertising id. Can return null */
    public String getAdvertisingId();
}
