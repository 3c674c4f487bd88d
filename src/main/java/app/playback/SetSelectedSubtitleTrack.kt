package app.playback

import media.subtitles.SubtitleTrack

/**
 * Set currently selected subtitle track
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property subtitleTrack New active track
 */
data class SetSelectedSubtitleTrack(
    override val sourceId: String,
    val subtitleTrack: SubtitleTrack?
) : NamedPlayerEvent()
