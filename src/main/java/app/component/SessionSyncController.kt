package app.component

import app.ads.flow.applyActiveTrack
import app.cast.CastPlayer
import app.cast.CastPlayerInterface
import app.cast.MediaStatusConverter
import app.playback.PlaybackState
import app.playback.PlayerStore
import app.track.AudioTrack2
import bridge.JsBridge
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import scope.createLogger
import session.SessionContext

/**
 * The playlist's remote audio sync (ServiceFactory kind 12, from the session scope, the playlist's
 * store and the cast player; PlaybackComponentsFactory's first text casts it to
 * ads.AdSyncController). The audio twin of app.sync.SettingsSyncer, which does the same for
 * subtitles: while casting, PlayerSource.setAudioTrack stores the choice as the source's remote
 * selected audio track (SetRemoteSelectedAudioTrack); for the active source, each such track is
 * switched on at the cast receiver as SettingsSyncer's subtitle track is (applyActiveTrack over the
 * receiver's audio tracks, MediaStatusConverter), which does nothing without a connected session.
 */
class SessionSyncController(
    sessionContext: SessionContext,
    private val store: PlayerStore,
    private val castPlayer: CastPlayerInterface,
) : JsBridge {
    private val scope = sessionContext.createLogger()

    init {
        // collectLatest ends the collection for the old source whenever the active source changes.
        scope.launch {
            store.getSnapshot().sourceState.state.collectLatest { itemId ->
                if (itemId == null) return@collectLatest
                store.createSession(PlaybackState::class, itemId)
                    .drmState.state
                    .collect { track ->
                        if (track != null) {
                            applyActiveTrack(castPlayer as CastPlayer, MediaStatusConverter(), (track as AudioTrack2).id)
                        }
                    }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
