package ads.manager

import com.google.ads.interactivemedia.v3.api.AdErrorEvent as n_2

internal suspend fun emitAdRequestContinuation(
    channels: SlotEntry,
    value: n_2
) {
    // Suspends the caller for as long as emit does; there is no other work here.
    channels.adRequestEvents.emit(value)
}
