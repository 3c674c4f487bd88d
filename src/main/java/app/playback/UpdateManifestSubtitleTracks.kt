/*
 * Event replacing one period's manifest subtitle tracks for a source.
 */
package app.playback

import app.media.aggregator.CombinedPeriodId
import media.subtitles.SubtitleTrack

data class UpdateManifestSubtitleTracks(
    override val sourceId: String,
    val periodId: CombinedPeriodId,
    val tracks: ArrayList<SubtitleTrack>
) : NamedPlayerEvent()
