package app.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/**
 * Focus of the card at [index] of a list: the card answers [focusRequester], so that the list (or
 * a key handler above it) can move focus onto it.
 */
fun Modifier.listItemFocus(index: Int, focusRequester: FocusRequester, kind: Int): Modifier =
    focusRequester(focusRequester)
