/*
 * Renders a single snackbar in one of two forms selected by kind: kind 0 gives a full Material
 * snackbar, and any other value gives only its message text, with no action or dismiss control.
 */
package app.startup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ContentComposable(
    private val snackbarData: SnackbarData,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The full-size box lets align place the 400 dp snackbar at the bottom center, and
                // the padding keeps it 45 dp clear of the bottom edge.
                Box(modifier = Modifier.fillMaxSize()) {
                    Snackbar(
                        snackbarData,
                        modifier = Modifier
                            .padding(horizontal = 32.dp, vertical = 45.dp)
                            .width(400.dp)
                            .align(Alignment.BottomCenter),
                    )
                }
            }
            else -> {
                Text(snackbarData.visuals.message)
            }
        }
    }
}
