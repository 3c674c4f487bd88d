/*
 * Forwards each Load event from the dispatcher to the playlist-changed callback of the subscribers
 * holder; source and eventSink are only stored.
 */
package app.adapter

import app.bandwidth.BandwidthMeterType
import app.core.ComponentHolder
import dispatch.PlayerEventDispatcher
import app.playback.events.Load
import source.config.ConfigExtension
import player.component.PlayerComponent

class PlayerEventSubscriber(
    val source: ConfigExtension,
    val eventSink: BandwidthMeterType,
    dispatcher: PlayerEventDispatcher
) : PlayerComponent {
    /**
     * This must be assigned before the dispatcher delivers a Load event, or the handler throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscribers: ComponentHolder

    init {
        dispatcher.subscribe(
            Load::class
        ) { event ->
            this@PlayerEventSubscriber.subscribers.onHyperAudioPlaylistChanged(event)
        }
    }

}
