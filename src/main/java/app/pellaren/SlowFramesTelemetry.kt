package app.pellaren

import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks metrics related to slow frames.
 *
 * @property slowFramesCount The total number of slow frames encountered.
 * @property ignoredFramesCount The total number of frames ignored.
 * @property missedFrameCount The total number of missed frames.
 */
data class SlowFramesTelemetry(
    val slowFramesCount: AtomicInteger = AtomicInteger(0),
    val ignoredFramesCount: AtomicInteger = AtomicInteger(0),
    val missedFrameCount: AtomicInteger = AtomicInteger(0)
)
