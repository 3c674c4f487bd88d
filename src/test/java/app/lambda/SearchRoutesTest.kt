package app.lambda

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HostActivity
import testing.StubBackend
import testing.noTouchScreen
import testing.pressKeys

/**
 * Job 12 through its route: the search route, as the search feature registers it in the navigation
 * graph, builds its view model from the app's graph, shows the search page of the route's endpoint
 * and the results of the query the remote types into its field, and selects the search entry of
 * the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SearchRoutesTest {
    private val backend = StubBackend()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: TestRule = RuleChain.outerRule(backend).around(compose)

    private fun waitForText(text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun theSearchRouteShowsTheResultsOfATypedQuery() {
        noTouchScreen()
        val activity = HostActivity.launch()
        val endpoint = activity.container.config.endpoints.searchEndpoint.toString()
        activity.openRoute(SearchRoutes(), "recherche?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))

        waitForText("Recherches populaires")
        assertEquals(endpoint, activity.menu.selectedUrl.value)
        compose.onNodeWithText("Recherche").assertExists()
        compose.onNodeWithText("Le Grand Voyage").assertExists()
        pressKeys(activity, 300, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R)
        waitForText("Résultats pour « mer »")
        compose.onNodeWithText("Mystères de la mer").assertExists()
        compose.onNodeWithText("Recherches populaires").assertDoesNotExist()
    }
}
