/*
 * Source event with non-null old and new video qualities, unlike VideoDownloadQualityChanged.
 */
package app.playback.events

import media.quality.VideoQuality

data class VideoQualityChanged(
    val oldVideoQuality : VideoQuality, val newVideoQuality : VideoQuality
) : SourceEvent()
