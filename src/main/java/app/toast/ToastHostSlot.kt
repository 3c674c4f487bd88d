package app.toast

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.startup.ContentComposable
import com.velnemex.ethanol.tv.ui.MainActivity

/** The scaffold's toast slot: each toast of [hostState] drawn as the app's snackbar. */
class ToastHostSlot(private val kind: Int, private val hostState: SnackbarHostState, private val activity: MainActivity) {
    @Composable
    fun Content() {
        SnackbarHost(hostState) { data -> ContentComposable(data, 0)() }
    }
}
