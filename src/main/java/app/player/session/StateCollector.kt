/*
 * Turns flow values into updates of the presenter's state and into ConsentChanged reports. A
 * connection switches the reported state to AUTO, and a later disconnection switches it back.
 */
package app.player.session

import connection.ConnectionState as ConnectionStatus
import media.quality.VideoQuality as ConsentState
import kotlinx.coroutines.flow.FlowCollector

// kind 0 : état de connexion ; autre valeur : état de consentement.
class StateCollector(private val presenter: ConsentPresenter, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val connection = value as ConnectionStatus
                // Each Connected emission re-reports currentState going to AUTO; any status other
                // than Connected and Disconnected is ignored.
                if (connection == ConnectionStatus.Connected) {
                    presenter.wasConnected = true
                    presenter.notifyStateChange(presenter.currentState, TrackDefaults.AUTO)
                } else if (connection == ConnectionStatus.Disconnected && presenter.wasConnected) {
                    presenter.wasConnected = false
                    presenter.notifyStateChange(TrackDefaults.AUTO, presenter.currentState)
                }
            }
            else -> {
                val consentInfo = value as ConsentState
                if (consentInfo == presenter.currentState)
                    return
                // Reapplies the selector's current parameters, rebuilt unchanged, before the
                // change is reported.
                presenter.sessionTracker.setParameters(presenter.sessionTracker.buildUponParameters())

                var previousState = presenter.currentState
                // After a connection, the last reported state was AUTO, so the change is reported
                // from AUTO. For example, with currentState Q1, Connected reports Q1 to AUTO. Q2
                // then reports AUTO to Q2 and clears the flag, so a later Disconnected reports
                // nothing.
                if (presenter.wasConnected) {
                    previousState = TrackDefaults.AUTO
                    presenter.wasConnected = false
                }

                presenter.notifyStateChange(previousState, consentInfo)
                presenter.currentState = consentInfo
            }
        }
    }
}
