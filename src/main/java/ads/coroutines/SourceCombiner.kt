package ads.coroutines

import app.ads.flow.FlowForwarder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SourceCombiner(private val controller: SourceController) {
    suspend fun run() {
        val sources = arrayOf<Flow<Any?>>(
            controller.adCore.getSourceState().sourceItems.flow,
            controller.adCore.getSourceState().sourceConfig.flow
        )
        val cueEventCollector = FlowForwarder(10, controller)
        // Waits for both flows to emit once. Their values are discarded: Unit only signals that
        // something changed.
        combine(*sources) { Unit }.collect(cueEventCollector)
    }
}
