package app.playback

import app.media.aggregator.CombinedPeriodId

data class UpdateAvailableVideoQualities(
    val sourceId: String,
    val periodId: CombinedPeriodId,
    val qualities: ArrayList<VideoQuality>
) : NamedPlayerEvent() {
    /**
     * Routes this event to the SourceState published under this source ID.
     */
    override val name: String
        get() = sourceId
}
