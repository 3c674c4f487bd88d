/*
 * Player event holding a required ad config and an optional ad break.
 */
package app.playback.events

import ads.model.AdBreak
import ads.model.AdConfig

data class AdManifestLoad(val adConfig: AdConfig, val adBreak : AdBreak?,) : PlayerEvent()
