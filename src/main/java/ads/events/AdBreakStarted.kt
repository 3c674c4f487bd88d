/*
 * AdBreakEvent for a started break, printed by toString as Started(adBreak=...).
 */
package ads.events

import ads.model2.AdBreakProvider

data class AdBreakStarted(val adBreak : AdBreakProvider): AdBreakEvent {
    override fun toString(): String = "Started(adBreak=$adBreak)"
}
