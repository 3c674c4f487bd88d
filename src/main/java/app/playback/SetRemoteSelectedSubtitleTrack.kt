package app.playback

import media.subtitles.SubtitleTrack

/**
 * Set subtitle track selected by external application
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property subtitleTrack Currently selected track
 */
internal data class SetRemoteSelectedSubtitleTrack(
    override val sourceId: String,
    val subtitleTrack: SubtitleTrack?
) : NamedPlayerEvent()
