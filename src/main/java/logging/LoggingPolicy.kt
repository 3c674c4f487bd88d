package logging

import app.di2.AppComponent2
import app.di2.ComponentFactory
import app.di2.ServiceComponent
import request.RequestContext

/**
 * The player graph's factory of per-playlist components (AppComponent2.getFactory(), kind 13): its
 * create(playlist) builds the source component under the graph. That component
 * (app/di2/ServiceComponentImpl) does not build yet, so create() fails with that message.
 */
class LoggingPolicy(private val kind: Int, private val component: AppComponent2) : ComponentFactory {
    override fun create(session: RequestContext): ServiceComponent =
        throw IllegalStateException("the source component of kind $kind (app/di2/ServiceComponentImpl) is not built yet")
}
