package analytics

import android.app.Application
import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.dispatch.SessionTracker
import app.model2.Page
import app.model2.PageIntegrationItem
import app.model2.UserInfos
import app.report.ErrorReporter
import app.state.RepositoryCollection
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import io.didomi.sdk.CurrentUserStatus
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import java.net.URI
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServer
import utils.hashValue

/**
 * Imagino events: a displayed page becomes a PAGEVIEW posted to the stub collector once the user
 * consented to the Imagino vendor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImaginoTrackerTest {
    private lateinit var server: StubServer
    private lateinit var repo: SsoLoginManager
    private lateinit var container: AppContainer

    @Before
    fun start() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        System.setProperty(CollectorUrl.PROPERTY, "http://127.0.0.1:${server.port()}")
        val app = RuntimeEnvironment.getApplication()
        repo = SsoLoginManager(
            AutomaticAuthProvider(app, ErrorReporter { }, object : SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
            }),
            app, "client-1", "retail", ArrayList()
        )
        container = AppContainer(RepositoryCollection(repo))
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("key"))
    }

    @After
    fun stop() {
        Didomi.getInstance().currentUserStatus.vendors.clear()
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
        System.clearProperty(CollectorUrl.PROPERTY)
    }

    private fun events(): List<String> {
        val log = URI("http://127.0.0.1:${server.port()}/collect/log").toURL().readText()
        return Regex("\"path\":\"/collect/imagino/events\",\"query\":[^,]*,\"body\":(\"(?:[^\"\\\\]|\\\\.)*\")")
            .findAll(log).map { it.groupValues[1].replace("\\\"", "\"") }.toList()
    }

    private fun page() = Page(
        "accueil", "Accueil", emptyList(), emptyMap(),
        PageIntegrationItem(null, mapOf("host" to "ethanol-tv", "url" to "/accueil", "page" to "home"))
    )

    @Test
    fun pageViewOfAnSsoUserCarriesTheHashedEmailAndLoginStatus() {
        Didomi.getInstance().currentUserStatus.vendors["imagino-K7dDpXrp"] = CurrentUserStatus.VendorStatus("imagino-K7dDpXrp", true)
        runBlocking { repo.storeUser(User("a", "r", "i", AuthMethod.SSO)) }
        container.userInfoStore.value = UserInfos("alice@example.com", null, null, null, null)

        ImaginoTracker(RuntimeEnvironment.getApplication(), container).onStateChanged(page())
        val end = System.currentTimeMillis() + 60_000
        while (events().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)

        val sent = events()
        assertEquals(1, sent.size)
        val e = sent[0]
        assertTrue(e, e.contains("\"eventType\":\"PAGEVIEW\""))
        assertTrue(e, e.contains("\"eventValue\":\"/accueil\""))
        assertTrue(e, e.contains("\"host\":\"ethanol-tv\""))
        assertTrue(e, e.contains("\"user_id\":\"${hashValue("alice@example.com")}\""))
        assertTrue(e, e.contains("\"user_category\":\"Connecté\""))
        assertTrue(e, e.contains("\"page\":\"home\"") && e.contains("\"src\":\"/accueil\"") && !e.contains("\"url\""))
    }

    @Test
    fun nothingIsSentWithoutTheVendorsConsent() {
        ImaginoTracker(RuntimeEnvironment.getApplication(), container).onStateChanged(page())
        Thread.sleep(300)
        assertTrue(events().isEmpty())
    }
}
