/*
 * For a known source id, combines play state, liveness, playback state, live window and one-second
 * ticks, and feeds each combination to PositionUpdateAction until it returns false.
 */
package alsania

import app.ads.flow.LiveWindowInformation
import app.playback.PlaybackState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

internal class SourceLoadAction(
    private val owner: LocalStartOffsetController
) {
    suspend fun run(id: String?) {
        // A null or unknown id ends the run immediately, so nothing is observed.
        val source = id?.let(owner.context::findSourceByIdOrNull) ?: return
        val store = owner.source
        // Only LiveWindowInformation content states pass through, so combine emits nothing until
        // one arrives.
        val liveWindow = store.createSession(PlaybackState::class, id)
            .contentState
            .state
            .map { it as? LiveWindowInformation }
            .filterNotNull()
        val positionUpdate = PositionUpdateAction(owner, source)
        combine(
            store.getSnapshot().phaseState.state,
            store.createSession(PlaybackState::class, id).contentState.state.map { it is LiveWindowInformation },
            store.getSnapshot().playback.state,
            liveWindow,
            periodicTicks
        ) { playState, isLive, playback, window, _ ->
            positionUpdate.run(playState, isLive, playback as app.playback2.PlaybackState, window)
        }
            // keep observing until the held position is no longer needed
            .takeWhile { it }
            .collect {}
    }
}
