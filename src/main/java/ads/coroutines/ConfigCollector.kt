/*
 * Pairs the remote audio tracks with the DRM state of controller.adCore and passes each pair to a
 * ConnectionCollector built with the controller and 2.
 */
package ads.coroutines

import ads.coroutines.ConnectionCollector as CueEventSurrogateCompanion
import kotlinx.coroutines.flow.combine

class ConfigCollector(private val controller: AdSourceController) {
    suspend fun run() {
        val sourceState = controller.adCore
        val s1 = sourceState.sourceState.remoteAudioTracks.state
        val s2 = sourceState.sourceState.drmState.state

        // combine emits nothing until both flows have emitted, and afterwards emits on each change
        // to either one.
        combine(s1, s2) { tracks, selected -> Pair(tracks, selected) }
            .collect(CueEventSurrogateCompanion(controller, 2))
    }
}
