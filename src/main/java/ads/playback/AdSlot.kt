package ads.playback

/** One ad slot of the ad schedule: its index in the schedule and the ad that fills it. */
data class AdSlot(val index: Int, val ad: Any?)
