package diagnostics

import app.playback.events.Warning
import app.selection.EventDispatcher
import app.warnings.SourceWarningCode

/**
 * Reports a call the player can't honour in its current state as an IncorrectApiUsage warning.
 */
fun EventDispatcher.reportIncorrectApiUsage(message: String) {
    dispatchEvent(Warning(SourceWarningCode.IncorrectApiUsage, message, null))
}
