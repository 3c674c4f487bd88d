package alsania

import app.lifecycle.JsBridge
import app.playback.PlayerStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A controller to keep the last known start time shift of the active source
 * and to re-apply it while its live window changes
 */
internal class LocalStartOffsetController(
    val store: PlayerStore,
    val resolver: SourceResolver,
    val holder: PlaybackRequestHolder,
    scope: CoroutineScope
) : JsBridge {
    /**
     * Observation starts at construction. Cancelling this job in dispose also ends the per-source
     * observation it runs.
     */
    private val bootstrapJob = scope.launch {
        SessionStartAction(this@LocalStartOffsetController).run()
    }

    override fun dispose() {
        bootstrapJob.cancel()
    }
}
