package ads.events

import ads.model2.PlaylistItem

/**
 * An event about one ad.
 */
interface AdEvent {
    val ad: PlaylistItem
}
