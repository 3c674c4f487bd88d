/*
 * Event replacing one period's audio tracks, each with its available qualities, for a source.
 */
package app.playback

import app.media.aggregator.CombinedPeriodId
import app.track.AudioTrack2
import audio.AudioQuality

data class UpdateAvailableAudio(
    override val sourceId: String,
    val periodId: CombinedPeriodId,
    val tracks: Map<AudioTrack2, List<AudioQuality>>
) : NamedPlayerEvent()
