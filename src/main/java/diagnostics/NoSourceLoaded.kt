@file:JvmName("NoSourceLoaded")

package diagnostics

import app.selection.EventDispatcher

/**
 * Warns that [methodName] was called while no source is loaded, so the call does nothing (the
 * player's fallback when nothing is loaded: its playlist listener, `requireSource`). The wording
 * follows the source's own "not attached" warning; the first commit does not give it.
 */
fun EventDispatcher.warnNoSourceLoaded(methodName: String) {
    reportIncorrectApiUsage("No source is loaded, therefore $methodName has no effect")
}
