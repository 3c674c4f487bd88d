package app.playback

import media.quality.VideoQuality

/**
 * Currently selected Video quality changed
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property videoQuality Current quality information
 */
data class SetSelectedVideoQuality(
    override val sourceId: String,
    val videoQuality: VideoQuality
) : NamedPlayerEvent()
