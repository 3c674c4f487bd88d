package app.startup

import androidx.compose.ui.focus.FocusRequester

/**
 * Gives the first focus to [focusRequester]; a requester not yet attached to a focusable node
 * leaves the focus where it is.
 */
fun requestInitialFocus(focusRequester: FocusRequester) {
    runCatching { focusRequester.requestFocus() }
}
