package bandwidth;

import android.os.SystemClock;

import app.auth.SwitchDispatcher;
import j5.z_2;

import java.util.ArrayDeque;

/**
 * Estimates bitrate as the weight-averaged bitrate of the last 10 samples, weighting each by the
 * square root of its bytes.
 */
public final class WeightedBandwidthEstimator implements BandwidthEstimator {

    public final ArrayDeque samples;
    public final SwitchDispatcher weightWindow;
    public double totalWeight;
    public double weightedBitrateSum;
    public final z_2 clock;

    public WeightedBandwidthEstimator() {
        SwitchDispatcher window = new SwitchDispatcher(5);
        z_2 clock = z_2.a;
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
            // Running sums are updated on every eviction and add, so reading the estimate never
            // walks the deque.
            weightedBitrateSum -= bitrateSample.bitrate * bitrateSample.weight;
            totalWeight -= bitrateSample.weight;
        }

        double weight = Math.sqrt((double) bytes);
        // Uses the same bits-per-second conversion; a zero durationUs throws ArithmeticException.
        long bitrateEstimate = (bytes * 8000000) / durationUs;
        clock.getClass();
        SystemClock.elapsedRealtime();
        samples.add(new BitrateSample(bitrateEstimate, weight));

        weightedBitrateSum += bitrateEstimate * weight;
        totalWeight += weight;
    }

    @Override
    public long getBitrateEstimate() {
        // Long.MIN_VALUE signals no samples; the average is truncated toward zero.
        return samples.isEmpty() ? Long.MIN_VALUE : (long) (weightedBitrateSum / totalWeight);
    }
}
