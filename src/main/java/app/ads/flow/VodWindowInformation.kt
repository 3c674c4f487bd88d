/*
 * Carries a VOD window's timing and manifest as a MediaItem, each property read straight from one
 * stored field, with no live-edge or latency values.
 */
package app.ads.flow

/**
 * getTimeOffset's cast accepts only live windows, so a VOD state gives 0.0 there.
 */
data class VodWindowInformation(
    val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    val areStartTimesSynthesized: Boolean,
    override val duration: Long,
    val elapsedRealTimeEpochOffset: Long?,
    val manifest: EventMarker?,
) : MediaItem {
    override val isLive: Boolean get() = areStartTimesSynthesized

    override val source: EventMarker? get() = manifest

    override val startTime: Long get() = localSessionStartTime

    override val endTime: Long? get() = elapsedRealTimeEpochOffset

    override val position: Long get() = sessionStartTime

    override val bufferedPosition: Long get() = windowStartTime
}
