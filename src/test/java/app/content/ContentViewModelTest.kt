/*
 * Builds the app container against the stub backend and loads its config. It then adds a deep link
 * rule matching a page the backend lacks and drives ContentViewModel through a failing load
 * followed by a successful one. Loads run asynchronously on the UseCaseScheduler, so each outcome
 * is awaited with backend.waitFor instead of being asserted at once.
 */
package app.content

import android.app.Application
import android.net.Uri
import app.di.AppContainer
import app.deeplink.DeeplinkAction
import app.login2.ErrorState
import app.login2.LoadingState
import app.model2.DeeplinkRule
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import app.usecase.FetchThreadUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 10's error path: a content page that fails to load through ContentViewModel from the stub
 * backend (the page itself and its lazy rail are in PageRailsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private fun container(): AppContainer {
        val container = backend.container()
        // The config is loaded synchronously before any view model exists, because the test copies
        // it to add its own deep link rule.
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        return container
    }

    private fun viewModel(container: AppContainer) = ContentViewModel(
            container, UseCaseScheduler(),
            FetchArticleUseCase(container.repositoryCollection), FetchThreadUseCase(container.repositoryCollection)
        )

    @Test
    fun failedLoadReportsTheErrorRecordsAMatchingDeepLinkAndCanBeRetried() {
        val container = container()
        container.config = container.config.copy(
            deeplinks = listOf(DeeplinkRule(Uri.parse("app://tv/v1/page?page_type=default&page_id=absente"), true))
        )
        val viewModel = viewModel(container)

        viewModel.loadPage("/v1/page?page_type=default&page_id=absente", false)
        // The error state and the recorded action arrive on separate flows, so each is awaited on
        // its own, with no order assumed between them.
        backend.waitFor("error") { viewModel.eventFlow.value is ErrorState }
        backend.waitFor("deep link") { container.actionHistory.events.replayCache.isNotEmpty() }
        assertEquals(DeeplinkAction(1), container.actionHistory.events.replayCache.single())

        // A failed load is not marked done, so the next call fetches again.
        viewModel.loadPage("/v1/page?page_type=default&page_id=accueil", false)
        // Reaching LoadingState again after the second call, the page state must now be the
        // "accueil" page rather than the failed one.
        backend.waitFor("page") { viewModel.eventFlow.value == LoadingState }
        assertEquals("accueil", viewModel.getPageState()!!.id)
    }
}
