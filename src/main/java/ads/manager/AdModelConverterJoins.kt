package ads.manager

import ads.model.Ad
import ads.player.AdItem
import source.config.SourceConfig

/*
 * AdModelConverter reads AdItem.java's members under other names; these are those names on the
 * fields that hold them.
 */

/** The ad now playing in the item's break (AdItem.adMetadata, ImaAdControllerJoins' activeAd). */
var AdItem.currentAd: Ad?
    get() = adMetadata
    set(value) {
        adMetadata = value
    }

/** The source config of the item's ad media (AdItem.adError, set by AdEventForwarder.onSourceChange). */
val AdItem.sourceConfig: SourceConfig?
    get() = adError
