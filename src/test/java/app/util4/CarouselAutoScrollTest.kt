/*
 * Drives the carousel composables under a Compose test rule on Robolectric, with a CyclicCounter
 * as the page index. The first test freezes the main clock and steps it by hand to check when the
 * page advances. The second checks that CarouselPage brings a counter outside its page count back
 * into range.
 */
package app.util4

import app.input.CyclicCounter
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarouselAutoScrollTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun focusedCarouselAdvancesAfterFiveSecondsAndWrapsAtThePageCount() {
        val counter = CyclicCounter(2)
        // With autoAdvance left on, the clock would run by itself and the 4 s check could find the
        // page already moved.
        rule.mainClock.autoAdvance = false
        rule.setContent { AppUtils.CarouselContent(3, counter, true) {} }

        rule.mainClock.advanceTimeBy(4_000)
        assertEquals(2, counter.cycle.intValue)
        // 4 s plus 1.2 s passes the 5 s mark, so the counter advances one step from page 2.
        rule.mainClock.advanceTimeBy(1_200)
        // Page 2 of 3 wraps to the first page.
        assertEquals(0, counter.cycle.intValue)
    }

    @Test
    fun pageSyncBringsTheCounterBackIntoThePageRange() {
        val counter = CyclicCounter(7)
        rule.setContent { AppUtils.CarouselPage(counter, 5) }
        rule.waitForIdle()
        // A counter of 7 with 5 pages ends at 2, which is 7 mod 5.
        assertEquals(2, counter.cycle.intValue)
    }
}
