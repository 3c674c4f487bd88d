/*
 * Adds the popup destination to the graph: a PopupDestination on the graph's PopupNavigator,
 * drawing the popup content, registered under a fixed id.
 */
package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import app.popup.PopupContents
import com.velnemex.ethanol.common.tools.PopupNavigator
import navigation.PopupDestination

/** The popup destination (moved out of LambdaDispatcher, selector 22). */
class PopupRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        val content = PopupContents.popupContent
        val provider = routeBuilder.provider
        // The PopupNavigator must already be registered with the graph's navigator provider, or
        // getNavigator throws.
        val navigator = provider.getNavigator(PopupNavigator::class.java)
        val destination = PopupDestination(navigator, content)
        destination.id = 2131427659
        destination.label = null
        routeBuilder.addDestination(destination)
    }
}
