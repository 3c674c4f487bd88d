/*
 * Player event for one source, carrying a nullable video download quality.
 */
package app.playback

import media.quality.VideoQuality

data class SetVideoDownloadQuality(
    override val sourceId: String,
    val downloadQuality: VideoQuality?
) : NamedPlayerEvent()
