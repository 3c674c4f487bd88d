package app.player3

import android.util.Log
import app.common.ErrorReportTask
import app.di.ActionHistory
import app.model2.PlayerSection
import app.playback.events.AudioChanged
import app.playback.events.Error
import app.playback.events.ErrorEvent
import app.playback.events.PlaybackFinishedEvent
import app.playback.events.PlayingEvent
import app.playback.events.Ready
import app.playback.events.SetSpeedAction
import app.playback.events.StallEnded
import app.playback.events.StallStarted
import app.playback.events.SubtitleChanged
import app.playback.events.TimeChangedEvent
import app.playback.events.Warning
import app.playback.time.PlaybackState
import app.tracking.PlaybackEventTask
import app.tracking.ReportTask
import app.tracking.SessionDataTask
import app.tracking.SessionEventTask
import playback.PlaybackInfoAction

/**
 * The engine's listener on its player: case 1 of the first commit's merged
 * `app.selection.PlayerEventHandler`, which stays out because its other case reads members no file
 * holds. A player or source error goes to the screen's listener as an exception with the error's
 * message. Playing, pauses (the player's "Paused" event, SetSpeedAction), stalls and the end of
 * playback set the engine's playback state. First, while the engine has an item, [track] hands the
 * event to the app's trackers.
 */
class EngineEventListener(private val engine: BitmovinEngine) {
    fun onEvent(event: Any) {
        // The session is the item the engine plays (set when its video is loaded).
        val session = engine.currentSection
        if (session != null) track(event, session)
        when (event) {
            is Error -> {
                Log.e("BitmovinEngine", "on Error: $event", null)
                engine.adapter?.onError(Exception(event.message))
            }
            is ErrorEvent -> {
                Log.e("BitmovinEngine", "on Error: $event", null)
                engine.adapter?.onError(Exception(event.message))
            }
            is Ready -> Log.d("BitmovinEngine", "on Ready: $event")
            is Warning -> Log.w("BitmovinEngine", "on Warning: $event", null)
            is PlayingEvent -> engine.onPlaybackState(PlaybackState.PLAYING)
            is SetSpeedAction -> engine.onPlaybackState(PlaybackState.PAUSED)
            is StallStarted -> engine.onPlaybackState(PlaybackState.BUFFERING)
            is StallEnded -> engine.onPlaybackState(PlaybackState.PLAYING)
            is PlaybackFinishedEvent -> engine.onPlaybackState(PlaybackState.ENDED)
        }
    }

    /**
     * The case's analytics part. Each event becomes a task recorded in the action history, the
     * listener's tracker, which hands it to every tracker. The ad break events and the quality
     * change are not built: their events' fields are held by no file.
     */
    private fun track(event: Any, session: PlayerSection) {
        val analytics = engine.analyticsListener
        // The engine's "rebond" flag is held and set by no file: false.
        val map = mapOf("av_rebond" to false)
        val player = engine.player
        // Seconds become milliseconds, so 12.345 s gives 12345. A null player reports 0.
        val position = ((player?.getCurrentTime() ?: 0.0) * 1000).toLong()
        val tracker = analytics.analyticsManager as ActionHistory
        when (event) {
            is Ready -> {
                Log.i("BitmovinAnalytics", "Player Ready event received")
                val data = mapOf(
                    "av_player_position" to ((player?.getCurrentTime() ?: 0.0) * 1000).toInt(),
                    "av_auto_mode" to true,
                    "av_rebond" to map["av_rebond"],
                    "av_player_version" to "3.153.0".substringBefore("+"),
                )
                tracker.record(SessionEventTask(0, session, data))
            }
            // The listener's first-play flag is its isEnabled, true until the first playing.
            is PlayingEvent -> if (analytics.isEnabled) {
                analytics.isEnabled = false
                tracker.record(PlaybackEventTask(1, position, session, map))
            } else {
                tracker.record(PlaybackEventTask(0, position, session, map))
            }
            // Pauses before the first playing are not reported.
            is SetSpeedAction -> if (!analytics.isEnabled) tracker.record(PlaybackEventTask(2, position, session, map))
            is StallStarted -> tracker.record(SessionDataTask(session, map, 0))
            is PlaybackFinishedEvent -> tracker.record(PlaybackEventTask(3, position, session, null))
            is AudioChanged -> tracker.record(PlaybackInfoAction(session, event.newAudioTrack?.language, 0))
            is SubtitleChanged -> tracker.record(PlaybackInfoAction(session, event.newSubtitleTrack?.language, 1))
            is TimeChangedEvent -> {
                val duration = player?.getDuration() ?: 0.0
                val currentTime = player?.getCurrentTime() ?: 0.0
                // No progress while live. Each threshold fires once: its flag (the listener's
                // isListening for 10 %, hasCompleted for 90 %) is never cleared here.
                if (duration > 0 && player != null && !player.isLive()) {
                    val progress = currentTime / duration * 100
                    val targets = mapOf("analytics_targets" to listOf("rumo"))
                    if (progress >= 10 && !analytics.isListening) {
                        analytics.isListening = true
                        tracker.record(PlaybackEventTask(1, position, session, targets))
                    }
                    if (progress >= 90 && !analytics.hasCompleted) {
                        analytics.hasCompleted = true
                        tracker.record(PlaybackEventTask(3, position, session, targets))
                    }
                }
            }
            is Error -> {
                Log.i("BitmovinAnalytics", "Player Error event received: ${event.message}")
                tracker.record(ErrorReportTask(session, event.message, map, 15))
            }
            is ErrorEvent -> tracker.record(ReportTask(session, event.message))
        }
    }
}
