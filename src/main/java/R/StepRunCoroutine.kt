/*
 * Calls the source's optional before hook, then executes the step with the stored context object;
 * no after hook is called here.
 */
package R

import app.actions.StepAction
import kotlinx.coroutines.CoroutineScope

internal class StepRunCoroutine(
    private val source: UiHost,
    private val step: StepAction,
    private val context: Any?,
) {
    suspend fun run(scope: CoroutineScope) {
        source.beforeStep?.invoke()
        step.execute(context)
    }
}
