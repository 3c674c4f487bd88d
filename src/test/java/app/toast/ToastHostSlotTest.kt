package app.toast

import androidx.compose.runtime.mutableStateOf
import app.startup.MenuActionHandler
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * The app's toasts go away by themselves: one without a duration (the screensaver-on toast) after
 * the static time (10 s) and the fade (1 s).
 */
@RunWith(RobolectricTestRunner::class)
class ToastHostSlotTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun aToastWithoutDurationLeavesAfterTheStaticTimeAndTheFade() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Réglages") }
        val off = "Économiseur d'écran désactivé"
        val on = "Économiseur d'écran activé"

        MenuActionHandler(activity, mutableStateOf(true), 0)(false)
        settleUntil(activity) { screenText(activity).contains(off) }
        MenuActionHandler(activity, mutableStateOf(true), 0)(true)
        settleUntil(activity) { screenText(activity).contains(on) }
        assertFalse(screenText(activity).contains(off))

        // The toast's wait runs on the clock of the composition's effects (real time).
        settle(activity, 9000)
        assertTrue(screenText(activity).contains(on))
        settle(activity, 3000)
        assertFalse(screenText(activity).contains(on))
    }
}
