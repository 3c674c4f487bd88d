package media.session

import app.playback.PlayerSnapshot
import app.playback.StateHolder
import dagger.internal.Provider
import media.config.PlayerConfig
import request.RequestContext
import app.sources.toSources

/**
 * The playlist's root state (ComponentFactory kind 17 publishes it in the player's store as the
 * playlist's PlayerSnapshot), made for the player config and the playlist. The snapshot's four
 * given holders are the ones the store's reducer (app.playback.StateStore) writes: sourceRef on
 * ResumePlayback (true), mediaState the audio quality, timelineRef on ReleaseDecoderOnAdBreak
 * (true), decoderRef; each playlist starts with none resumed, no quality chosen, the decoder kept.
 * Neither the config nor the playlist sets them (read from the reducer; no file holds this body).
 * The playlist gives the source ids (the registry adds none while it initializes) and the first one
 * as the active source, which the router's parts ask for when they are built.
 */
class SessionFactory(
    @JvmField val configProvider: Provider<*>,
    @JvmField val playlistProvider: Provider<*>,
) : Provider<PlayerSnapshot> {
    override fun get(): PlayerSnapshot {
        (configProvider.get() as PlayerConfig).javaClass
        val ids = (playlistProvider.get() as RequestContext).toSources().map { it.sourceUrl }
        return PlayerSnapshot(StateHolder(false), StateHolder<Any?>(null), StateHolder(false), StateHolder<Any?>(null)).apply {
            playbackState.state.value = ids
            sourceState.state.value = ids.firstOrNull()
        }
    }
}
