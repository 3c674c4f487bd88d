package app.search

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.nav.HostController
import app.ui.search.renderSearchScreen
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 12 on screen: the search page's body shows the page's title, suggestions and rails from the
 * stub backend; a click on a suggestion searches it and the results rail takes the rails' place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1280dp-h720dp")
class SearchScreenTest {

    private val backend = StubBackend()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: TestRule = RuleChain.outerRule(backend).around(compose)

    /** Lets the app's clock and the backend's answers run until [text] is on screen. */
    private fun waitForText(text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun showsTheSearchPageAndSearchesAClickedSuggestion() {
        val viewModel = backend.searchViewModel()
        viewModel.loadDefaultContent()
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.suggestionList.value == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val activity = compose.activity
        val dependencies = ScreenDependencies(activity, HostController(activity), mutableStateOf(false))

        compose.setContent { renderSearchScreen(FocusRequester(), dependencies, viewModel) }

        waitForText("Recherches populaires")
        compose.onNodeWithText("Recherche").assertExists()
        compose.onNodeWithText("Le Grand Voyage").assertExists()

        compose.onNodeWithText("mer").performClick()
        waitForText("Résultats pour « mer »")
        compose.onNodeWithText("Mystères de la mer").assertExists()
        compose.onNodeWithText("Recherches populaires").assertDoesNotExist()
    }
}
