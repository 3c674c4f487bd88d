package ads.coroutines

import kotlinx.coroutines.flow.combine

class ItemCollector(private val controller: AdSourceController) {
    suspend fun run() {
        val sourceState = controller.adCore
        val s1 = sourceState.getSourceState().audioTracks.flow
        val s2 = sourceState.getSourceState().audioQualities.flow
        val s3 = sourceState.getSourceState().selectedAudioTracks.flow

        // Waits for all three flows to emit once; later changes in any of them re-emit.
        combine(s1, s2, s3, ResolveCoroutine(4, null))
            .collect(CueEventSurrogateCompanion(controller, 1))
    }
}
