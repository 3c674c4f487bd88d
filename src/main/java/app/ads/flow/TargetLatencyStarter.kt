/*
 * Runs the controller's latency loop in the given scope and suspends until that loop ends.
 */
package app.ads.flow

import kotlinx.coroutines.CoroutineScope

class TargetLatencyStarter(
    private val controller: TargetLatencyController
) {
    suspend fun start(scope: CoroutineScope) {
        controller.updateLatencyLoop(scope)
    }
}
