package app.adevents

import ads.events.AdBreakEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The stream of ad break events (started, finished, error) of one player, which the break
 * tracker (`tracking.continuations.AdBreakTracker`) reads as its `flowHolder`.
 */
class AdEventSource {
    val flowHolder = MutableSharedFlow<AdBreakEvent>(extraBufferCapacity = 64)
}
