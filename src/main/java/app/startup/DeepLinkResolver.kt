/*
 * Translates the incoming link through the startup view model, then runs DeepLinkHandler on the
 * main dispatcher with both URIs.
 */
package app.startup

import android.net.Uri
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkResolver(private val state: MainActivity, private val uri: Uri) {
    suspend fun resolve() {
        val resolvedUri = state.startupViewModel.translateDeeplink(uri.toString())
        withContext(Dispatchers.Main) {
            DeepLinkHandler(state, uri, resolvedUri).handle()
        }
    }
}
