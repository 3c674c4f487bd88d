package app.messages

import app.playback.events.AdDiscardedEvent
import app.selection.EventDispatcher
import app.warnings.WarningCode
import diagnostics.reportIncorrectApiUsage

/** The player's warning for a call that has no effect as made (e.g. on a destroyed player). */
fun emitWarning(eventBus: EventDispatcher, message: String) {
    eventBus.reportIncorrectApiUsage(message)
}

/** The player's warning for a feature that is not available in this setup (e.g. casting not configured). */
fun emitUnsupported(eventBus: EventDispatcher, message: String) {
    eventBus.dispatchEvent(AdDiscardedEvent(WarningCode.FeatureContextuallyUnsupported, message))
}
