package app.startup

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Handler des propriétés de focus pour les éléments UI interactifs.
 * Gère l'état de focus et les requêtes de focus lors des interactions utilisateur.
 */
class FocusPropertiesHandler(
    val focusRequester: FocusRequester,
    val kind: Int
) : (Any?) -> Any? {

    @OptIn(ExperimentalComposeUiApi::class)
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(value: Any?): Any? {
        // Kinds 0 and 1 receive FocusProperties. Kinds 2 and 3 receive the FocusDirection and
        // ignore it.
        return when (kind) {
            0 -> {
                val focusProperties = value as FocusProperties
                // Moving focus to "next" goes to focusRequester.
                focusProperties.next = focusRequester
                Unit
            }
            1 -> {
                val focusProperties = value as FocusProperties
                // Kinds 2 and 3 serve as the enter and exit callbacks
                focusProperties.enter =
                    FocusPropertiesHandler(focusRequester, 2) as (FocusDirection) -> FocusRequester
                focusProperties.exit =
                    FocusPropertiesHandler(focusRequester, 3) as (FocusDirection) -> FocusRequester
                Unit
            }
            2 -> {
                // Returning Cancel stops the default entry after focus has been sent to
                // focusRequester.
                focusRequester.requestFocus()
                FocusRequester.Cancel
            }
            else -> {
                // Saves the focused child on exit. Default lets the exit proceed normally.
                focusRequester.saveFocusedChild()
                FocusRequester.Default
            }
        }
    }
}
