/*
 * Parcelable low-latency settings: a target latency plus required catch-up and fallback
 * synchronization configs.
 */
package app.playback.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LowLatencyConfig(
    val targetLatency: Double,
    val catchupConfig: LowLatencySynchronizationConfig,
    val fallbackConfig: LowLatencySynchronizationConfig
) : Parcelable
