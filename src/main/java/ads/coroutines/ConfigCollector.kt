package ads.coroutines

import app.ads.flow.ConfigLambda
import ads.coroutines.ConnectionCollector as CueEventSurrogateCompanion
import kotlinx.coroutines.flow.combine

class ConfigCollector(private val controller: AdSourceController) {
    suspend fun run() {
        val sourceState = controller.adCore
        val s1 = sourceState.getSourceState().audioTrackSelections.flow
        val s2 = sourceState.getSourceState().audioQualitySelections.flow

        // combine emits nothing until both selection flows have produced a value; after that, any
        // change in either one re-emits.
        combine(s1, s2, ConfigLambda(3, null, 1))
            .collect(CueEventSurrogateCompanion(controller, 2))
    }
}
