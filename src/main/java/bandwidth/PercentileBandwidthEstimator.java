/*
 * Estimates bandwidth as a weighted percentile of the most recent samples. Each addSample evicts
 * the oldest samples to make room and keeps the new sample both in arrival order and in bitrate
 * order. It then recomputes the estimate at once, so getBandwidthEstimate only returns the cached
 * value. Long.MIN_VALUE means no estimate, as after construction or reset.
 */
package bandwidth;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.upstream.experimental.BandwidthStatistic;

import java.util.ArrayDeque;
import java.util.TreeSet;

public final class PercentileBandwidthEstimator implements BandwidthStatistic {
    public final int maxSamples;
    public final double percentile;
    public final ArrayDeque samples;
    public final TreeSet sortedSamples;
    public long bitrateEstimate;
    public double totalWeight;

    public PercentileBandwidthEstimator(double percentile, int maxSamples) {
        // percentile must lie in [0, 1]; it scales the total weight to the target weight.
        Assertions.checkArgument((((double) 0) <= percentile) && (percentile <= ((double) 1)));
        this.maxSamples = maxSamples;
        this.percentile = percentile;
        this.samples = new ArrayDeque();
        // Ties on bitrate and weight fall back to identity hash, so distinct samples with equal
        // values both stay in the set.
        this.sortedSamples = new TreeSet<BitrateSample>((a, b) -> {
            int c = Long.compare(a.bitrate, b.bitrate);
            if (c == 0) {
                c = Double.compare(a.weight, b.weight);
            }
            return c != 0 ? c : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
        });
        this.bitrateEstimate = Long.MIN_VALUE;
    }

    @Override
    public final void reset() {
        samples.clear();
        sortedSamples.clear();
        totalWeight = (double) 0;
        bitrateEstimate = Long.MIN_VALUE;
    }

    @Override
    public final void addSample(long bytes, long durationUs) {
        while (samples.size() >= maxSamples) {
            BitrateSample removed = (BitrateSample) samples.remove();
            sortedSamples.remove(removed);
            totalWeight = totalWeight - removed.weight;
        }
        // Weight is the square root of the byte count, and bitrate is bits per second. For
        // example, 250000 bytes over 1000000 us weigh 500 and give 2000000.
        double weight = Math.sqrt(bytes);
        long bitrate = (bytes * 8000000) / durationUs;
        BitrateSample sample = new BitrateSample(bitrate, weight);
        samples.add(sample);
        sortedSamples.add(sample);
        totalWeight = totalWeight + weight;

        long estimate = Long.MIN_VALUE;
        if (!samples.isEmpty()) {
            double targetWeight = totalWeight * percentile;
            double cumulative = (double) 0;
            double prevCumulative = (double) 0;
            long prevBitrate = 0;

            // Walks the samples in sorted order and interpolates between the weight midpoints
            // of the two samples around the target weight.
            for (Object item : sortedSamples) {
                BitrateSample s = (BitrateSample) item;
                double halfWeight = s.weight / (double) 2;
                cumulative = cumulative + halfWeight;

                // Each sample's midpoint lies half its weight past the running total. For example,
                // weights 2 and 2 with bitrates 1000 and 3000 at percentile 0.5 give target 2 and
                // midpoints 1 and 3, so the estimate is 1000 + (2-1)*2000/(3-1) = 2000.
                if (cumulative >= targetWeight) {
                    long bitrateHere = s.bitrate;
                    // A prevBitrate of 0, as for the first sample, takes this sample's bitrate as
                    // is.
                    if (prevBitrate == 0) {
                        prevBitrate = bitrateHere;
                    } else {
                        prevBitrate = (long) ((targetWeight - prevCumulative) * (bitrateHere - prevBitrate) / (cumulative - prevCumulative)) + prevBitrate;
                    }
                    break;
                }
                prevBitrate = s.bitrate;
                prevCumulative = cumulative;
                cumulative = cumulative + halfWeight;
            }
            // If the target is never reached, the last bitrate is used. Percentile 1 always ends
            // this way, because the last midpoint falls half a weight short of the total.
            estimate = prevBitrate;
        }
        bitrateEstimate = estimate;
    }

    @Override
    public final long getBandwidthEstimate() {
        return bitrateEstimate;
    }
}
