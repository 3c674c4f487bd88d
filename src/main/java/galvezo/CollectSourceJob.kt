package galvezo

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The job InterstitialsProcessingService launches in its scope when HLS interstitials are on (its
 * only caller). No file says what it collects into the service's items, so it collects nothing.
 */
class CollectSourceJob(
    private val service: InterstitialsProcessingService,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = Unit
}
