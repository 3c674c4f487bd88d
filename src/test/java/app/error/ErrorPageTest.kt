package app.error

import app.util5.LayoutHelper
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
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * The error page from the app's start: a navigation to a route that no feature registers lands on
 * the error route, whose page shows the reason on the shared error screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class ErrorPageTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun anUnknownRouteShowsItsReasonOnTheErrorScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity, 3000)

        LayoutHelper.navigateSafely(activity.navController, "inconnu?endpoint=x")
        settleUntil(activity) { screenText(activity).contains("Réessayer") }

        assertEquals("error?msg={msg}", activity.navController.currentDestination?.route)
        val text = screenText(activity)
        assertTrue(text.toString(), text.any { it.contains("inconnu?endpoint=x") })
        assertTrue(text.containsAll(listOf("Réessayer", "Retour")))
    }
}
