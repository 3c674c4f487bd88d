/*
 * Source event with old and new download video qualities, both nullable.
 */
package app.playback.events

import media.quality.VideoQuality

data class VideoDownloadQualityChanged(
    val oldVideoQuality : VideoQuality?, val newVideoQuality : VideoQuality?
) : SourceEvent()
