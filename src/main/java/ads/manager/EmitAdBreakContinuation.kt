/*
 * Forwards one IMA ad event into the slot entry's adBreakEvents, the stream that
 * adBreakStartContinuation collects.
 */
package ads.manager

import com.google.ads.interactivemedia.v3.api.AdEvent

internal suspend fun emitAdBreakContinuation(
    channels: SlotEntry,
    value: AdEvent
) {
    channels.adBreakEvents.emit(value)
}
