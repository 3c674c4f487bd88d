/*
 * Loads the home page through ContentViewModel from the stub backend. It then composes two of the
 * page's rails with SwimlaneContent inside PageSections.rail and counts texts on screen. The
 * documentaries rail is replaced by a copy with no items and a count of 2, so it draws cards
 * without titles. Once notifySectionVisible makes the view model load that rail, its card title
 * appears a second time. waitFor advances the compose clock while polling, so recomposition keeps
 * going during the waits.
 */
package app.banner

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.content.ContentViewModel
import app.login2.LoadingState
import app.model2.Page
import app.model2.SectionLoadState
import app.nav.HostController
import app.navigation.LocalHostController
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import app.usecase.FetchThreadUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pagesections.PageSections
import testing.StubBackend
import viewmodel.LocalViewModelBundle

/**
 * Job 10 on screen: the rails of the home page from the stub backend, each with its title and its
 * cards; a rail known by its count only shows empty cards until it is reported visible and loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1280dp-h720dp")
class PageRailsTest {

    private val backend = StubBackend()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * The backend rule wraps the compose rule, so the backend is set up before the activity starts
     * and torn down after it.
     */
    @get:Rule
    val rules: TestRule = RuleChain.outerRule(backend).around(compose)

    /**
     * Polls for up to 60 s of wall time; each round advances the compose main clock by 100 ms and
     * sleeps 20 ms. The final check is asserted, so a timeout fails as false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    /**
     * Counts the semantics nodes whose text matches, across the whole screen.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun railsShowTheirTitlesAndCardsAndALazyRailItsCardsOnceLoaded() {
        val container = backend.container()
        // The container gets its config before the view model loads a page.
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        val repos = container.repositoryCollection
        val viewModel = ContentViewModel(container, UseCaseScheduler(), FetchArticleUseCase(repos), FetchThreadUseCase(repos))
        viewModel.loadPage("/v1/page?page_type=default&page_id=accueil", false)
        // The wait ends when eventFlow holds LoadingState.
        waitFor { viewModel.eventFlow.value == LoadingState }
        // These are the ids of the page's four sections, in order.
        assertEquals(listOf("hero-0", "reprise-1", "docs-2", "tout-3"), viewModel.getPageState()!!.sections.map { it.id })
        // Loading the page leaves exactly one event in actionHistory's replay cache, and that
        // event is the accueil Page.
        assertEquals("accueil", (container.actionHistory.events.replayCache.single() as Page).id)
        val account = backend.accountViewModel(container)
        val bundle = ViewModelBundle(
            account, GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(repos)), ToastViewModel(), PreviewViewModel(container)
        )
        val host = HostController(compose.activity)
        // An empty content id is used, since this handler is only passed through to the cards.
        val likeHandler = LikeHandler(account, "", compose.activity, host, mutableStateOf(false))

        // The documentaries rail is known by its count only, as a lazily loaded rail is.
        val page = viewModel.getPageState()!!
        // copy keeps the id and title but drops the items; totalItems 2 gives the number of empty
        // cards to draw.
        val docs = page.sections.first { it.id.startsWith("docs") }.copy(items = emptyList(), totalItems = 2)
        val tout = page.sections.first { it.id.startsWith("tout") }
        val rails = listOf(docs, tout)
        // Only these two rails remain in the view model, which holds a state flow and a count flow
        // for each of them.
        viewModel.setSections(rails)

        compose.setContent {
            CompositionLocalProvider(LocalViewModelBundle provides bundle, LocalHostController provides host) {
                val focusedIndex = remember { mutableIntStateOf(0) }
                LazyColumn {
                    items(rails.size) { row ->
                        val rail = rails[row]
                        val loadState = viewModel.collectSectionState(rail)
                        // sectionCounts has to hold a flow for each rail id; !! throws otherwise.
                        val count = viewModel.sectionCounts[rail.id]!!.collectAsState().value
                        val content = SwimlaneContent(
                            false, count, rail, false, row, remember { androidx.compose.ui.focus.FocusRequester() },
                            account, false, viewModel, false, loadState, likeHandler,
                            remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, focusedIndex,
                            remember { mutableStateOf(false) },
                        )
                        // Each rail draws its title above the cards built by SwimlaneContent.
                        PageSections.rail(Modifier, rail.title, PaddingValues(horizontal = 40.dp), null, content)
                    }
                }
            }
        }

        // Waits until "Série exclusive" is on screen once, before the title counts are taken.
        waitFor { count("Série exclusive") == 1 }
        assertEquals(1, count("Documentaires"))
        assertEquals(1, count("Tous les programmes"))
        // Only the loaded rail has its cards' titles.
        assertEquals(1, count("Mystères de la mer"))

        // Reporting the documentaries rail visible, at index 0, makes the view model fetch its
        // items.
        viewModel.notifySectionVisible(docs, true, 0)
        waitFor { viewModel.sectionStates[docs.id]!!.value == SectionLoadState.LOADED }
        // Once loaded, the documentaries rail shows the same card title as the other rail, so the
        // title appears twice.
        waitFor { count("Mystères de la mer") == 2 }
    }
}
