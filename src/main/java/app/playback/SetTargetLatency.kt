package app.playback

/**
 * Target latency (for low latency streaming) changed
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property targetLatency New target latency.
 */
data class SetTargetLatency(
    override val sourceId: String,
    val targetLatency: Double?
) : NamedPlayerEvent()
