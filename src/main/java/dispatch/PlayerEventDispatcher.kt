package dispatch

import source.Source as PlayerSource
import android.os.Handler
import app.playback.events.PlaybackEvent
import app.playback.events.SourceEvent
import app.selection.EventDispatcher

/**
 * Emits player events through this dispatcher and forwards them to [playerEventEmitter]
 * while [player] is the current source.
 */
class PlayerEventDispatcher(handler: Handler) : EventDispatcher(handler) {

  var player: PlayerSource? = null
  lateinit var playerEventEmitter: EventDispatcher

  override fun dispatchEvent(event: PlaybackEvent) {
    // Any event that is not a SourceEvent throws ClassCastException here.
    val playerEvent = event as SourceEvent
    // Every event is emitted locally, whether or not it is forwarded below.
    super.dispatchEvent(playerEvent)

    // Only forward the event if the player is the current source
    val player = player
    if (player != null && player.isCurrentSource()) {
      // playerEventEmitter must be set before the first forwarded event, or the lateinit access
      // throws.
      playerEventEmitter.dispatchEvent(playerEvent)
    }
  }

}
