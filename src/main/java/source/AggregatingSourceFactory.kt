package source

import alsania.SourceResolver
import androidx.media3.common.C
import app.playback.PlayerStore
import app.player5.PlaybackController
import bridge.JsBridge

/**
 * The playlist's source aggregator (position 18 of the playlist's PlaybackComponents, built by
 * media.session.BindingFactory kind 11 over the store, the source resolver and the ExoPlayer
 * wrapper). No file holds its body and no file reads a member of it: written from its inputs as
 * the part that hands the loaded playlist to the ExoPlayer (nothing else sets its first media or
 * prepares it; PlaylistSourceManager adds the later ones): each source's media source, made by
 * its session as MediaSourceHandler.loadSource makes it, from the active source on, then prepare.
 * Unloading the playlist takes its media off the player's ExoPlayer again.
 */
class AggregatingSourceFactory(
    val store: PlayerStore,
    val resolver: SourceResolver,
    val controller: PlaybackController,
) : JsBridge {
    init {
        val sources = resolver.getSourcesInOrder()
        val mediaSources = sources.map { source ->
            val session = checkNotNull(source.session) { "The source is not attached to any player" }
            session.mediaSourceFactory.createMediaSource(session.drmSessionManagerProvider)
        }
        val start = sources.indexOf(resolver.findActiveSource()).coerceAtLeast(0)
        controller.runBlocking {
            controller.player.setMediaSources(mediaSources, start, C.TIME_UNSET)
            controller.player.prepare()
        }
    }

    override fun dispose() {
        if (!controller.released) controller.runBlocking { controller.player.clearMediaItems() }
    }
}
