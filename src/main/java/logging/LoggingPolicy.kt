package logging

import app.di2.AppComponent
import app.di2.AppComponent2
import app.di2.ComponentFactory
import app.di2.ComponentHost
import app.di2.ComponentImpl
import app.di2.ServiceComponent
import app.di2.SessionComponent
import media.session.ByteArrayPool
import media.session.PlaybackModule
import request.RequestContext

/**
 * The player graph's factory of per-playlist components (AppComponent2.getFactory(), kind 13): its
 * create(playlist) builds the playlist's component, app/di2/ComponentImpl, under the graph (as
 * TaggedAdapter kind 20/21 does for AppComponent4 with AppComponent3/ServiceComponentImpl, the same
 * component under other restored names). The ad player's graph (app/di2/AppComponent.getFactory())
 * hands out kind 19 over itself, whose component is app/di2/SessionComponent (its modules' licence,
 * ad controller and cast positions null).
 */
class LoggingPolicy(private val kind: Int, private val component: ComponentHost) : ComponentFactory {
    override fun create(session: RequestContext): ServiceComponent =
        if (component is AppComponent2) ComponentImpl(component, session)
        else if (component is AppComponent) SessionComponent(component, ByteArrayPool(), PlaybackModule(), ByteArrayPool(), session)
        else throw IllegalStateException("the playlist component of kind $kind is not built yet")
}
