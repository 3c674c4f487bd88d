package values;

/**
 * Base of the small fixed value holders of this package.
 */
public abstract class BandwidthMeterType {
}
