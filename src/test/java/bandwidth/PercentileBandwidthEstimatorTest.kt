package bandwidth

import org.junit.Assert.assertEquals
import org.junit.Test

class PercentileBandwidthEstimatorTest {
    @Test
    fun medianInterpolatesBetweenWeightMidpointsOverTheLastSamples() {
        val estimator = PercentileBandwidthEstimator(0.5, 2)
        assertEquals(Long.MIN_VALUE, estimator.bandwidthEstimate)
        // 1000 bps weighing 2 (sqrt of 4 bytes), then 4000 bps weighing 4: target weight 3 lies
        // between the midpoints 1 and 4.
        estimator.addSample(4, 32_000)
        estimator.addSample(16, 32_000)
        assertEquals(3000L, estimator.bandwidthEstimate)
        // A third sample (2000 bps, weight 8) pushes the first out: midpoints 4 and 10, target 6.
        estimator.addSample(64, 256_000)
        assertEquals(2666L, estimator.bandwidthEstimate)
    }
}
