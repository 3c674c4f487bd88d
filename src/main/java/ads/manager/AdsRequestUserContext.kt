/*
 * Pairs a scheduled ad item with the epoch-millisecond time its ads request started, which
 * defaults to the moment of construction.
 */
package ads.manager

import ads.player.AdItem

data class AdsRequestUserContext(
    val scheduledAdItem: AdItem,
    val requestStartTime: Long = System.currentTimeMillis()
)
