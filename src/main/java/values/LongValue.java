package values;

/**
 * BandwidthMeterType subtype carrying a single immutable long value.
 */
public final class LongValue extends BandwidthMeterType {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
