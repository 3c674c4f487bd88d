package app.playback

import app.media.aggregator.CombinedPeriodId
import app.track.AudioTrack2
import audio.AudioQuality

/**
 * Currently selected audio track and quality has been updated.
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 */
data class UpdateSelectedAudio(
    override val sourceId: String,
    val periodId: CombinedPeriodId,
    val track: AudioTrack2?,
    val quality: AudioQuality?,
    val isQualityAutoSelected: Boolean
) : NamedPlayerEvent()
