package app.playback

import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.PeriodUid
import app.track.AudioTrack2

data class UpdateAvailableAudio(
    override val sourceId: String,
    val periodId: CombinedPeriodId,
    val tracks: Map<PeriodUid, List<AudioTrack2>>
) : NamedPlayerEvent()
