package app.viewmodel

import android.app.Application
import android.os.Looper
import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.report.ErrorReporter
import app.scheduler.UseCaseScheduler
import app.state.RepositoryCollection
import app.usecase.FetchBannerUseCase
import app.usecase.FetchDeepLinkPageUseCase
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * Job 12: the search page (suggestions, title) and a text search, through SearchViewModel and the
 * stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    @Test
    fun searchPageGivesSuggestionsAndAQueryGivesResults() {
        val app = RuntimeEnvironment.getApplication()
        val repository = SsoLoginManager(
            AutomaticAuthProvider(app, ErrorReporter { }, object : app.dispatch.SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
            }),
            app, "client-1", "retail", ArrayList()
        )
        val container = AppContainer(RepositoryCollection(repository))
        container.config = runBlocking { repository.loadConfig() }
        val viewModel = SearchViewModel(
            container, UseCaseScheduler(),
            FetchBannerUseCase(container.repositoryCollection),
            FetchDeepLinkPageUseCase(container.repositoryCollection, container)
        )
        viewModel.endpoint = container.config.endpoints.searchEndpoint.toString()

        viewModel.loadDefaultContent()
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.suggestionList.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("voyage", "mer", "match"), viewModel.suggestionList.value)
        assertEquals("Recherche", viewModel.pageTitle)

        runBlocking { viewModel.search("mer") }
        val results = viewModel.currentResults()!!
        assertEquals("resultats", results.id)
        assertTrue(results.items.isNotEmpty())
    }
}
