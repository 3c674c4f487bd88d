package app.graph

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import app.startup.ShowDialogCoroutine
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.compose.composable
import app.di.AppComponent
import com.velnemex.ethanol.tv.ui.MainActivity
import json.decoding.UiComponent
import locator.getAppService

/**
 * Builds the main navigation graph: the start destination (which opens home), then the routes that the
 * feature initializers dispatched, each given the [uri] the host was started with.
 */
class NavGraphSetup(private val kind: Int, private val activity: MainActivity, private val uri: Uri) :
    (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The start destination draws nothing; once the graph is set it opens the home page
        // (app.tv.screen.NavGraphLambda selector 2).
        builder.composable(MainActivity.START_ROUTE) {
            @Suppress("UNCHECKED_CAST")
            val openHome = remember(activity) { ShowDialogCoroutine(activity, null) as suspend CoroutineScope.() -> Unit }
            LaunchedEffect(Unit, block = openHome)
        }
        val dispatcher = (activity.applicationContext.getAppService(UiComponent::class.java) as AppComponent).requestDispatcher()
        for (request in dispatcher.requests()) {
            request.addRoutes(builder, uri)
        }
    }
}
