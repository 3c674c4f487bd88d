package navigation

import android.net.Uri
import androidx.navigation.NavGraphBuilder

/**
 * A feature's routes, handed to the app's [RequestDispatcher] at startup: [addRoutes] adds the
 * feature's destinations to the navigation graph when the host builds it (with the URI the host
 * was started with).
 */
class DispatchRequest(val addRoutes: (NavGraphBuilder, Uri) -> Unit)

/**
 * Collects the routes that the feature initializers dispatch; the navigation host adds them all
 * when it builds its graph.
 */
class RequestDispatcher {
    private val requests = ArrayList<DispatchRequest>()

    fun dispatch(request: DispatchRequest) {
        synchronized(requests) { requests.add(request) }
    }

    /** The routes dispatched so far, in dispatch order. */
    fun requests(): List<DispatchRequest> = synchronized(requests) { requests.toList() }
}
