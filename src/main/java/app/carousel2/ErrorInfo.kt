package app.carousel2

import androidx.compose.material3.SnackbarDuration

class ErrorInfo(val message: String, val details: ErrorDetails?, val code: Int?) {

    /**
     * Every error snackbar stays until it is dismissed.
     */
    val duration = SnackbarDuration.Indefinite
}
