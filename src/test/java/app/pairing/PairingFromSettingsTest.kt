package app.pairing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model2.Page
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.tv.ui.MainActivity
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playback.PlaybackListenerAdapter
import testing.StubBackend
import testing.click
import testing.nodes
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Device pairing and logout as a user reaches them from the app's start: the settings page's
 * login item opens the pairing page (its page fetched and recorded once), a phone validates its
 * code, the app comes back signed in as an SSO user whose data is synced (the trackers hear of the
 * login), and the logout button signs it out, clearing the stored user and its lists.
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

        val loggedIn = CountDownLatch(1)
        activity.appContainer.actionHistory.register(object : PlaybackListenerAdapter() {
            override fun onReset() = loggedIn.countDown()
        })
        URI("${backend.base}/api/pair?code=$code").toURL().readText()
        settleUntil(activity) { screenText(activity).contains("Se déconnecter") }
        assertTrue(activity.mainViewModel.isLoggedInState.value)
        assertEquals("reglages?endpoint={endpoint}", activity.navController.currentDestination?.route)
        assertEquals(1, pairingPages(activity).size)
        // The signed-in user is an SSO user, whose data is synced; the trackers hear of the login
        // after the sync, and the pairing flag is consumed.
        val account = activity.mainViewModel
        val auth = activity.appContainer.repositoryCollection.authRepository
        settleUntil(activity) { activity.appContainer.userInfoStore.value != null && account.favorites.value != null }
        assertEquals("alice@example.com", activity.appContainer.userInfoStore.value?.email)
        assertTrue(account.isSsoUser())
        assertEquals(AuthMethod.SSO, auth.user?.authMethod)
        assertTrue(loggedIn.await(5, TimeUnit.SECONDS))
        settleUntil(activity) { !account.pairingValidated }
        assertFalse(account.pairingValidated)
        assertNotNull(account.favorites.value)

        click(activity, "Se déconnecter", 0)
        // The logout clears the stored user and its lists.
        settleUntil(activity) { !activity.mainViewModel.isLoggedInState.value && auth.user == null && account.favorites.value == null }
        assertFalse(activity.mainViewModel.isLoggedInState.value)
        assertNull(auth.user)
        assertNull(account.favorites.value)
    }

    private fun pairingPages(activity: MainActivity) =
        activity.appContainer.actionHistory.events.replayCache.filter { it is Page && it.id == "appairage" }

    private fun clickLast(activity: MainActivity, text: String) {
        var node = nodes(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
