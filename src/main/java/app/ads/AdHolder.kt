/*
 * Pairs an ad with its ProgressObserver and exposes both through plain getters.
 */
package app.ads

import ads.model.Ad

internal data class AdHolder(
    private val ad: Ad,
    private val videoAdPlayerCallback: ProgressObserver,
) {
    fun getAd(): Ad = ad

    fun getVideoAdPlayerCallback(): ProgressObserver =
        videoAdPlayerCallback
}
