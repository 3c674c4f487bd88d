package R

import app.actions.StepAction
import kotlinx.coroutines.CoroutineScope

internal class StepRunCoroutine(
    private val source: BandwidthMeterType,
    private val step: StepAction,
    private val context: CueEventSurrogateCompanion,
) {
    suspend fun run(scope: CoroutineScope) {
        // The optional hook runs before the step, in the caller's coroutine.
        source.beforeStep?.invoke()
        step.execute(context)
    }
}
