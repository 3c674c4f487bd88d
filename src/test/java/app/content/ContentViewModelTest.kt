package app.content

import android.app.Application
import android.net.Uri
import app.di.AppContainer
import app.deeplink.DeeplinkAction
import app.login2.ErrorState
import app.login2.LoadingState
import app.model2.DeeplinkRule
import app.model2.Page
import app.model2.SectionLoadState
import app.model2.SectionType
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import app.usecase.FetchThreadUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 10: a content page loaded through ContentViewModel from the stub backend, then a rail loaded
 * lazily once it is reported visible.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private fun container(): AppContainer {
        val container = backend.container()
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        return container
    }

    private fun viewModel(container: AppContainer) = ContentViewModel(
            container, UseCaseScheduler(),
            FetchArticleUseCase(container.repositoryCollection), FetchThreadUseCase(container.repositoryCollection)
        )

    @Test
    fun pageLoadsWithHeroFirstAndVisibleRailLoadsLazily() {
        val container = container()
        val viewModel = viewModel(container)

        viewModel.loadPage("/v1/page?page_type=default&page_id=accueil", false)
        backend.waitFor("page") { viewModel.eventFlow.value == LoadingState }

        val sections = viewModel.getPageState()!!.sections
        assertEquals(SectionType.HEROBANNER, sections.first().type)
        assertEquals(listOf("hero-0", "reprise-1", "docs-2", "tout-3"), sections.map { it.id })
        // No signed-in user, so the continue-watching rail is not offered.
        assertTrue(!viewModel.isConfigured())
        val tracked = container.actionHistory.events.replayCache
        assertEquals("accueil", (tracked.single() as Page).id)

        // A rail known by its count only is fetched when it comes into view.
        val rail = sections[2].copy(items = emptyList(), totalItems = 2)
        viewModel.setSections(listOf(rail))
        assertEquals(SectionLoadState.TO_LOAD, viewModel.sectionStates[rail.id]!!.value)
        viewModel.notifySectionVisible(rail, true, 0)
        backend.waitFor("rail") { viewModel.sectionStates[rail.id]!!.value == SectionLoadState.LOADED }
        assertEquals(2, rail.items.size)
        assertEquals(2, viewModel.sectionCounts[rail.id]!!.value)
    }

    @Test
    fun failedLoadReportsTheErrorRecordsAMatchingDeepLinkAndCanBeRetried() {
        val container = container()
        container.config = container.config.copy(
            deeplinks = listOf(DeeplinkRule(Uri.parse("app://tv/v1/page?page_type=default&page_id=absente"), true))
        )
        val viewModel = viewModel(container)

        viewModel.loadPage("/v1/page?page_type=default&page_id=absente", false)
        backend.waitFor("error") { viewModel.eventFlow.value is ErrorState }
        backend.waitFor("deep link") { container.actionHistory.events.replayCache.isNotEmpty() }
        assertEquals(DeeplinkAction(1), container.actionHistory.events.replayCache.single())

        // A failed load is not marked done, so the next call fetches again.
        viewModel.loadPage("/v1/page?page_type=default&page_id=accueil", false)
        backend.waitFor("page") { viewModel.eventFlow.value == LoadingState }
        assertEquals("accueil", viewModel.getPageState()!!.id)
    }
}
