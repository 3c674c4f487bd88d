package media.subtitles

import media.model.MediaTrackRole

/**
 * A subtitle track of a source. The last constructor argument is passed as null by every caller.
 */
data class SubtitleTrack(
    val url: String?,
    val mimeType: String?,
    val label: String?,
    val id: String,
    val isDefault: Boolean,
    val language: String?,
    val isForced: Boolean,
    val roles: List<MediaTrackRole>,
    val extra: Any?,
)
