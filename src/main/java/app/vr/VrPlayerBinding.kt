/*
 * Keeps the VR renderer and the stereo flag in step with the configuration of the playlist's
 * active source. Construction assigns the playlist to playbackHost, subscribes to
 * PlaylistTransition on the player and pushes the current config and stereo flag. It also installs
 * a renderer change listener that moves transitionListener and the config from the old renderer to
 * the new one. dispose undoes each of these registrations and sets released.
 */
package app.vr

import dispatch.MainHandlerDispatcher
import vr.ViewingWindowController
import bridge.JsBridge
import app.playback.events.PlaylistTransition
import android.opengl.GLSurfaceView.Renderer
import app.render.VideoRenderer as DefaultVrRenderer
import alsania.PlayerSource
import alsania.SourceResolver
import app.registry.SourceRegistryHolder as VrState

class VrPlayerBinding(
    player: MainHandlerDispatcher,
    playlist: SourceResolver,
    playbackHost: VrState,
    listener: ViewingWindowController,
    rendererHolder: VrRendererHolder
) : JsBridge {
    val player = player
    val playlist = playlist
    val playbackHost = playbackHost
    val listener = listener
    val rendererHolder = rendererHolder
    var released = false
    /**
     * One shared instance, so the same object can be removed from a renderer's listeners later.
     */
    val transitionListener = SourceHolder(this)

    init {
        playbackHost.playlist = playlist
        player.addCallback(PlaylistTransition::class, ::onPlaylistTransition)
        val activeSource = playlist.requireActiveSource() as PlayerSource
        val renderer = rendererHolder.renderer
        val sourceConfig = activeSource.config
        if (renderer != null) {
            (renderer as DefaultVrRenderer).sourceConfig = sourceConfig
        }
        listener.isStereo = sourceConfig.vrConfig.isStereo
        // Overwrites any listener already set on rendererHolder.
        rendererHolder.rendererChangeListener =
            { oldRenderer: Renderer?, newRenderer: Renderer? ->
                if (oldRenderer != null) {
                    (oldRenderer as DefaultVrRenderer).listeners.remove(transitionListener)
                    // A detached renderer keeps no stale config.
                    oldRenderer.sourceConfig = null
                }
                if (newRenderer != null) {
                    (newRenderer as DefaultVrRenderer).sourceConfig = (playlist.requireActiveSource() as PlayerSource).config
                    newRenderer.listeners.add(transitionListener)
                }
            }
        val videoRenderer = rendererHolder.renderer
        (videoRenderer as DefaultVrRenderer?)?.listeners?.add(transitionListener)
    }

    /**
     * Runs on each PlaylistTransition; with no renderer, only the stereo flag is updated.
     */
    private fun onPlaylistTransition(event: PlaylistTransition) {
        val sourceConfig = (playlist.requireActiveSource() as PlayerSource).config
        val renderer = rendererHolder.renderer
        if (renderer != null) {
            (renderer as DefaultVrRenderer).sourceConfig = sourceConfig
        }
        listener.isStereo = sourceConfig.vrConfig.isStereo
    }

    override fun dispose() {
        // Cleared first, so later renderer swaps no longer reattach transitionListener.
        rendererHolder.rendererChangeListener = null
        var videoRenderer = rendererHolder.renderer
        (videoRenderer as DefaultVrRenderer?)?.listeners?.remove(transitionListener)
        videoRenderer = rendererHolder.renderer
        (videoRenderer as DefaultVrRenderer?)?.sourceConfig = null
        // Removal relies on bound references to the same function and receiver comparing equal.
        player.removeCallbackFromAll(::onPlaylistTransition)
        playbackHost.playlist = null
        released = true
    }
}
