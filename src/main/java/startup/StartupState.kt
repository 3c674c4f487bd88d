/*
 * Pairs a startup step with its UI state for the startup flow.
 */
package startup

import app.login2.UiState

data class StartupState(val step: CueEventSurrogateCompanion, val state: UiState)
