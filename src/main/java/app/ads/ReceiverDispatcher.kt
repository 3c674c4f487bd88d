/*
 * Dispatches an event to one receiver, based on an integer kind fixed at construction. Each kind
 * casts the event and the receiver to fixed types and calls one handler. Kinds 0 to 9 target
 * AdBreakController2, 10 and 11 CastStopListener, 12 to 15 CastSessionController, and 16 to 22
 * CastPlaybackReporter. Kinds 19 and 23 throw, and 24 and above go to BitmovinPlayerAdapter. A
 * receiver or event of the wrong type makes its cast throw ClassCastException.
 */
package app.ads

import android.util.Log
import app.bitmovin.BitmovinPlayerAdapter
import app.cast.CastPlaybackReporter
import app.cast.CastSessionController
import app.cast.CastStopListener
import app.playback.errors.ErrorData
import app.playback.events.AudioChangedEvent
import app.playback.events.CastStartedEvent
import app.playback.events.CastStoppedEvent
import app.playback.events.CastWaitingForDevice
import app.playback.events.DroppedVideoFramesEvent
import app.playback.events.PlayEvent
import app.playback.events.PlaybackFinished
import app.playback.events.PlayingEvent
import app.playback.events.PlaylistEvent
import app.playback.events.StateEvent
import app.playback.events.SubtitleChanged
import app.playback.events.TimeChangedEvent
import app.util.EventErrors

class ReceiverDispatcher(
    val kind: Int,
    private val receiver: Any,
) : (Any?) -> Unit {
    /**
     * p1 is cast even where the handler ignores it, so every kind still checks the event type. For
     * example, kind 0 given a PlayingEvent throws before onPlaybackFinished2 runs.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Several kinds share one behaviour: 0 and 6 end playback, 1, 5 and 7 report errors, 2
            // and 8 signal readiness, and 3 and 9 pass the position.
            0 -> {
                p1 as PlaybackFinished
                (receiver as AdBreakController2).onPlaybackFinished2()
            }
            1 -> (receiver as AdBreakController2).onPlaybackError(p1 as ErrorData)
            2 -> {
                p1 as PlayingEvent
                (receiver as AdBreakController2).onAdBreakReady()
            }
            3 -> {
                (receiver as AdBreakController2).onPositionChanged(p1 as TimeChangedEvent)
            }
            4 -> {
                // The playback controller is attached only when the controller holds an ad break,
                // but play() on the player adapter runs in both cases.
                p1 as PlayEvent
                val controller = (receiver as AdBreakController2)
                val adBreak = controller.adBreak
                val playerAdapter = controller.playerAdapter
                if (adBreak != null) {
                    controller.playbackController.attach(adBreak, playerAdapter)
                }
                playerAdapter.play()
            }
            5 -> (receiver as AdBreakController2).onPlaybackError(p1 as ErrorData)
            6 -> {
                p1 as PlaybackFinished
                (receiver as AdBreakController2).onPlaybackFinished2()
            }
            7 -> (receiver as AdBreakController2).onPlaybackError(p1 as ErrorData)
            8 -> {
                p1 as PlayingEvent
                (receiver as AdBreakController2).onAdBreakReady()
            }
            9 -> (receiver as AdBreakController2).onPositionChanged(p1 as TimeChangedEvent)
            10 -> {
                // Clears the listener's session, then reads the current item's title from the cast
                // player's remote media; kind 11 does the same.
                p1 as CastStoppedEvent
                val listener = receiver as CastStopListener
                val previousSession = listener.session
                listener.session = null
                val title = listener.castPlayer.remoteMedia.currentItem().metadata.title.value as String?
            }
            11 -> {
                p1 as CastStoppedEvent
                val listener = receiver as CastStopListener
                val previousSession = listener.session
                listener.session = null
                val title = listener.castPlayer.remoteMedia.currentItem().metadata.title.value as String?
            }
            12 -> {
                // Kinds 12 and 14 attach the session controller while waiting for a device, and
                // kinds 13 and 15 reset it when casting stops.
                p1 as CastWaitingForDevice
                (receiver as CastSessionController).attach()
            }
            13 -> {
                p1 as CastStoppedEvent
                (receiver as CastSessionController).reset()
            }
            14 -> {
                p1 as CastWaitingForDevice
                (receiver as CastSessionController).attach()
            }
            15 -> {
                p1 as CastStoppedEvent
                (receiver as CastSessionController).reset()
            }
            16 -> {
                // Kinds 16 and 20 mark that playback started, and kinds 17 and 22 forward a
                // waiting-for-device event as a received report.
                p1 as PlayingEvent
                (receiver as CastPlaybackReporter).hasStartedPlaying = true
            }
            17 -> {
                p1 as CastWaitingForDevice
                (receiver as CastPlaybackReporter).onReportReceived()
            }
            18 -> {
                // Stores the player's current time as lastPosition and then pauses the local
                // player; kind 21 does the same.
                p1 as CastStartedEvent
                val reporter = receiver as CastPlaybackReporter
                reporter.lastPosition = reporter.player.currentTime()
                reporter.localPlayer.pause()
            }
            // Kinds 19 and 23 throw whatever EventErrors.unsupported builds for the event, and no
            // handler is called.
            19 -> throw EventErrors.unsupported(p1)
            20 -> {
                p1 as PlayingEvent
                (receiver as CastPlaybackReporter).hasStartedPlaying = true
            }
            21 -> {
                p1 as CastStartedEvent
                val reporter = receiver as CastPlaybackReporter
                reporter.lastPosition = reporter.player.currentTime()
                reporter.localPlayer.pause()
            }
            22 -> {
                p1 as CastWaitingForDevice
                (receiver as CastPlaybackReporter).onReportReceived()
            }
            23 -> throw EventErrors.unsupported(p1)
            24 -> {
                p1 as PlaybackFinished
                (receiver as BitmovinPlayerAdapter).onHyperAudioPlaylistChanged()
            }
            25 -> (receiver as BitmovinPlayerAdapter).onTutorAnswerReceived(
                p1 as PlaylistEvent
            )
            26 -> (receiver as BitmovinPlayerAdapter).onSpeedChange(p1 as StateEvent)
            27 -> {
                // Adds this event's dropped frames to the adapter's running total. An exception
                // from that update is logged under the BitmovinPlayerAdapter tag and not rethrown.
                // The casts happen before the try, so a wrong type still throws.
                val event = p1 as DroppedVideoFramesEvent
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    adapter.totalDroppedFrames += event.droppedFrames
                } catch (exc: Exception) {
                    Log.e("BitmovinPlayerAdapter", exc.message, exc)
                }
            }
            // Any kind not listed, including negative values and values above 28, is treated as an
            // audio track change.
            28 -> (receiver as BitmovinPlayerAdapter).onTextTrackSelected(p1 as SubtitleChanged)
            else -> (receiver as BitmovinPlayerAdapter).onAudioTrackSelected(p1 as AudioChangedEvent)
        }
    }
}
