package app.startup

import android.content.Intent
import android.net.Uri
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
import retrofit2.HttpException
import testing.StubBackend
import testing.screenText
import testing.settleUntil

/**
 * Job 22 from the app's start: a web link that reaches the running app (a new intent) is
 * translated by the backend and opens its page above the refreshed home page; a later link opens
 * its own; one the backend doesn't know leaves home showing and hands the backend's error to the
 * start view model. A link in the launch intent opens its page once the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class DeepLinkTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun aLinkOpensItsPageAboveHomeAndALaterLinkItsOwn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/direct")))
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("mosaique?") == true }
        assertEquals("mosaique?endpoint={endpoint}&fromMenu={fromMenu}", activity.navController.currentDestination?.route)
        settleUntil(activity) { screenText(activity).contains("Match en direct") }
        assertTrue(screenText(activity).contains("Match en direct"))
        // Home stays below it.
        assertEquals("default?endpoint={endpoint}", activity.navController.previousBackStackEntry?.destination?.route)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/reglages")))
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("reglages?") == true }
        assertEquals("reglages?endpoint={endpoint}", activity.navController.currentDestination?.route)
    }

    @Test
    fun aLinkTheBackendDoesNotKnowLeavesHomeWithTheBackendsError() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        settleUntil(activity) { screenText(activity).contains("Reprendre la lecture") }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/nowhere")))
        settleUntil(activity) { activity.startupViewModel.deeplinkLiveData.value != null }
        assertEquals(404, (activity.startupViewModel.deeplinkLiveData.value as HttpException).code())
        settleUntil(activity) { screenText(activity).contains("Reprendre la lecture") }
        assertEquals("default?endpoint={endpoint}", activity.navController.currentDestination?.route)
    }

    @Test
    fun aLinkInTheLaunchIntentOpensItsPageOnceHomeShows() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/direct"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("mosaique?") == true }
        assertEquals("mosaique?endpoint={endpoint}&fromMenu={fromMenu}", activity.navController.currentDestination?.route)
    }
}
