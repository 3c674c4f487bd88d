package app.playback.events

import media.quality.VideoQuality

/**
 * A video quality that became available for download (SourceLoggingEventConfig lists it beside
 * VideoDownloadQualityChanged). Shaped like VideoQualityAdded.
 */
data class VideoDownloadQualityAdded(
    val videoQuality: VideoQuality
) : SourceEvent()
