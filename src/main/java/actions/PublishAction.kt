package actions

import app.playback.PlayerStore
import app.sync.SubtitleDataLoader
import app.sync.fetchItemCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import subtitles.CueListener

/**
 * The collector of the player's active source id that app/sync/PublishCoroutine hands to the
 * store (kind 3, the only kind any file builds): on each new id the subtitle data loader's job for
 * the previous source is cancelled and a new one, on the loader's scope, follows the new source's
 * selected subtitle track (app/sync/FetchItemCoroutine). With no active source no job runs.
 */
class PublishAction(
    private val host: SubtitleDataLoader,
    private val container: PlayerStore,
    private val listener: CueListener,
    private val kind: Int,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        when (kind) {
            3 -> {
                host.job?.cancel()
                host.job = value?.let { sourceId ->
                    host.scope.launch { fetchItemCoroutine(container, sourceId, host, listener) }
                }
            }
            else -> throw IllegalStateException("PublishAction kind $kind is not built yet")
        }
    }
}
