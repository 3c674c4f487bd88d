package app.core

import androidx.media3.common.C
import androidx.media3.common.Timeline
import app.ads.flow.EventMarker
import app.ads.flow.LiveWindowInformation
import app.ads.flow.MediaItem
import app.ads.flow.VodWindowInformation

/**
 * Builds the stored window information (DvrWindowListener) from a media3 timeline window: a live
 * window gives a LiveWindowInformation, any other a VodWindowInformation. A window without a start
 * time gets start times synthesized from the local clock (flag areStartTimesSynthesized), which
 * the listener then rebases on the stored session time.
 */
object WindowInformationFactory {
    fun create(window: Timeline.Window): MediaItem {
        val synthesized = window.windowStartTimeMs == C.TIME_UNSET
        val windowStartTime = if (synthesized) System.currentTimeMillis() else window.windowStartTimeMs
        val sessionStartTime =
            if (synthesized || window.presentationStartTimeMs == C.TIME_UNSET) windowStartTime
            else window.presentationStartTimeMs
        val epochOffset = window.elapsedRealtimeEpochOffsetMs.takeIf { it != C.TIME_UNSET }
        val manifest = window.manifest?.let { it as? EventMarker ?: WindowManifest(it) }
        if (!window.isLive) {
            return VodWindowInformation(
                windowStartTime, sessionStartTime, sessionStartTime, synthesized,
                window.durationMs, epochOffset, manifest,
            )
        }
        return LiveWindowInformation(
            windowStartTime = windowStartTime,
            sessionStartTime = sessionStartTime,
            localSessionStartTime = sessionStartTime,
            areStartTimesSynthesized = synthesized,
            duration = window.durationMs,
            elapsedRealTimeEpochOffset = epochOffset,
            manifest = manifest,
            suggestedLiveEdgeInWindow = window.defaultPositionMs,
            startPositionInWindow = window.positionInFirstPeriodMs,
            mediaTargetLatency = window.liveConfiguration?.targetOffsetMs?.takeIf { it != C.TIME_UNSET },
        )
    }
}
