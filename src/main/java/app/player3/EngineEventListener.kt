package app.player3

import android.util.Log
import app.playback.events.Error
import app.playback.events.ErrorEvent
import app.playback.events.PlaybackFinishedEvent
import app.playback.events.PlayingEvent
import app.playback.events.Ready
import app.playback.events.SetSpeedAction
import app.playback.events.StallEnded
import app.playback.events.StallStarted
import app.playback.events.Warning
import app.playback.time.PlaybackState

/**
 * The engine's listener on its player: the engine-state part of case 1 of the first commit's
 * merged `app.selection.PlayerEventHandler` (which stays out: its other case and its analytics
 * part read members no file holds). A player or source error goes to the screen's listener as an
 * exception with the error's message; playing, pauses (the player's "Paused" event, SetSpeedAction),
 * stalls and the end of playback set the engine's playback state.
 */
class EngineEventListener(private val engine: BitmovinEngine) {
    fun onEvent(event: Any) {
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
}
