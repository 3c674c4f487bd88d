package app.playback

import app.media.aggregator.PeriodUid

/**
 * Set active period id
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property periodUid Reference to a period in the timeline
 */
data class SetActivePeriodId(
    override val sourceId: String,
    val periodUid: PeriodUid?
) : NamedPlayerEvent()
