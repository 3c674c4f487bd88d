package source

import alsania.SourceResolver
import app.playback.PlayerStore
import app.player5.PlaybackController

/**
 * The playlist's source aggregator (position 18 of the playlist's PlaybackComponents, built by
 * media.session.BindingFactory kind 11 over the store, the source resolver and the ExoPlayer
 * wrapper). No file holds its body and no file reads a member of it, so it declares none.
 */
class AggregatingSourceFactory(
    val store: PlayerStore,
    val resolver: SourceResolver,
    val controller: PlaybackController,
)
