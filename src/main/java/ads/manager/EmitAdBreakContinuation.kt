package ads.manager

import com.google.ads.interactivemedia.v3.api.AdEvent as o_2

internal suspend fun emitAdBreakContinuation(
    channels: SlotEntry,
    value: o_2
) {
    // Suspends the caller for as long as emit does; there is no other work here.
    channels.adBreakEvents.emit(value)
}
