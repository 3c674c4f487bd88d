/*
 * Combines the period, the per-key track maps and the per-key audio selections into the active
 * period's items and selection. Each resulting pair goes to a ConnectionCollector built with the
 * controller and 1.
 */
package ads.coroutines

import ads.coroutines.ConnectionCollector as CueEventSurrogateCompanion
import kotlinx.coroutines.flow.combine
import timeline.isSelected

class ItemCollector(private val controller: AdSourceController) {
    suspend fun run() {
        val sourceState = controller.adCore
        val s1 = sourceState.sourceState.durationState.state
        val s2 = sourceState.sourceState.trackState.state
        val s3 = sourceState.sourceState.audioSelectionState.state

        combine(s1, s2, s3) { period, byKey, extras ->
            // The active period's entries; none matching gives no items and no selection.
            val match = byKey.keys.firstOrNull { isSelected(it, period) }
            // The selection is looked up in extras under the same key, so it can be null even when
            // items exist.
            Pair(match?.let { byKey[it] } ?: emptyMap(), match?.let { extras[it] })
        }
            .collect(CueEventSurrogateCompanion(controller, 1))
    }
}
