/*
 * Registers a listener on the cast player and, for each source state value, collects that item's
 * session network state into a FlowForwarder of kind 15. collectLatest cancels the inner
 * collection whenever a new item id arrives, so only the latest session is followed. dispose
 * removes the listener before cancelling the scope.
 */
package app.sync

import app.playback.PlayerStore
import app.playback.PlaybackState
import app.auth.ActionHandler
import app.base.ParserBase
import app.cast.CastPlayer
import app.cast.CastPlayerInterface
import session.SessionContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import bridge.JsBridge
import app.ads.flow.FlowForwarder
import scope.createLogger

/**
 * settingsStore has to be a CastPlayer: both init and dispose cast it and throw ClassCastException
 * otherwise.
 */
class SettingsSyncer(
    coroutineContext: SessionContext,
    private val container: PlayerStore,
    private val settingsStore: CastPlayerInterface
) : JsBridge {
    private val scope = coroutineContext.createLogger()
    private val listener = ActionHandler(10)

    /** The cast player that FlowForwarder kind 15 switches the subtitle track on (the first text's `bridge`). */
    internal val bridge: CastPlayerInterface get() = settingsStore

    override fun dispose() {
        (settingsStore as CastPlayer).removeListener(listener)
        scope.cancel()
    }

    init {
        (settingsStore as CastPlayer).observe(ParserBase::class, listener)

        scope.launch {
            container.getSnapshot().sourceState.state.collectLatest { itemId ->
                container.createSession(PlaybackState::class, itemId)
                    .networkState.state
                    .collect(FlowForwarder(15, this@SettingsSyncer))
            }
        }
    }
}
