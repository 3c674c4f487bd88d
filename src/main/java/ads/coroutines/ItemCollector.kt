package ads.coroutines

import ads.coroutines.ConnectionCollector as CueEventSurrogateCompanion
import kotlinx.coroutines.flow.combine

class ItemCollector(private val controller: AdSourceController) {
    suspend fun run() {
        val sourceState = controller.adCore
        val s1 = sourceState.sourceState.durationState.state
        val s2 = sourceState.sourceState.trackState.state
        val s3 = sourceState.sourceState.audioSelectionState.state

        // Waits for all three flows to emit once; later changes in any of them re-emit.
        combine(s1, s2, s3, ResolveCoroutine(4, null))
            .collect(CueEventSurrogateCompanion(controller, 1))
    }
}
