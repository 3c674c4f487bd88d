package media.ads.factory

import app.playback.config.LiveConfig
import app.playback.config.SourceLiveConfig
import app.playback.config.TargetSynchronizationConfig

/**
 * Live settings in force for one source: the source's own live config where it has one, else the
 * player's.
 */
data class PlaybackMetadata(
    val targetLatency: Double?,
    val catchupConfig: TargetSynchronizationConfig,
    val fallbackConfig: TargetSynchronizationConfig,
    val latencyTolerance: Double,
) {
    constructor(liveConfig: LiveConfig, sourceLiveConfig: SourceLiveConfig?) : this(
        sourceLiveConfig?.targetLatency ?: liveConfig.lowLatencyConfig?.targetLatency,
        sourceLiveConfig?.catchupConfig ?: SourceLiveConfig.fastCatchupRate,
        sourceLiveConfig?.fallbackConfig ?: SourceLiveConfig.slowCatchupRate,
        sourceLiveConfig?.minTimeShiftBufferDepth ?: liveConfig.minTimeShiftBufferDepth,
    )
}
