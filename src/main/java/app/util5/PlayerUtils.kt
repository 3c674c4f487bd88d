/*
 * Lays out a centred error panel for a screen that failed to load. The caller supplies the
 * throwable, its own FocusRequester and both callbacks, and the panel only wires them to the
 * widgets, so when to request focus and what retry or back do stay with the caller.
 */
package app.util5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

object PlayerUtils {
    /**
     * A screen's error state: the error's message, a retry button that takes the screen's focus,
     * and a back button.
     */
    @JvmStatic
    @Composable
    fun showErrorWithRetry(
        modifier: Modifier? = null,
        exception: Throwable,
        focusRequester: FocusRequester,
        onBack: () -> Unit = {},
        onRetry: () -> Unit = {},
    ) {
        // A null modifier falls back to the empty Modifier, and spacedBy with CenterVertically
        // keeps the block centred with 24dp gaps.
        Column(
            modifier = (modifier ?: Modifier).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A throwable without a message shows its toString instead, so the class name still
            // appears.
            Text(exception.message ?: exception.toString())
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Only retry carries the requester, so requesting focus lands here. With the
                // default no-op callbacks, both buttons do nothing.
                Button(onClick = onRetry, modifier = Modifier.focusRequester(focusRequester)) { Text("Réessayer") }
                Button(onClick = onBack) { Text("Retour") }
            }
        }
    }
}
