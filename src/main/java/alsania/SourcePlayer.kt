package alsania

import app.ads.flow.TimeShiftTracker
import source.Source

/**
 * The live-edge and time-shift view of an attached source (its bundle's `liveEdgeProvider`),
 * which the seek handler and the start offset controller call the source's player. Throws when the
 * source is not attached.
 */
internal val Source.player: TimeShiftTracker
    get() = checkNotNull(session) { "The source is not attached to a player" }.liveEdgeProvider

/** The playhead as a time shift in seconds from the live position (negative when behind). */
internal val TimeShiftTracker.playhead: Double get() = playheadSeconds
