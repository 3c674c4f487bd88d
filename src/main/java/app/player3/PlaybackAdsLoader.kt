package app.player3

import F6.f_2
import F6.h_2
import F6.j
import app.model2.VideoPlayingInfo
import logging.Logger2

class PlaybackAdsLoader(
    private val adEngine: BitmovinEngine,
    private val adRequest: VideoPlayingInfo
) {
    suspend fun load() {
        // Throws if adsUrl is null. Missing parameters become an empty map.
        val finalUrl = adEngine.adUrlResolver.fetchAdUrl(
            adRequest.adsUrl!!,
            adRequest.adsParameters ?: emptyMap()
        )
        adEngine.analyticsListener.adsUrl = finalUrl

        val vastSource = h_2(j.Ima, finalUrl, 8.0, 8.0)
        Logger2.log("BitmovinEngine", "PlaybackInfo Ads Url : $finalUrl")

        // Nothing is scheduled when playerImpl or bufferState is null.
        adEngine.playerImpl?.bufferState?.f(
            f_2(arrayOf(vastSource), "pre", 0.0)
        )
    }
}
