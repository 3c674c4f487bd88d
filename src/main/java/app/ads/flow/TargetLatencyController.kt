/*
 * When the live-edge drift tweak is enabled, the constructor launches a loop on its own scope.
 * Once a second, that loop seeks the sink to the timeline's start offset while the timeline
 * reports zero time shift. dispose cancels the scope to stop it.
 */
package app.ads.flow

import bridge.JsBridge
import media.config.PlayerConfig
import session.SessionContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scope.createLogger

class TargetLatencyController(
    context: SessionContext,
    config: PlayerConfig,
    val timeShiftSource: Timeline,
    val latencySink: PlaybackPositionReader,
) : JsBridge {
    val scope = context.createLogger(
        "TargetLatencyHolder"
    )

    init {
        if (config.tweaksConfig.enableLiveEdgeDriftCorrectionForHlsInterstitials)
            scope.launch {
                TargetLatencyStarter(this@TargetLatencyController).start(this)
            }
    }

    /**
     * Runs until the given scope is cancelled; delay throws on cancellation, so the loop ends
     * without waiting out the second.
     */
    suspend fun updateLatencyLoop(scope: CoroutineScope) {
        while (scope.isActive) {
            if (timeShiftSource.timeShift == 0.0)
                latencySink.seek(timeShiftSource.startOffset)

            delay(1000L)
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
