/*
 * Parcelable live playback settings. Every field has a default: no low-latency config, no
 * synchronization entries, an offset of -1.0 and a buffer depth of -40.0.
 */
package app.playback.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveConfig(
    val lowLatencyConfig: LowLatencyConfig? = null,
    val synchronization: List<SynchronizationConfigEntry> = listOf(),
    val liveEdgeOffset: Double = -1.0,
    val minTimeShiftBufferDepth: Double = -40.0,
) : Parcelable
