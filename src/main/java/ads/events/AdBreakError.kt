/*
 * Pairs an ad break with an integer error code, and toString prints it as Error(...).
 */
package ads.events

import ads.model2.AdBreakProvider

data class AdBreakError(val adBreak : AdBreakProvider, val errorCode : Int): AdBreakEvent {
    override fun toString(): String = "Error(adBreak=$adBreak, errorCode=$errorCode)"
}
