/*
 * Navigates to a stored deep link only when the ready state is true, the navigator is enabled and
 * it isn't yet consumed. It starts resolution in the startup view model's scope.
 */
package app.startup

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class PendingUriNavigator(
    private val enabled: Boolean,
    private val consumed: Boolean,
    private val pendingUri: Ref.ObjectRef<Any?>,
    private val activity: MainActivity,
    private val readyState: State<Boolean>,
) {
    suspend fun run() {
        val shouldProcess = readyState.value
        if (!shouldProcess || !enabled) return
        if (consumed) return
        // A null element means no link is waiting.
        val uri = pendingUri.element ?: return
        activity.let { a ->
            Log.e(a.TAG, "App is ready, navigating to pending URI: $uri")
            // The stored element must be a Uri, or this cast throws.
            val target = pendingUri.element!! as Uri
            a.startupViewModel.viewModelScope.launch {
                DeepLinkResolver(a, target).resolve()
            }
            // The URI is cleared right after launching, before resolution ends, so a later run
            // cannot resolve it twice.
            pendingUri.element = null
        }
    }
}
