package app.player.session

import consent.ConsentState
import disposal.Disposable
import events.ConsentChanged
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lifecycle.ScopeOwner
import reporting.EventReporter
import scopes.createScope
import sessiontracking.SessionTracker
import store.AppStore

/**
 * Watches the connection state and the consent state, and reports every change
 * of state to [EventReporter].
 */
class ConsentPresenter(
    val store: AppStore,
    val playerEvents: EventReporter,
    val sessionTracker: SessionTracker,
    scopeHolder: ScopeOwner
) : Disposable {
    val scope = createScope(scopeHolder, null, 3)

    /**
     * Both collectors read and write these fields. They start as the initial consent state and not
     * connected.
     */
    var currentState: ConsentState = InitialConsent.STATE
    var wasConnected = false

    /**
     * Both observers run in this scope from construction, so dispose stops them together.
     */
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
        // Equal states produce no event, so callers may pass an unchanged state.
        if (newState == previousState)
            return

        val event = ConsentChanged(previousState, newState)
        playerEvents.report(event)
    }
}
