package app.pairing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model2.Page
import com.velnemex.ethanol.tv.ui.MainActivity
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.click
import testing.nodes
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Device pairing and logout as a user reaches them from the app's start: the settings page's
 * login item opens the pairing page (its page fetched and recorded once), a phone validates its
 * code, the app comes back signed in, and the logout button signs it out.
 */
@RunWith(RobolectricTestRunner::class)
class PairingFromSettingsTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theSettingsLoginPairsTheDeviceOnceThePhoneValidatesTheCodeAndLogoutSignsOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity, 3000)
        click(activity, "Réglages", 0)
        settleUntil(activity) { screenText(activity).contains("Compte") }
        click(activity, "Se connecter", 0)
        // The item's detail shows the login button under the item of the same title.
        settleUntil(activity) { screenText(activity).count { it == "Se connecter" } > 1 }
        clickLast(activity, "Se connecter")
        settleUntil(activity) { activity.mainViewModel.pairingState.value != null }
        assertEquals("appairage/main", activity.navController.currentDestination?.route)
        // The page behind the route's endpoint is fetched from the backend and recorded once.
        settleUntil(activity) { pairingPages(activity).isNotEmpty() }
        val code = activity.mainViewModel.pairingState.value!!.userCode
        assertTrue(screenText(activity).containsAll(code.map { it.toString() }))
        assertFalse(activity.mainViewModel.isLoggedInState.value)

        URI("${backend.base}/api/pair?code=$code").toURL().readText()
        settleUntil(activity) { screenText(activity).contains("Se déconnecter") }
        assertTrue(activity.mainViewModel.isLoggedInState.value)
        assertEquals("reglages?endpoint={endpoint}", activity.navController.currentDestination?.route)
        assertEquals(1, pairingPages(activity).size)

        click(activity, "Se déconnecter", 0)
        settleUntil(activity) { !activity.mainViewModel.isLoggedInState.value }
        assertFalse(activity.mainViewModel.isLoggedInState.value)
    }

    private fun pairingPages(activity: MainActivity) =
        activity.appContainer.actionHistory.events.replayCache.filter { it is Page && it.id == "appairage" }

    private fun clickLast(activity: MainActivity, text: String) {
        var node = nodes(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
