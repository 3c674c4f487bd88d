/*
 * Player event bundling an error code with an optional ad item, message and config.
 */
package app.playback.events

import ads.model.AdConfig
import ads.model.AdItem

data class AdError(
    val adItem : AdItem?,
    val code: Int,
    val message: String?,
    val adConfig: AdConfig?,
) : PlayerEvent()
