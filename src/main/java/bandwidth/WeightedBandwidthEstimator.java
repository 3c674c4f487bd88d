/*
 * Estimates bandwidth as the weighted mean bitrate of the last ten samples. Running sums mean the
 * estimate costs a single division, and Long.MIN_VALUE signals that there are no samples.
 */
package bandwidth;

import android.os.SystemClock;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.BandwidthStatistic;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.ArrayDeque;

public final class WeightedBandwidthEstimator implements BandwidthStatistic {

    public final ArrayDeque samples;
    public final SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction weightWindow;
    public double totalWeight;
    public double weightedBitrateSum;
    public final Clock clock;

    public WeightedBandwidthEstimator() {
        // The Media3 eviction function is kept, but the loop below applies its own fixed count of
        // 10 and only calls getClass on it.
        SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction window = SlidingWeightedAverageBandwidthStatistic.getMaxCountEvictionFunction(10);
        Clock clock = Clock.DEFAULT;
        this.samples = new ArrayDeque();
        this.weightWindow = window;
        this.clock = clock;
    }

    @Override
    public void reset() {
        samples.clear();
        weightedBitrateSum = 0.0d;
        totalWeight = 0.0d;
    }

    @Override
    public void addSample(long bytes, long durationUs) {
        // Keeps at most 10 samples.
        while (true) {
            weightWindow.getClass();
            if (samples.size() < 10) break;

            BitrateSample bitrateSample = (BitrateSample) samples.remove();
            // Subtracting the evicted sample's share keeps weightedBitrateSum and totalWeight
            // equal to sums over the deque.
            weightedBitrateSum -= bitrateSample.bitrate * bitrateSample.weight;
            totalWeight -= bitrateSample.weight;
        }

        // Weight is the square root of bytes. For example, 10000 bytes in 40000 us weigh 100 and
        // give a bitrate of 2000000 bits per second.
        double weight = Math.sqrt((double) bytes);
        long bitrateEstimate = (bytes * 8000000) / durationUs;
        clock.getClass();
        SystemClock.elapsedRealtime();
        samples.add(new BitrateSample(bitrateEstimate, weight));

        weightedBitrateSum += bitrateEstimate * weight;
        totalWeight += weight;
    }

    @Override
    public long getBandwidthEstimate() {
        // Dividing the two sums gives the weighted mean. For example, bitrates 1000 and 4000 with
        // weights 1 and 2 give 9000/3 = 3000.
        return samples.isEmpty() ? Long.MIN_VALUE : (long) (weightedBitrateSum / totalWeight);
    }
}
