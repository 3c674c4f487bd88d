package railcomponents

import android.app.Activity
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.nodes
import testing.screenText
import testing.settleUntil

/**
 * The home page's hero carousel as the app starts, with the first commit's key and focus rules:
 * right turns to the next page, left to the previous one, and left on the first page leaves the
 * carousel for the side menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class PageCarouselTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** The texts of the focused node (and its children). */
    private fun focused(activity: Activity): List<String> =
        nodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }?.let { texts(it) }.orEmpty()

    private fun press(activity: Activity, keyCode: Int, until: (List<String>) -> Boolean) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settleUntil(activity) { until(focused(activity)) }
    }

    @Test
    fun rightTurnsTheHeroPagesAndLeftOnTheFirstPageReachesTheSideMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Mystères de la mer") }
        val first = "Un documentaire sur les routes de la soie."
        val second = "Plongée au cœur des abysses."

        // From the side menu into the carousel's first page, then right to its second page.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) { first in it }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) { second in it }
        assertEquals(listOf("Mystères de la mer", second), focused(activity))
        // Left on the second page turns back to the first; left there leaves for the side menu.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT) { first in it && second !in screenText(activity) }
        assertEquals(listOf("Le Grand Voyage", first), focused(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT) { first !in it }
        val menu = listOf("Recherche", "> Accueil", "Films", "Direct")
        assertEquals(true, focused(activity).single() in menu)
    }
}
