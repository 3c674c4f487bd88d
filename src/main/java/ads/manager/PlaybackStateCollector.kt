package ads.manager

import kotlinx.coroutines.CoroutineScope

/**
 * Collects playback state into an ImaEventHandler in mode 0, and suspends while the flow keeps
 * emitting.
 */
class PlaybackStateCollector(val owner: ImaAdsLoader): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.renderContext.playbackStateFlow.collect(ImaEventHandler(owner, 0))
    }
}
