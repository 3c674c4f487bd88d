package playerevents

import app.playback.events.PlayerEvent

/**
 * The player event sent for each video frame about to be rendered (VideoSizeForwarder): the
 * frame's presentation time in microseconds and its release time in nanoseconds.
 */
class FrameProcessedEvent(
    val presentationTimeUs: Long,
    val releaseTimeNs: Long,
) : PlayerEvent()
