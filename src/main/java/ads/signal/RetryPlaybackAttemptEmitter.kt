package ads.signal

import app.playback.SourceStateStoreWrapper
import app.playback.events.RetryPlaybackAttempt
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * Sends each retry playback attempt that the source's store records (SetRetryPlaybackAttempt,
 * kept in the source state's viewportState) as a [RetryPlaybackAttempt] event on the source's
 * dispatcher; FlowForwarder kind 9 stands for its collector. Built by ServiceFactory kind 9.
 */
class RetryPlaybackAttemptEmitter(
    contextHolder: CoroutineContextHolder,
    val store: SourceStateStoreWrapper,
    val events: PlayerEventDispatcher,
) : JsBridge {
    val scope = contextHolder.createLogger("RetryPlaybackAttemptEmitter")

    init {
        scope.launch {
            store.sourceState.viewportState.state.filterNotNull().collect {
                events.dispatchEvent(it as RetryPlaybackAttempt)
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
