package app.login2

import app.account.DialogSpecs
import androidx.compose.runtime.mutableStateOf
import app.carousel2.ConsentAction
import app.startup.MenuActionHandler
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.click
import testing.screenText
import testing.settleUntil

/**
 * Job 21 from the app's start: the menu entry that needs login ("Mes vidéos"), clicked while
 * signed out, opens the login popup through the login flow (the entry's page then opens above
 * it); signed in, the session is checked and the page opens with no popup.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromMenuTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun aMenuEntryThatNeedsLoginOpensTheLoginPopupOnlyWhileSignedOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Mes vidéos") }
        val popups = mutableListOf<DialogSpecs>()
        activity.navController.addOnDestinationChangedListener { _, destination, arguments ->
            @Suppress("DEPRECATION")
            if (destination.id == 2131427659) popups += arguments!!.getParcelable<DialogSpecs>("specs")!!
        }
        click(activity, "Mes vidéos", 0)
        waitForMesVideos(activity)
        assertEquals(listOf(ConsentAction.se_connecter, ConsentAction.retour), popups.single().buttons)

        backend.signedIn(activity.mainViewModel)
        settleUntil(activity) { activity.mainViewModel.isLoggedInState.value }
        // The menu is folded now: the entry's click goes to its handler, as the side panel makes it.
        val entry = activity.appContainer.config.menu.first { it.title == "Mes vidéos" }
        MenuActionHandler(activity, mutableStateOf(false), 1)(entry)
        waitForMesVideos(activity)
        assertEquals(1, popups.size)
    }

    /** Waits until the entry's page shows and the login flow is over. */
    private fun waitForMesVideos(activity: MainActivity) {
        settleUntil(activity) { activity.navController.currentDestination?.route == MES_VIDEOS && !LoginLauncher.mutex.isLocked }
        assertEquals(MES_VIDEOS, activity.navController.currentDestination?.route)
    }

    private val MES_VIDEOS = "mes-videos?endpoint={endpoint}"
}
