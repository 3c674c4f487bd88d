package app.sync

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for as long as the seek-state collection runs, or until the calling job is cancelled.
 */
internal suspend fun ItemListSyncer.refreshCoroutine() {
    observeState()
}

/** The remote list's collection as the coroutine that ConnectionStateCollector launches on the syncer's scope. */
internal class RefreshCoroutine(private val syncer: ItemListSyncer, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncer.refreshCoroutine()
}
