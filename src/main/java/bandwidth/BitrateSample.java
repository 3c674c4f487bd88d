package bandwidth;

/**
 * Holds one sample's bitrate in bits per second and its averaging weight. Samples order by
 * bitrate.
 */
public final class BitrateSample implements Comparable<BitrateSample> {

    public final long bitrate;
    public final double weight;

    public BitrateSample(long bitrate, double weight) {
        this.bitrate = bitrate;
        this.weight = weight;
    }

    @Override
    public int compareTo(BitrateSample other) {
        return Long.compare(this.bitrate, other.bitrate);
    }
}
