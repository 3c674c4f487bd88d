package app.player4

import app.perf.UiVisibilityController
import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a coroutine body and forwards every state value back to the controller that emits it.
 */
class SetupCoroutine(
    private val controller: UiVisibilityController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The state flow never completes, so this keeps collecting until the scope is cancelled
        controller.state.collect { value ->
            controller.onStateChanged(value)
        }
    }
}
