package ads.manager

import app.playback.events.AdDiscardedEvent
import app.warnings.WarningCode

/**
 * The warning reporter of an ImaAdBreakMonitor (its first text builds it as the merged lambda
 * `A.S0_2(15, monitor)`, which no file holds). MultiStepCollector kind 15, the collector of one
 * ad break's IMA events, calls it as the monitor's `reporter(code, message)`, e.g. for an
 * `adBreakTime` it can't read: the message goes out on the monitor's dispatcher as the player's
 * warning event (a guess: the same event that collector sends for a failed ad break fetch).
 */
class AdBreakWarningReporter(private val monitor: ImaAdBreakMonitor) : (WarningCode, String) -> Unit {
    override fun invoke(code: WarningCode, message: String) {
        monitor.dispatcher.dispatchEvent(AdDiscardedEvent(code, message))
    }
}
