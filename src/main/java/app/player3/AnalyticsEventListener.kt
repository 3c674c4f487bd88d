/*
 * A media period callback that records the finished and prepared states in its flags. While
 * isListening is true, it also forwards both events to the callback held in adsUrl, and passes
 * analyticsManager instead of the source.
 */
package app.player3

import androidx.media3.exoplayer.source.MediaPeriod
import app.di.ActionHistory
import app.media.aggregator.SynchronizedMediaPeriod

class AnalyticsEventListener : MediaPeriod.Callback {
    var hasCompleted = false
    var isEnabled = false
    var isListening = false
    /**
     * Forwarding casts this to MediaPeriod.Callback, so it must hold one, or null, whenever
     * isListening is true.
     */
    var adsUrl: Any? = null
    val analyticsManager: Any

    constructor(analyticsManager: ActionHistory) {
        this.analyticsManager = analyticsManager
        this.isEnabled = true
        this.adsUrl = ""
    }

    constructor(analyticsManager: SynchronizedMediaPeriod) {
        this.analyticsManager = analyticsManager
    }

    fun markFinished(mediaPeriod: MediaPeriod) {
        this.hasCompleted = true
        // Forwarding needs analyticsManager to be a SynchronizedMediaPeriod, which only the second
        // constructor sets.
        if (this.isListening) {
            (this.adsUrl as MediaPeriod.Callback?)?.onContinueLoadingRequested(this.analyticsManager as SynchronizedMediaPeriod)
        }
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        markFinished(source)
    }

    override fun onPrepared(mediaPeriod: MediaPeriod) {
        this.isEnabled = true
        if (this.isListening) {
            (this.adsUrl as MediaPeriod.Callback?)?.onPrepared(this.analyticsManager as SynchronizedMediaPeriod)
        }
    }
}
