/*
 * Source event holding the complete video quality lists before and after.
 */
package app.playback.events

import media.quality.VideoQuality

data class VideoQualitiesChanged(
    val oldVideoQualities : List<VideoQuality>, val newVideoQualities : List<VideoQuality>
) : SourceEvent()
