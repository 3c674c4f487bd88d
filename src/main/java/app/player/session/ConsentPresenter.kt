/*
 * Starts two collectors as soon as it is constructed, in a scope created from the holder: one for
 * connection state and one for bandwidth values treated as consent state. Both collectors share
 * currentState and wasConnected through StateCollector and report transitions through
 * notifyStateChange. dispose cancels that scope, which ends both collections.
 */
package app.player.session

import media.quality.VideoQuality as ConsentState
import bridge.JsBridge as Disposable
import app.playback.events.VideoQualityChanged as ConsentChanged
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import session.CoroutineContextHolder as ScopeOwner
import dispatch.PlayerEventDispatcher as EventReporter
import scope.createLogger as createScope
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.SourceStateStoreWrapper as AppStore

/**
 * Watches the connection state and the consent state, and reports every change
 * of state to [EventReporter].
 */
class ConsentPresenter(
    val store: AppStore,
    val playerEvents: EventReporter,
    val sessionTracker: DefaultTrackSelector,
    scopeHolder: ScopeOwner
) : Disposable {
    val scope = scopeHolder.createScope()

    /**
     * Starts at Defaults.defaultFormat and is changed only by the consent collector, after that
     * collector has reported the change.
     */
    var currentState: ConsentState = Defaults.defaultFormat
    var wasConnected = false

    init {
        val presenterScope = scope
        val presenter = this
        presenterScope.launch { ConnectionObserver(presenter).observe() }
        presenterScope.launch { ConsentObserver(presenter).observe() }
    }

    override fun dispose() {
        scope.cancel(null)
    }

    fun notifyStateChange(previousState: ConsentState, newState: ConsentState) {
        // Equal states dispatch nothing, so repeated Connected emissions stay silent once
        // currentState is already AUTO.
        if (newState == previousState)
            return

        val event = ConsentChanged(previousState, newState)
        playerEvents.dispatchEvent(event)
    }
}
