package testing

import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.report.ErrorReporter
import app.state.RepositoryCollection
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/**
 * The stub backend for one test: started on a free port with the app pointed at it, stopped after.
 * [container] builds the app container with its auth repository talking to it.
 */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
    }

    override fun after() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    fun container(): AppContainer {
        val app = RuntimeEnvironment.getApplication()
        val repository = SsoLoginManager(
            AutomaticAuthProvider(app, ErrorReporter { }, object : app.dispatch.SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
            }),
            app, "client-1", "retail", ArrayList()
        )
        return AppContainer(RepositoryCollection(repository))
    }
}
