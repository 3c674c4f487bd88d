/*
 * Collects the reducer's remote connection state into a ConnectionCollector built with the
 * controller and 0; AdSourceController launches run when it is constructed.
 */
package ads.coroutines

import ads.coroutines.ConnectionCollector as CueEventSurrogateCompanion

class SourcesStarter(private val controller: AdSourceController) {
    suspend fun run() {
        controller.adCore.delegate.getReducer().remoteConnectionState.state.collect(
            CueEventSurrogateCompanion(controller, 0)
        )
    }
}
