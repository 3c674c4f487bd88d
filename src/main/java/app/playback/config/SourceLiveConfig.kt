/*
 * Parcelable per-source live settings. Only targetLatency may be null.
 */
package app.playback.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceLiveConfig(
    val targetLatency: Double?,
    val catchupConfig: TargetSynchronizationConfig,
    val fallbackConfig: TargetSynchronizationConfig,
    val minTimeShiftBufferDepth: Double
) : Parcelable {
    companion object {
        /**
         * Shared presets with rates 1.2 and 0.95, one above 1 and one below it.
         */
        val fastCatchupRate = TargetSynchronizationConfig(1.2f)
        val slowCatchupRate = TargetSynchronizationConfig(0.95f)
    }
}
