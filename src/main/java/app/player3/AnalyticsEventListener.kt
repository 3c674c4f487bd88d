package app.player3

import I5.A_2
import I5.z_2
import app.media.aggregator.SynchronizedMediaPeriod
import playback.AnalyticsManager

class AnalyticsEventListener : z_2 {
    var hasCompleted = false
    var isEnabled = false
    var isListening = false
    var adsUrl: Any? = null
    val analyticsManager: Any

    /**
     * This constructor starts enabled with an empty adsUrl. The other one leaves the defaults,
     * false and null.
     */
    constructor(analyticsManager: AnalyticsManager) {
        this.analyticsManager = analyticsManager
        this.isEnabled = true
        this.adsUrl = ""
    }

    constructor(analyticsManager: SynchronizedMediaPeriod) {
        this.analyticsManager = analyticsManager
    }

    /**
     * hasCompleted is set even when not listening. Forwarding only happens while isListening.
     */
    fun markFinished(mediaPeriod: A_2) {
        this.hasCompleted = true
        if (this.isListening) {
            (this.adsUrl as z_2?)?.i(this.analyticsManager as SynchronizedMediaPeriod)
        }
    }

    override fun i(source: A_2) {
        markFinished(source)
    }

    override fun y(mediaPeriod: A_2) {
        this.isEnabled = true
        if (this.isListening) {
            (this.adsUrl as z_2?)?.y(this.analyticsManager as SynchronizedMediaPeriod)
        }
    }
}
