/*
 * Sorts playback event classes into four fixed groups held by one singleton. SOURCE_TYPES holds
 * only ErrorEvent, and LOGGING_TYPES holds Warning and RetryPlaybackAttempt. EVENT_TYPES holds 26
 * track, quality, load, metadata, DRM, period and duration events, and CONFIG_TYPES holds only
 * DownloadFinishedEvent. No class appears in two groups.
 */
package app.logging

import app.playback.events.AudioDownloadQualityChanged
import app.playback.events.AudioQualitiesChanged
import app.playback.events.AudioQualityAdded
import app.playback.events.AudioQualityChanged
import app.playback.events.AudioQualityRemoved
import app.playback.events.AudioTrackAdded
import app.playback.events.AudioTrackChanged
import app.playback.events.AudioTrackRemoved
import app.playback.events.AudioTracksChanged
import app.playback.events.DownloadFinishedEvent
import app.playback.events.DrmDataParsed
import app.playback.events.DurationChange
import app.playback.events.ErrorEvent
import app.playback.events.InfoEvent
import app.playback.events.Load
import app.playback.events.Loaded
import app.playback.events.MetadataParsed
import app.playback.events.PeriodChanged
import app.playback.events.RetryPlaybackAttempt
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackChanged
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import app.playback.events.VideoDownloadQualityAdded
import app.playback.events.VideoDownloadQualityChanged
import app.playback.events.VideoQualitiesChanged
import app.playback.events.VideoQualityAdded
import app.playback.events.VideoQualityChanged
import app.playback.events.VideoQualityRemoved
import app.playback.events.Warning

/**
 * As a data object it is a single instance whose toString is its bare name, and its lists are
 * built once, when the object is first accessed.
 */
internal data object SourceLoggingEventConfig {
    /**
     * Entries are KClass values, so a contains check on this or any other list here matches only
     * the exact class, not a subclass.
     */
    val SOURCE_TYPES = listOf(ErrorEvent::class)

    val LOGGING_TYPES = listOf(
        Warning::class,
        RetryPlaybackAttempt::class
    )

    /**
     * Kept in alphabetical order of class name. An event type belongs to this group only if it is
     * listed here explicitly.
     */
    val EVENT_TYPES = listOf(
        AudioDownloadQualityChanged::class,
        AudioQualitiesChanged::class,
        AudioQualityAdded::class,
        AudioQualityChanged::class,
        AudioQualityRemoved::class,
        AudioTrackAdded::class,
        AudioTrackChanged::class,
        AudioTrackRemoved::class,
        AudioTracksChanged::class,
        DrmDataParsed::class,
        DurationChange::class,
        InfoEvent::class,
        Load::class,
        Loaded::class,
        MetadataParsed::class,
        PeriodChanged::class,
        SubtitleTrackAdded::class,
        SubtitleTrackChanged::class,
        SubtitleTrackRemoved::class,
        SubtitleTracksChanged::class,
        VideoDownloadQualityAdded::class,
        VideoDownloadQualityChanged::class,
        VideoQualitiesChanged::class,
        VideoQualityAdded::class,
        VideoQualityChanged::class,
        VideoQualityRemoved::class
    )

    val CONFIG_TYPES = listOf(DownloadFinishedEvent::class)

}
