/*
 * Holds snackbar state for the UI and queues toast messages on the view model's scope.
 */
package app.account

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carousel2.ToastType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToastViewModel : ViewModel() {
    /**
     * Stays null until set, and while it is null showToast skips the dismiss through its safe
     * calls.
     */
    var snackbarHostState: SnackbarHostState? = null

    @Composable
    fun ShowSnackbar(snackbarHostState: SnackbarHostState) {
        // LaunchedEffect restarts the AssignCoroutine block whenever a different SnackbarHostState
        // is passed in.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            snackbarHostState,
            block = AssignCoroutine(this@ToastViewModel, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun showToast(message: String, type: ToastType?, duration: Int?) {
        // Dismiss the snackbar currently shown before the new one is queued
        snackbarHostState?.currentSnackbarData?.dismiss()
        // Each call launches its own SaveItemCoroutine in viewModelScope.
        viewModelScope.launch {
            SaveItemCoroutine(this@ToastViewModel, message, type, duration).invoke()
        }
    }

}
