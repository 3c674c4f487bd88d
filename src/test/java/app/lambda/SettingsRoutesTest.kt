package app.lambda

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.account.GlobalViewModel
import app.account.ToastViewModel
import com.velnemex.ethanol.tv.R
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.HostActivity
import testing.StubBackend

/**
 * Job 13 through its route: the settings route, as the settings feature registers it, loads the
 * settings page of the route's endpoint, lists its sections and items, shows the detail of a
 * chosen item, and selects the settings entry of the menu; a screensaver item's detail switches
 * the stored screensaver flag and shows the toast of the change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SettingsRoutesTest {
    private val backend = StubBackend()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: TestRule = RuleChain.outerRule(backend).around(compose)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            // The store edits run their block on the main looper (the view model's scope).
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) {
        waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun theSettingsRouteListsThePageAndShowsAChosenItem() {
        val activity = HostActivity.launch()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"
        activity.openRoute(SettingsRoutes(), "reglages?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))

        // The page's first item ("Se connecter") takes the focus, so its detail shows its title too.
        waitForText("Compte")
        listOf("Informations", "Conditions d’utilisation", "Aide", "Gérer mes cookies").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        assertEquals(endpoint, activity.menu.selectedUrl.value)
        compose.onNodeWithText("Conditions d’utilisation").performClick()
        waitForText("Conditions de test du serveur local.")
    }

    @Test
    fun theOnOffItemSwitchesTheStoredEnabledFlag() {
        val activity = HostActivity.launch()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"
        activity.openRoute(SettingsRoutes(), "reglages?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))
        val wanted = !activity.container.consentSettings.enabled
        val choice = activity.getString(if (wanted) R.string.login_action else R.string.login_qr)
        val toasts = ViewModelProvider(activity)[ToastViewModel::class.java].apply { snackbarHostState = SnackbarHostState() }

        waitForText("Économiseur d’écran")
        compose.onNodeWithText("Économiseur d’écran").performClick()
        waitForText(choice)
        // Opening the choice shows no toast: only a change does.
        assertNull(toasts.snackbarHostState!!.currentSnackbarData)
        compose.onNodeWithText(choice).performClick()
        waitFor { activity.container.consentSettings.enabled == wanted }
        assertEquals(wanted, activity.container.consentSettings.enabled)
        // The change shows the toast of the mode now on.
        val toast = activity.getString(if (wanted) R.string.login_mode_credentials_enabled else R.string.login_mode_qr_enabled)
        waitFor { toasts.snackbarHostState!!.currentSnackbarData != null }
        assertEquals(toast, toasts.snackbarHostState!!.currentSnackbarData?.visuals?.message)
    }

    /** The consent item's detail: its button (ThemeLambda kind 0) asks the main activity for the consent preferences. */
    @Test
    fun theConsentItemsButtonAsksForTheConsentPreferences() {
        val activity = HostActivity.launch()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"
        activity.openRoute(SettingsRoutes(), "reglages?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))
        val global = ViewModelProvider(activity)[GlobalViewModel::class.java]

        waitForText("Gérer mes cookies")
        compose.onNodeWithText("Gérer mes cookies").performClick()
        val title = activity.getString(R.string.settings_theme_title)
        waitForText(title)
        assertNull(global.liveData.value)
        compose.onNodeWithText(title).performClick()
        waitFor { global.liveData.value == true }
        assertEquals(true, global.liveData.value)
    }
}
