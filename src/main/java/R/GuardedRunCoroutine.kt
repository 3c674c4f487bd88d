/*
 * Runs a step action between the host's optional before and after hooks; the after hook runs on
 * success and also on any throw, which is then rethrown.
 */
package R

import app.actions.StepAction

internal class GuardedRunCoroutine(
    private val hooks: UiHost,
    private val body: StepAction,
) {
    suspend fun run() {
        try {
            hooks.beforeStep?.invoke()
            this.body.execute(this.hooks)
        } catch (e: Throwable) {
            this.hooks.afterStep?.invoke()
            throw e
        }
        this.hooks.afterStep?.invoke()
    }
}
