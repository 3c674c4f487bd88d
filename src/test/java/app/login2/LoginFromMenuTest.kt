package app.login2

import android.view.KeyEvent
import app.account.DialogSpecs
import app.carousel2.ConsentAction
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.focusedTexts
import testing.keysOf
import testing.leaveHeroForMenu
import testing.noTouchScreen
import testing.pressKeys
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Job 21 from the app's start, with the remote's keys: the menu entry that needs login ("Mes
 * vidéos"), chosen while signed out, opens the login popup through the login flow, which stays
 * until one of its buttons is pressed ("Retour" closes it, the entry's page left unopened; "Se
 * connecter" opens the sign-in page, and once signed in there the entry's page opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class LoginFromMenuTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun aMenuEntryThatNeedsLoginOpensTheLoginPopupOnlyWhileSignedOut() {
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Mes vidéos") }
        settle(activity, 3000)
        val home = activity.navController.currentDestination?.route
        val popups = mutableListOf<DialogSpecs>()
        activity.navController.addOnDestinationChangedListener { _, destination, arguments ->
            @Suppress("DEPRECATION")
            if (destination.id == POPUP) popups += arguments!!.getParcelable<DialogSpecs>("specs")!!
        }
        // From the hero banner the menu takes the focus at its marked entry ("> Accueil"); "Mes vidéos"
        // is three entries down.
        leaveHeroForMenu(activity)
        pressKeys(activity, 300, DOWN, DOWN, DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { popups.isNotEmpty() && !LoginLauncher.mutex.isLocked }
        assertEquals(listOf(ConsentAction.se_connecter, ConsentAction.retour), popups.single().buttons)
        settle(activity, 1000)
        assertEquals(POPUP, activity.navController.currentDestination?.id)
        // The popup's first button has the focus; "Retour" is beside it.
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { activity.navController.currentDestination?.id != POPUP }
        assertEquals(home, activity.navController.currentDestination?.route)

        // Again, and "Se connecter": the sign-in page opens in the popup's place; signed in on its
        // email page, the sign-in pages close and the entry's page opens.
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { popups.size == 2 && !LoginLauncher.mutex.isLocked }
        settle(activity, 1000)
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { focusedTexts(activity) == listOf("Générer un nouveau code") }
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { activity.navController.currentDestination?.route == "appairage/manual" }
        settle(activity, 1000)
        pressKeys(activity, 100, *keysOf("alice@example.com"), DOWN, *keysOf("alice-pass"), DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        waitForMesVideos(activity)
        assertTrue(activity.mainViewModel.isLoggedInState.value)
        assertTrue(activity.navController.currentBackStack.value.none { it.destination.route.orEmpty().startsWith("appairage") })
        assertEquals(2, popups.size)
    }

    /** Waits until the entry's page shows and the login flow is over. */
    private fun waitForMesVideos(activity: MainActivity) {
        settleUntil(activity) { activity.navController.currentDestination?.route == MES_VIDEOS && !LoginLauncher.mutex.isLocked }
        assertEquals(MES_VIDEOS, activity.navController.currentDestination?.route)
    }

    private val MES_VIDEOS = "mes-videos?endpoint={endpoint}"
    private val POPUP = 2131427659
    private val DOWN = KeyEvent.KEYCODE_DPAD_DOWN
}
