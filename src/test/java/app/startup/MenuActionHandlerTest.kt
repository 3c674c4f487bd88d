package app.startup

import android.net.Uri
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.ItemWithMap
import com.velnemex.ethanol.tv.ui.MainActivity
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StubBackend
import testing.leaveHeroForMenu
import testing.noTouchScreen
import testing.pressKeys
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * The side menu's hidden entry: a menu item on the "cheat-code" host opens the cheat-code (RBP)
 * menu beside the side menu and closes it on the next press of the centre key, without the login
 * flow or any navigation.
 */
@RunWith(RobolectricTestRunner::class)
class MenuActionHandlerTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theCheatCodeEntryTogglesTheRbpMenu() {
        val container = (EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()
        val cheat = ItemWithMap("Code", "", "", "code", Uri.parse("app://cheat-code"), false, true, emptyMap())
        container.config = container.config.copy(menu = container.config.menu + cheat)
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) {
            activity.navController.currentDestination?.route != MainActivity.START_ROUTE &&
                screenText(activity).containsAll(listOf("Code", "Un documentaire sur les routes de la soie."))
        }
        settle(activity, 1000)
        val route = activity.navController.currentDestination?.route

        // Left from the hero banner's first page enters the menu at its marked entry ("> Accueil");
        // five entries down is "Code", which the centre key presses.
        leaveHeroForMenu(activity)
        pressKeys(activity, 1000, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        pressKeys(activity, 1000, KEYCODE_DPAD_CENTER)
        assertTrue(screenText(activity).containsAll(listOf("Cheatcode menu", "Activer RBP")))
        assertEquals(route, activity.navController.currentDestination?.route)

        pressKeys(activity, 1000, KEYCODE_DPAD_CENTER)
        assertFalse(screenText(activity).contains("Cheatcode menu"))
        assertEquals(route, activity.navController.currentDestination?.route)
    }
}
