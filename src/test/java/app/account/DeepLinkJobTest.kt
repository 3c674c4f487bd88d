package app.account

import android.content.Intent
import android.net.Uri
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.StubBackend
import testing.screenText
import testing.settleUntil

/**
 * Deep links as the app gets them: the launch intent's link and a later one (onNewIntent) are
 * translated by the backend into a page endpoint, and the app opens that page over a refreshed home.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example$path"))

    @Test
    fun theLaunchLinkOpensItsPageAndAnUnknownLinkLeavesHomeWithTheBackendsError() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("/films").setClassName("com.velnemex.ethanol.tv", MainActivity::class.java.name))
        val activity = controller.setup().get()
        // The films page's rail, which the home page does not have.
        settleUntil(activity) { screenText(activity).contains("Films et séries") }
        assertTrue(screenText(activity).contains("Films et séries"))

        controller.newIntent(link("/nowhere"))
        settleUntil(activity) { activity.startupViewModel.deeplinkLiveData.value != null }
        assertEquals(404, (activity.startupViewModel.deeplinkLiveData.value as HttpException).code())
        settleUntil(activity) { screenText(activity).contains("Reprendre la lecture") }
        assertFalse(screenText(activity).contains("Films et séries"))
    }
}
