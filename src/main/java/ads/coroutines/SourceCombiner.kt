/*
 * Works as a suspend lambda on a CoroutineScope. Invoking it combines two state flows of
 * controller.pipeline and calls source.invalidateSelections on each combined emission.
 */
package ads.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SourceCombiner(private val controller: AnalyticsSession, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The source's preferred audio quality and preferred audio track.
        val sources = arrayOf<Flow<Any?>>(
            controller.pipeline.sourceState.adState.state,
            controller.pipeline.sourceState.chapterState.state
        )
        // The combined value is discarded because only the change matters; nothing fires until
        // both flows have emitted.
        combine(*sources) { Unit }.collect { controller.source.invalidateSelections() }
    }
}
