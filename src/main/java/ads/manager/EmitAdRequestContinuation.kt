/*
 * Forwards one IMA ad error event into the slot entry's adRequestEvents stream.
 */
package ads.manager

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

internal suspend fun emitAdRequestContinuation(
    channels: SlotEntry,
    value: AdErrorEvent
) {
    channels.adRequestEvents.emit(value)
}
