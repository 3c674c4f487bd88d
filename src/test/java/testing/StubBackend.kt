package testing

import alsania.PlayerEnvironment
import analytics.CollectorUrl
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.activity.ComponentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import app.account.AccountViewModel
import app.account.login
import app.nav.HostController
import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.provider.AppInitializer
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
import app.report.ErrorReporter
import app.requests.ArticleFetcher
import app.requests.ConsentSaver
import app.requests.ConsentStringFetcher
import app.requests.ContentProgressFetcher
import app.requests.DeviceSettingFetcher
import app.requests.ItemCountFetcher
import app.requests.OtherSettingFetcher
import app.requests.PairFetcher
import app.requests.ProfileFetcher
import app.requests.ProgramFetcher
import app.requests.SettingFetcher
import app.requests.TokenRefresher
import app.requests.TokenVerifier
import app.scheduler.UseCaseScheduler
import app.state.RepositoryCollection
import app.usecase.CheckFollowStatusUseCase
import app.usecase.HomeFeedUseCase
import io.didomi.sdk.CurrentUserStatus
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import java.net.URI
import java.nio.file.Path
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The stub backend for one test: started on a free port with the app's backend, analytics
 * collectors and player licence check pointed at it, stopped after. [container] builds the app
 * container with its auth repository talking to it, [accountViewModel] the account view model over
 * such a container, [collected] what the collectors got, [consent] a vendor's consent (cleared
 * after).
 */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    val base get() = "http://127.0.0.1:${server.port()}"

    override fun before() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, base)
        System.setProperty(CollectorUrl.PROPERTY, base)
        System.setProperty(PlayerEnvironment.LICENSING_URL_PROPERTY, "$base/licensing")
    }

    override fun after() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
        System.clearProperty(CollectorUrl.PROPERTY)
        System.clearProperty(PlayerEnvironment.LICENSING_URL_PROPERTY)
        Didomi.getInstance().currentUserStatus.vendors.clear()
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

    /** The account view model over a new container whose config is loaded. */
    fun accountViewModel(container: AppContainer = container()): AccountViewModel {
        val repos = container.repositoryCollection
        container.config = runBlocking { repos.authRepository.loadConfig() }
        return AccountViewModel(
            RuntimeEnvironment.getApplication(), container, UseCaseScheduler(), ProfileFetcher(repos), PairFetcher(repos),
            ConsentStringFetcher(repos), TokenVerifier(repos), TokenRefresher(repos), HomeFeedUseCase(repos, container),
            DeviceSettingFetcher(repos, container), CheckFollowStatusUseCase(repos), ConsentSaver(repos),
            SettingFetcher(repos, container), ArticleFetcher(repos), ContentProgressFetcher(repos, container),
            OtherSettingFetcher(repos, container), ProgramFetcher(repos), ItemCountFetcher(repos),
        )
    }

    /**
     * Starts the app as the process start does, on this backend: the manifest's startup provider
     * runs the initializers, then waits until their pending work is done and the app container's
     * config is loaded.
     */
    fun startApp() {
        // Compose's UI dispatcher lives once per JVM and posts again only after its last post ran;
        // Robolectric drops the main looper's posts and frames after each test, so a post the last
        // test left would hold every later composition. It runs here, as the dropped frame would.
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]
        (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(uiDispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        AppInitializer.instance = null
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        awaitTrue { AppInitializer.instance != null }
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val component = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppContainerEntryPoint::class.java) as AppComponent
        awaitTrue { runCatching { component.appContainerProvider.get().config }.isSuccess }
    }

    /** Waits (without running the main looper) until [condition] holds; fails after 60 s. */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        check(condition()) { "timed out starting the app" }
    }

    /** What the collectors recorded so far (the stub server's /collect/log, as JSON text). */
    fun collectorLog(): String = URI("$base/collect/log").toURL().readText()

    /** A request the stub server logged: its path, query and body. */
    data class Collected(val path: String, val query: String?, val body: String)

    /** The logged requests on paths starting with [path], once there are [count] of them (or after 60 s). */
    fun collected(path: String, count: Int = 0): List<Collected> {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val found = Json.parseToJsonElement(collectorLog()).jsonArray.map { it.jsonObject }
                .filter { it.getValue("path").jsonPrimitive.content.startsWith(path) }
                .map { Collected(it.getValue("path").jsonPrimitive.content, it["query"]?.jsonPrimitive?.contentOrNull, it["body"]?.jsonPrimitive?.contentOrNull.orEmpty()) }
            if (found.size >= count || System.currentTimeMillis() > end) return found
            Thread.sleep(50)
        }
    }

    /** The user's consent ([given] or refused) to [vendor], in the consent SDK that the trackers ask. */
    fun consent(vendor: String, given: Boolean = true) {
        Didomi.getInstance().initialize(RuntimeEnvironment.getApplication(), DidomiInitializeParameters("key"))
        Didomi.getInstance().currentUserStatus.vendors[vendor] = CurrentUserStatus.VendorStatus(vendor, given)
    }

    /** [viewModel] with Alice signed in by email. */
    fun signedIn(viewModel: AccountViewModel = accountViewModel()): AccountViewModel {
        runBlocking { login(viewModel, "alice@example.com", "alice-pass") }
        return viewModel
    }

    /** Runs the main looper until [condition] holds; fails after 60 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /** A nav controller on [activity] whose graph holds the app's popup destination, as the dialogs open it. */
        fun popupNavController(activity: ComponentActivity): HostController {
            val navController = HostController(activity)
            val popup = PopupNavigator()
            navController.navigatorProvider.addNavigator(popup)
            navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                addDestination(popup.createDestination().apply { id = 1 })
                addDestination(popup.createDestination().apply { id = 2131427659 })
                setStartDestination(1)
            }
            return navController
        }
    }

    @Navigator.Name("popup")
    private class PopupNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }
}
