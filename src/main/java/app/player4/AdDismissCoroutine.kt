package app.player4

import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the playing ad only while its id still equals the requested one.
 */
class AdDismissCoroutine(
    private val owner: PlayerBridge,
    private val adId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No ad is playing, so there is nothing to dismiss.
        val ad = owner.listener.currentAd ?: return
        val pa = ad.id
        // Only dismiss the ad the request was made for
        if (pa != adId) return
        ad.dismiss()
    }

}
