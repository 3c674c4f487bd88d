/*
 * BandwidthMeterType subtype carrying a single immutable int value.
 */
package values;

public final class IntValue extends BandwidthMeterType {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
