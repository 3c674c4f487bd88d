/*
 * Renders IndicatorRow inside a tagged Box, under fixed radio style and colors locals, then
 * measures the Box to check that three indicators lie in one row at the default size and spacing.
 */
package app.input

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import app.carousel2.ItemWithPayload
import app.carousel2.LocalRadioColors
import app.carousel2.LocalRadioStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IndicatorRowTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun drawsOneDefaultIndicatorPerItemSpacedByTheDefaultSpacing() {
        rule.setContent {
            // The two locals are supplied so the indicators render under a known style. The Box
            // only wraps the row so it can carry the test tag.
            CompositionLocalProvider(
                LocalRadioStyle provides ItemWithPayload(Color.Black, Color.White, Color.White, Color.Gray),
                LocalRadioColors provides true
            ) {
                Box(Modifier.testTag("row")) {
                    // Spacing (bit 0x8) and indicator (bit 0x10) take their defaults.
                    IndicatorRow.instance.renderIndicators(3, 1, Modifier, 0f, Defaults.DEFAULT_PARAMS, currentComposer, 0, 0x18)
                }
            }
        }

        // Width is taken as right minus left of the Box's unclipped bounds. The Box adds no
        // padding, so this measures the row itself.
        val bounds = rule.onNodeWithTag("row").getUnclippedBoundsInRoot()
        // Three 8 dp dots with two 8 dp gaps.
        assertEquals(40.dp, bounds.right - bounds.left)
        // The height is that of a single indicator, which shows the three dots sit side by side
        // rather than stacked.
        assertEquals(8.dp, bounds.bottom - bounds.top)
    }
}
