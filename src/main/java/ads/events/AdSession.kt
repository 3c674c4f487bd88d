package ads.events

import ads.model2.PlaylistItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The ads of one player: the ad now playing, if any, and the stream of ad events (clicks,
 * quartiles, ...) that the trackers read.
 */
class AdSession {
    var activeAd: PlaylistItem? = null
    val events = MutableSharedFlow<AdEvent>(extraBufferCapacity = 64)
}
