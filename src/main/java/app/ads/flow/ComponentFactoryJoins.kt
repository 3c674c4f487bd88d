package app.ads.flow

import android.content.Context
import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.TimeToFirstByteEstimator
import androidx.media3.exoplayer.upstream.experimental.BandwidthEstimator
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter

/** The SDK constructor of media3's experimental bandwidth meter that ComponentFactory.java (id 22) calls, through media3's public builder. */
object ComponentFactoryJoins {
    /** The meter over these per-network-type starting estimates (C.TIME_UNSET keeps media3's own), this time-to-first-byte estimator and this bandwidth estimator. */
    @JvmStatic
    fun experimentalBandwidthMeter(context: Context, initialBitrateEstimates: Map<*, *>, timeToFirstByteEstimator: TimeToFirstByteEstimator, bandwidthEstimator: BandwidthEstimator): ExperimentalBandwidthMeter {
        val builder = ExperimentalBandwidthMeter.Builder(context)
        initialBitrateEstimates.forEach { (type, estimate) -> if (estimate as Long != C.TIME_UNSET) builder.setInitialBitrateEstimate(type as Int, estimate) }
        return builder.setTimeToFirstByteEstimator(timeToFirstByteEstimator).setBandwidthEstimator(bandwidthEstimator).build()
    }
}
