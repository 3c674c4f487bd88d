/*
 * AdBreakEvent for a finished break, and toString shortens its prefix to Finished.
 */
package ads.events

import ads.model2.AdBreakProvider

data class AdBreakFinished(val adBreak : AdBreakProvider) : AdBreakEvent {
    override fun toString(): String = "Finished(adBreak=$adBreak)"
}
