package app.sync

/**
 * Suspends for as long as the seek-state collection runs, or until the calling job is cancelled.
 */
internal suspend fun ItemListSyncer.refreshCoroutine() {
    observeState()
}
