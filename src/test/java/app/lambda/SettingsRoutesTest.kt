package app.lambda

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/**
 * Job 13 through its route: the settings route, as the settings feature registers it, loads the
 * settings page of the route's endpoint, lists its sections and items, shows the detail of a
 * chosen item, and selects the settings entry of the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SettingsRoutesTest {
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
    fun theSettingsRouteListsThePageAndShowsAChosenItem() {
        val activity = HostActivity.launch()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"
        activity.openRoute(SettingsRoutes(), "reglages?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))

        waitForText("Se connecter")
        listOf("Compte", "Informations", "Conditions d’utilisation", "Aide", "Gérer mes cookies").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        assertEquals(endpoint, activity.menu.selectedUrl.value)
        compose.onNodeWithText("Conditions d’utilisation").performClick()
        waitForText("Conditions de test du serveur local.")
    }
}
