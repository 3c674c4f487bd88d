package app.playback

import app.ads.flow.MediaItem

/**
 * Set window information
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property windowInformation New window information
 */
data class SetWindowInformation(
    override val sourceId: String,
    val windowInformation: MediaItem
) : NamedPlayerEvent()
