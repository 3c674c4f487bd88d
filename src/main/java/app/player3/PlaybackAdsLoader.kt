/*
 * Resolves the final ad URL and stores it on the analytics listener. It then schedules that URL as
 * a single IMA pre-roll at time zero.
 */
package app.player3

import ads.model.AdClient
import ads.model.AdItem
import ads.model.AdSource
import app.model2.VideoPlayingInfo
import logging.Logger2

class PlaybackAdsLoader(
    private val adEngine: BitmovinEngine,
    private val adRequest: VideoPlayingInfo
) {
    suspend fun load() {
        // adsURL must be set, or the !! throws, while missing parameters become an empty map.
        val finalUrl = adEngine.adsUrlResolver.fetchAdUrl(
            adRequest.adsURL!!,
            adRequest.adsParameters ?: emptyMap()
        )
        adEngine.analyticsListener.adsUrl = finalUrl

        val vastSource = AdSource(AdClient.Ima, finalUrl, 8.0, 8.0)
        Logger2.log("BitmovinEngine", "PlaybackInfo Ads Url : $finalUrl")

        // Nothing is scheduled when the player or its loaded source is null.
        adEngine.player?.loadedSource?.getPlaybackService()?.scheduleAd(
            AdItem(arrayOf(vastSource), "pre", 0.0)
        )
    }
}
