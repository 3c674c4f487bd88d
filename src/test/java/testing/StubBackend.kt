package testing

import analytics.CollectorUrl
import app.account.AccountViewModel
import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.viewmodel.SearchViewModel
import app.usecase.FetchDeepLinkPageUseCase
import app.usecase.FetchBannerUseCase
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
import java.net.URI
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/**
 * The stub backend for one test: started on a free port with the app's backend and analytics
 * collectors pointed at it, stopped after. [container] builds the app container with its auth
 * repository talking to it, [accountViewModel] the account view model over such a container.
 */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    val base get() = "http://127.0.0.1:${server.port()}"

    override fun before() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, base)
        System.setProperty(CollectorUrl.PROPERTY, base)
    }

    override fun after() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
        System.clearProperty(CollectorUrl.PROPERTY)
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

    /** The search view model over a new container whose config is loaded, on the config's search endpoint. */
    fun searchViewModel(container: AppContainer = container()): SearchViewModel {
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        val viewModel = SearchViewModel(
            container, UseCaseScheduler(),
            FetchBannerUseCase(container.repositoryCollection),
            FetchDeepLinkPageUseCase(container.repositoryCollection, container)
        )
        viewModel.endpoint = container.config.endpoints.searchEndpoint.toString()
        return viewModel
    }

    /** What the collectors recorded so far (the stub server's /collect/log, as JSON text). */
    fun collectorLog(): String = URI("$base/collect/log").toURL().readText()
}
