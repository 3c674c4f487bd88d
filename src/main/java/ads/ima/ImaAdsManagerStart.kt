package ads.ima

import com.google.ads.interactivemedia.v3.api.AdsManager

/**
 * Starts the ads of an IMA ads manager (`ImaAdController.notifyAdBreakReady`, which calls it on
 * the main looper): IMA's public `AdsManager.start()`.
 */
fun startImaAdsManager(manager: AdsManager) {
    manager.start()
}
