package logging

import app.di2.ComponentFactory
import app.di2.ComponentHost
import app.di2.ServiceComponent
import request.RequestContext

/**
 * The player graph's factory of per-playlist components (AppComponent2.getFactory(), kind 13): its
 * create(playlist) builds the playlist's component under the graph (as TaggedAdapter kind 20 does
 * for AppComponent4: app/di2/AppComponent3 over the graph, a ByteArrayPool and the playlist). That
 * component does not build yet, so create() fails with that message. The ad player's graph
 * (app/di2/AppComponent.getFactory()) hands out kind 19 over itself, which fails the same way.
 */
class LoggingPolicy(private val kind: Int, private val component: ComponentHost) : ComponentFactory {
    override fun create(session: RequestContext): ServiceComponent =
        throw IllegalStateException("the playlist component of kind $kind (app/di2/AppComponent3) is not built yet")
}
