/*
 * Source event carrying one non-null video quality that was removed.
 */
package app.playback.events

import media.quality.VideoQuality

data class VideoQualityRemoved(
    val videoQuality: VideoQuality
) : SourceEvent()
