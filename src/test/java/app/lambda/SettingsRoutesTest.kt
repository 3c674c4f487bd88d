package app.lambda

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.account.GlobalViewModel
import app.account.ToastViewModel
import app.login.ThemeDefaults
import com.velnemex.ethanol.tv.R
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testing.noTouchScreen
import testing.giveContentFirstFocus
import testing.pressKeys

/**
 * Job 13 through its route: the settings route, as the settings feature registers it, loads the
 * settings page of the route's endpoint, lists its sections and items, shows the detail of a
 * chosen item, and selects the settings entry of the menu; a screensaver item's detail switches
 * the stored screensaver flag and shows the toast of the change. The remote's keys move along the
 * items and into their details.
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

    /** Starts the host as a TV (no touch screen) and opens the settings route of the settings page. */
    private fun openSettings(): HostActivity {
        noTouchScreen()
        val activity = HostActivity.launch()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"
        activity.openRoute(SettingsRoutes(), "reglages?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))
        giveContentFirstFocus(activity)
        return activity
    }

    private fun waitForText(text: String) {
        waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun theSettingsRouteListsThePageAndShowsAChosenItem() {
        val activity = openSettings()
        val endpoint = "/v1/page?page_type=reglages&page_id=reglages"

        // The page's first item ("Se connecter") takes the focus, so its detail shows its title too.
        waitForText("Compte")
        listOf("Informations", "Conditions d’utilisation", "Aide", "Gérer mes cookies").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        assertEquals(endpoint, activity.menu.selectedUrl.value)
        // Two items down, the terms of use show their detail.
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        waitForText("Conditions de test du serveur local.")
    }

    /** The settings screen's composable lambda (ThemeDefaults) draws the page as the route does. */
    @Test
    fun theSettingsScreensComposableLambdaDrawsThePage() {
        noTouchScreen()
        val activity = HostActivity.launch()
        val argument = navArgument("endpoint") { type = NavType.StringType }
        activity.openRoute({ builder, _ -> builder.composable("reglages?endpoint={endpoint}", listOf(argument)) { ThemeDefaults.defaultTextStyle.invoke(this, it, currentComposer, 0) } },
            "reglages?endpoint=" + URLEncoder.encode("/v1/page?page_type=reglages&page_id=reglages", "utf-8"))
        waitForText("Compte")
    }

    @Test
    fun theOnOffItemSwitchesTheStoredEnabledFlag() {
        val activity = openSettings()
        // The flag is off until first written; the first choice of the detail turns it on.
        assertFalse(activity.container.consentSettings.enabled)
        val wanted = true
        val choice = activity.getString(R.string.login_action)
        val toasts = ViewModelProvider(activity)[ToastViewModel::class.java].apply { snackbarHostState = SnackbarHostState() }

        waitForText("Économiseur d’écran")
        // The screensaver item, below the first, shows its two choices; RIGHT goes into them.
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_DOWN)
        waitForText(choice)
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_RIGHT)
        // Opening the choice shows no toast: only a change does.
        assertNull(toasts.snackbarHostState!!.currentSnackbarData)
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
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
        val activity = openSettings()
        val global = ViewModelProvider(activity)[GlobalViewModel::class.java]

        waitForText("Gérer mes cookies")
        // The cookies item is the last, four below the first; RIGHT goes to its button.
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        val title = activity.getString(R.string.settings_theme_title)
        waitForText(title)
        assertNull(global.liveData.value)
        pressKeys(activity, compose, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { global.liveData.value == true }
        assertEquals(true, global.liveData.value)
    }
}
