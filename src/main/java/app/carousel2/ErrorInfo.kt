/*
 * Material 3 snackbar content that carries a message, optional details and code, with no action or
 * dismiss button, shown until dismissed.
 */
package app.carousel2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class ErrorInfo(override val message: String, val details: ToastType?, val code: Int?) : SnackbarVisuals {
    override val actionLabel: String? = null
    override val withDismissAction: Boolean = false


    override val duration = SnackbarDuration.Indefinite
}
