package app.playback

import app.media.aggregator.CombinedPeriodId

data class UpdateManifestSubtitleTracks(
    val sourceId: String,
    val periodId: CombinedPeriodId,
    val tracks: ArrayList<SubtitleTrack>
) : NamedPlayerEvent() {
    /**
     * Routes this event to the SourceState published under this source ID.
     */
    override val name: String
        get() = sourceId
}
