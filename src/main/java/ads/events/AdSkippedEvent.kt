package ads.events

import ads.model2.PlaylistItem

/** An ad was skipped: the ad event `ads.SequentialAdBreakController` posts on the player's ad session. */
data class AdSkippedEvent(override val ad: PlaylistItem) : AdEvent
