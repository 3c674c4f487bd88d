package app.graph

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di.AppComponent
import com.velnemex.ethanol.tv.ui.MainActivity
import json.decoding.UiComponent
import locator.getAppService

/**
 * Builds the main navigation graph: the empty start destination, then the routes that the
 * feature initializers dispatched, each given the [uri] the host was started with.
 */
class NavGraphSetup(private val kind: Int, private val activity: MainActivity, private val uri: Uri) :
    (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(MainActivity.START_ROUTE) { }
        val dispatcher = (activity.applicationContext.getAppService(UiComponent::class.java) as AppComponent).requestDispatcher()
        for (request in dispatcher.requests()) {
            request.addRoutes(builder, uri)
        }
    }
}
