/*
 * Groups an ad break's session, slot registry and helper services with two mutable progress
 * counters.
 */
package ads.playback

import ads.AdBreakContext
import app.core.ServiceHolder
import app.core.SpanSerializer
import app.shared.MultiRoleHolder
import slots.SlotRegistry

/**
 * Instances are data classes with var fields, so every holder of one reference sees index and
 * playout changes; activeAdIndex starts at -1.
 */
data class PlaylistAdBreakPlaybackState(
    val session: AdBreakContext,
    val slotRegistry: SlotRegistry,
    val failureHandler: MultiRoleHolder,
    val listenerRegistry: ServiceHolder,
    val windowLoader: SpanSerializer,
    var activeAdIndex: Int = -1,
    var accumulatedPlayout: Double = 0.0
)
