package ads.signal

import app.playback.SetRetryPlaybackAttempt
import app.playback.events.ErrorEvent
import app.playback.events.RetryPlaybackAttempt
import kotlinx.coroutines.runBlocking
import media.extractor.RetryAction
import retry.FallbackDecoderRetry
import retry.NoRetry
import retry.RetryRequest

/**
 * The job of SignalTask.kt (a grab-bag of unrelated jobs, left out) that RetryHandler.c builds
 * (type 0): records the decided retry action, frees the other decoder for a fallback retry, and
 * publishes the attempt to the failing source's state.
 */
class SignalTask(
    var target: Any?,
    var value: Any?,
    var extra: Any?,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val worker = target as RetryHandler
                val action = value as RetryAction
                worker.attempted = worker.attempted + action
                if (action == FallbackDecoderRetry) {
                    runBlocking(block = RetryCoroutine(worker))
                }
                if (action !is NoRetry) {
                    val request = extra as RetryRequest
                    val entry = RetryPlaybackAttempt(request.error as ErrorEvent, action)
                    worker.store.dispatch(SetRetryPlaybackAttempt(request.session.id, entry))
                }
            }
            else -> throw IllegalStateException("ads.signal.SignalTask type $type is not built")
        }
    }
}
