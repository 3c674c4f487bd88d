/*
 * Declares two fixed lists of playback event classes and two string helpers for building
 * JavaScript or URL text. The lists hold only KClass references, in declaration order. Many
 * imports are renamed with as, so an entry's alias can differ from the class it names, and the
 * import list shows what each entry is. quote escapes backslashes before single quotes so that the
 * backslashes added for quotes are not doubled again: it's becomes 'it\'s' and a\' becomes
 * 'a\\\''. encodeSegment percent-encodes with Uri.encode and then replaces the dots that
 * Uri.encode leaves alone, so "a.b c" becomes a%2Eb%20c.
 */
package app.player4

import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.AdClicked as AdClickedEvent
import app.playback.events.AdError as AdError2
import app.playback.events.AdFinishedEvent
import app.playback.events.AdStarted as AdStartedEvent
import app.playback.events.AudioChanged as AudioChangedEvent
import app.playback.events.AudioDownloadQualityChanged
import app.playback.events.AudioQualityChanged
import app.playback.events.AudioRemoved
import app.playback.events.AudioTrackAdded
import app.playback.events.AudioTrackChanged
import app.playback.events.AudioTrackRemoved
import app.playback.events.StallStarted as BufferingEvent
import app.playback.events.CastPlaybackFinishedEvent
import app.playback.events.CastPlayingEvent
import app.playback.events.CastStartEvent
import app.playback.events.StallEnded as ContinueEvent
import app.playback.events.CueEnter
import app.playback.events.CueExit
import app.playback.events.DurationChange
import app.playback.events.DvrWindowExceededEvent
import app.playback.events.Error
import app.playback.events.ErrorEvent
import app.playback.events.FullscreenEnabledEvent
import app.playback.events.FullscreenExitEvent
import app.playback.events.InactiveEvent as ItemDeactivated
import app.playback.events.Load
import app.playback.events.Loaded
import app.playback.events.Metadata as MetadataEvent
import app.playback.events.MutedEvent
import app.playback.events.DownloadFinishedEvent as NetworkEvent
import app.playback.events.PauseEvent
import app.playback.events.PictureInPictureAvailabilityChangedEvent
import app.playback.events.PictureInPictureEntered as PictureInPictureEnteredEvent
import app.playback.events.PlayEvent
import app.playback.events.PlaybackFinishedEvent as PlaybackStoppedEvent
import app.playback.events.PictureInPictureExitedEvent as PlaylistEndedEvent
import app.playback.events.PlaylistTransition
import app.playback.events.PlayingEvent
import app.playback.events.Ready as ReadyEvent
import app.playback.events.ResetAction
import app.playback.events.Seeked as SeekEndedEvent
import app.playback.events.Seek
import app.playback.events.Seek as SeekStartedEvent
import app.playback.events.SetSpeedAction
import app.playback.events.VideoPlaybackQualityChanged as SpeedChangedEvent
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleChanged
import app.playback.events.SubtitleTracksChanged as SubtitleEnabledEvent
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackChanged
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.TimeChangedEvent
import app.playback.events.TimeShiftedEvent as TimeShiftEndedEvent
import app.playback.events.TimeShiftEvent
import app.playback.events.TimeShiftedEvent
import app.playback.events.CastTimeUpdatedEvent as TimeUpdateEvent
import app.playback.events.AudioTracksChanged as TrackSwitchEvent
import app.playback.events.AudioAdded as VideoAddedEvent
import app.playback.events.VideoDownloadQualityChanged
import app.playback.events.VideoQualityAdded
import app.playback.events.VideoQualityChanged
import app.playback.events.VideoQualityRemoved
import app.playback.events.Warning as WarningEvent
import android.net.Uri

/**
 * Seek is imported both under its own name and as SeekStartedEvent, and TimeShiftedEvent both
 * directly and as TimeShiftEndedEvent, so each of those two classes appears twice in this list. A
 * lookup by position finds the first occurrence, and any iteration visits them twice. Entries such
 * as BufferingEvent, ContinueEvent and VideoAddedEvent are aliases of StallStarted, StallEnded and
 * AudioAdded.
 */
val stateTypes = listOf(
    PlayEvent::class,
    SetSpeedAction::class,
    ReadyEvent::class,
    PlaybackStoppedEvent::class,
    ContinueEvent::class,
    Seek::class,
    SeekStartedEvent::class,
    TimeChangedEvent::class,
    CastStartEvent::class,
    TimeUpdateEvent::class,
    BufferingEvent::class,
    ResetAction::class,
    CastPlayingEvent::class,
    CastPlaybackFinishedEvent::class,
    Error::class,
    ErrorEvent::class,
    CueEnter::class,
    CueExit::class,
    Load::class,
    Loaded::class,
    AdError2::class,
    TimeShiftedEvent::class,
    TimeShiftEvent::class,
    DvrWindowExceededEvent::class,
    MutedEvent::class,
    SeekEndedEvent::class,
    SubtitleAdded::class,
    SubtitleTrackAdded::class,
    SubtitleTrackChanged::class,
    SubtitleChanged::class,
    SubtitleRemoved::class,
    SubtitleTrackRemoved::class,
    WarningEvent::class,
    ItemDeactivated::class,
    AudioTrackAdded::class,
    AdBreakStarted::class,
    AdBreakFinished::class,
    PauseEvent::class,
    AdFinishedEvent::class,
    AdStartedEvent::class,
    AdClickedEvent::class,
    VideoDownloadQualityChanged::class,
    SpeedChangedEvent::class,
    VideoQualityChanged::class,
    VideoQualityAdded::class,
    VideoQualityRemoved::class,
    AudioQualityChanged::class,
    AudioDownloadQualityChanged::class,
    NetworkEvent::class,
    AudioTrackChanged::class,
    AudioChangedEvent::class,
    AudioRemoved::class,
    AudioTrackRemoved::class,
    VideoAddedEvent::class,
    TrackSwitchEvent::class,
    MetadataEvent::class,
    SubtitleEnabledEvent::class,
    PlayingEvent::class,
    PlaylistTransition::class,
    DurationChange::class,
    TimeShiftEndedEvent::class,
)

/**
 * Five classes, none of which also appears in stateTypes. PlaylistEndedEvent is an alias of
 * PictureInPictureExitedEvent and PictureInPictureEnteredEvent is an alias of
 * PictureInPictureEntered, so this list holds only fullscreen and picture-in-picture classes.
 */
val eventTypes = listOf(
    FullscreenEnabledEvent::class,
    PictureInPictureEnteredEvent::class,
    PictureInPictureAvailabilityChangedEvent::class,
    PlaylistEndedEvent::class,
    FullscreenExitEvent::class,
)

// Wraps the string in single quotes so it can be used as a JavaScript string literal.
fun String.quote() = "'" + replace("\\", "\\\\").replace("'", "\\'") + "'"

// URL-encodes the string, additionally escaping dots.
fun String.encodeSegment() =
    Uri.encode(this).replace(".", "%2E")
