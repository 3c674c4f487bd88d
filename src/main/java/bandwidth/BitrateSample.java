package bandwidth;

/**
 * Holds one sample's bitrate in bits per second and its averaging weight.
 */
public final class BitrateSample {

    public final long bitrate;
    public final double weight;

    public BitrateSample(long bitrate, double weight) {
        this.bitrate = bitrate;
        this.weight = weight;
    }
}
