/*
 * Handles values for a StateSyncer according to kind: kind 0 takes connection states and switches
 * which track collection runs, kind 1 takes tracks from the collection started on disconnect, and
 * other kinds take tracks from the one started on connect. Track values are compared with the
 * syncer's stored tracks before change events are posted.
 */
package app.sync

import connection.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import media.subtitles.SubtitleTrack

class ItemFlowCollector(
    private val owner: StateSyncer,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                when (value as ConnectionState) {
                    ConnectionState.Connecting -> Unit
                    // Connected cancels the disconnected-side job before starting observeEvents,
                    // and Disconnected does the reverse, so the two track collections take turns
                    // with the connection state.
                    ConnectionState.Connected -> {
                        owner.eventJob?.cancel()
                        owner.stateJob = owner.scope.launch { owner.observeEvents() }
                    }
                    ConnectionState.Disconnected -> {
                        owner.stateJob?.cancel()
                        owner.eventJob = owner.scope.launch { owner.observeItems() }
                    }
                    ConnectionState.Disconnecting -> Unit
                }
            }
            // Kind 1 resets the selector only when the track differs from the last one seen here.
            // Stored values stay unfiltered; only the reported pair maps forced tracks to null.
            1 -> {
                val item = value as SubtitleTrack?
                if (item != owner.lastItem) {
                    owner.preferences.setParameters(owner.preferences.buildUponParameters())
                }
                // Forced tracks are reported as no track.
                val current = owner.currentItem
                // For example, a stored forced English track and an incoming non-forced French
                // track post (null, French).
                owner.postItemChange(
                    if (current == null || current.isForced) null else current,
                    if (item != null && !item.isForced) item else null
                )
                owner.currentItem = item
                owner.lastItem = item
            }
            else -> {
                // Other kinds post the previous and new tracks as they are, forced ones included,
                // and leave lastItem and the selector untouched.
                val item = value as SubtitleTrack?
                owner.postItemChange(owner.currentItem, item)
                owner.currentItem = item
            }
        }
    }
}
