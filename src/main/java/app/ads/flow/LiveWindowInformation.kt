/*
 * Carries a live window's timing, manifest and live-edge values, serving each MediaItem property
 * straight from one stored field; getTimeOffset reads it as the content state.
 */
package app.ads.flow

data class LiveWindowInformation(
    val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    val areStartTimesSynthesized: Boolean,
    override val duration: Long,
    val elapsedRealTimeEpochOffset: Long?,
    val manifest: EventMarker?,
    val suggestedLiveEdgeInWindow: Long,
    val startPositionInWindow: Long,
    val mediaTargetLatency: Long?,
) : MediaItem {
    override val isLive: Boolean get() = areStartTimesSynthesized

    override val source: EventMarker? get() = manifest

    override val startTime: Long get() = localSessionStartTime

    override val endTime: Long? get() = elapsedRealTimeEpochOffset

    override val position: Long get() = sessionStartTime

    /**
     * Because this returns windowStartTime, getTimeOffset's non-HLS result is always zero.
     */
    override val bufferedPosition: Long get() = windowStartTime
}
