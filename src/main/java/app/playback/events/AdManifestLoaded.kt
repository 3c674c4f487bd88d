/*
 * Player event pairing an ad config and optional break with a download time.
 */
package app.playback.events

import ads.model.AdBreak
import ads.model.AdConfig

data class AdManifestLoaded(
    val adConfig: AdConfig, val adBreak : AdBreak?, val downloadTime : Long) : PlayerEvent()
