/*
 * Suspends until one ad item reaches a load state, then acts on the result. A LOADED item is
 * reported to the controller and played. A failed item is dropped, the ads manager is cleared, and
 * content resumes if nothing else is queued.
 */
package ads.manager

import ads.player.AdItem
import ads.player.LoadState
import kotlinx.coroutines.CoroutineScope
import loading.awaitLoadState
import loadstate.isFailed

internal class AdLoadStateJob(private val adItem: AdItem, val owner: ImaAdController): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadState = awaitLoadState(adItem)
        // A state that is neither LOADED nor failed falls through, and the job ends without doing
        // anything.
        when {
            loadState == LoadState.LOADED -> {
                owner.onAdItemLoaded(adItem)
                // onAdItemLoaded runs before playAdItem, and the item is played with false as its
                // second argument.
                owner.playAdItem(adItem, false)
            }
            isFailed(loadState) -> {
                owner.currentAdItem = null
                owner.clearAdsManager()
                if (!owner.hasPendingAdItems()) {
                    owner.contentPlayback.resume()
                }
            }
        }
    }
}
