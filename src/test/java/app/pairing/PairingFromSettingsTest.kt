package app.pairing

import android.view.KeyEvent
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
import testing.focusedTexts
import testing.nodes
import testing.leaveHeroForMenu
import testing.noTouchScreen
import testing.pressKeys
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Device pairing and logout as a user reaches them from the app's start: the remote's keys go
 * from the side menu to the settings page and its login item, whose button opens the pairing page
 * with the focus on it (its page fetched and recorded once), a phone validates its code, the app comes back signed in
 * as an SSO user whose data is synced (the trackers hear of the login), and the logout button
 * signs it out, clearing the stored user and its lists.
 */
@RunWith(RobolectricTestRunner::class)
class PairingFromSettingsTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theSettingsLoginPairsTheDeviceOnceThePhoneValidatesTheCodeAndLogoutSignsOut() {
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity, 3000)
        // From the hero banner the menu takes the focus at its marked entry ("> Accueil"); "Réglages" is
        // four entries down.
        leaveHeroForMenu(activity)
        pressKeys(activity, 300, DOWN, DOWN, DOWN, DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The page's first item ("Se connecter") takes the focus; right of it, its detail's login button.
        settleUntil(activity) { screenText(activity).count { it == "Se connecter" } > 1 }
        // LEFT leaves the item for the menu's marked entry, RIGHT comes back to the item.
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf("> Réglages"), focusedTexts(activity))
        pressKeys(activity, 300, RIGHT, RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { activity.mainViewModel.pairingState.value != null }
        assertEquals("appairage/main", activity.navController.currentDestination?.route)
        // The page takes the focus, on its first button.
        val focused = nodes(activity).single { it.config.getOrNull(SemanticsProperties.Focused) == true }
        assertEquals("Générer un nouveau code", focused.children.single().config[SemanticsProperties.Text].single().text)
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

        // Back on the settings page, its first item has the focus again; right of it, the logout button.
        pressKeys(activity, 300, RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // The logout clears the stored user and its lists.
        settleUntil(activity) { !activity.mainViewModel.isLoggedInState.value && auth.user == null && account.favorites.value == null }
        assertFalse(activity.mainViewModel.isLoggedInState.value)
        assertNull(auth.user)
        assertNull(account.favorites.value)
    }

    private fun pairingPages(activity: MainActivity) =
        activity.appContainer.actionHistory.events.replayCache.filter { it is Page && it.id == "appairage" }

    private val DOWN = KeyEvent.KEYCODE_DPAD_DOWN
    private val RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT
}
