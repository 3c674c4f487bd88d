package logging

import app.di2.AppComponent2
import app.di2.ComponentFactory
import app.di2.ComponentHost
import app.di2.ComponentImpl
import app.di2.ServiceComponent
import request.RequestContext

/**
 * The player graph's factory of per-playlist components (AppComponent2.getFactory(), kind 13): its
 * create(playlist) builds the playlist's component, app/di2/ComponentImpl, under the graph (as
 * TaggedAdapter kind 20/21 does for AppComponent4 with AppComponent3/ServiceComponentImpl, the same
 * component under other restored names). The ad player's graph (app/di2/AppComponent.getFactory())
 * hands out kind 19 over itself, whose component (app/di2/SessionComponent) does not build yet.
 */
class LoggingPolicy(private val kind: Int, private val component: ComponentHost) : ComponentFactory {
    override fun create(session: RequestContext): ServiceComponent =
        if (component is AppComponent2) ComponentImpl(component, session)
        else throw IllegalStateException("the playlist component of kind $kind (app/di2/SessionComponent) is not built yet")
}
