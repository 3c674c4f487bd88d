/*
 * Event replacing one period's available video qualities for a source.
 */
package app.playback

import app.media.aggregator.CombinedPeriodId
import media.quality.VideoQuality

data class UpdateAvailableVideoQualities(
    override val sourceId: String,
    val periodId: CombinedPeriodId,
    val qualities: ArrayList<VideoQuality>
) : NamedPlayerEvent()
