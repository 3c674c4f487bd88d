/*
 * Connects a player to a component holder. On construction it reports the license state, then
 * forwards source-added, buffer, playlist-transition, inactive and ready events from the player to
 * the matching holder callbacks. release() reports the license state again, after first releasing
 * the player's config extension if the player has one.
 */
package app.adapter

import app.call.CallArguments
import app.core.ComponentHolder
import app.playback.events.BufferEvent
import app.playback.events.InactiveEvent
import app.playback.events.PlaylistTransition
import app.playback.events.ReadyEvent
import app.playback.events.SourceAdded
import app.playback.events.SourceRemoved
import player.component.PlayerComponent
import player.events.PlayerImpl

class PlayerEventRegistrar(
    val player: PlayerImpl,
    val adapter: ComponentHolder
) : PlayerComponent {
    init {
        adapter.onLicenseChanged(player)
        player.subscribe(SourceAdded::class) { adapter.onSourceAdded(it) }
        player.subscribe(SourceRemoved::class) { }
        player.subscribe(BufferEvent::class) { adapter.onBufferChanged(it) }
        player.subscribe(PlaylistTransition::class) { adapter.onPlaylistTransition(it) }
        player.subscribe(InactiveEvent::class) { adapter.onInactive(it) }
        player.subscribe(ReadyEvent::class) { adapter.onReady(it) }
    }

    fun release() {
        // Nothing to undo once the player is gone
        if (player.isDestroyed) return

        val configExtension = player.configExtension()
        if (configExtension != null) CallArguments.release(configExtension)

        // The holder is notified only after the extension is released, and not at all when the
        // player is already destroyed.
        adapter.onLicenseChanged(player)
    }
}
