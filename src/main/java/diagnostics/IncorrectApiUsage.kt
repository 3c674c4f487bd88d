package diagnostics

import app.playback.events.AdDiscardedEvent
import app.selection.EventDispatcher
import app.warnings.WarningCode

/**
 * Reports a call the player can't honour in its current state as an IncorrectApiUsage warning.
 */
fun EventDispatcher.reportIncorrectApiUsage(message: String) {
    dispatchEvent(AdDiscardedEvent(WarningCode.IncorrectApiUsage, message))
}
