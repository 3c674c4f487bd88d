package app.carousel2

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The carousel's content-type button, as its restart lambda draws it: shows its text, runs its action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land")
class ContentTypeButtonLambdaTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun theButtonShowsItsTextAndRunsItsAction() {
        var clicks = 0
        rule.setContent {
            ContentTypeButtonLambda(Modifier, ConsentAction.regarder, "Regarder", { clicks++ }, 0, 0).invoke(currentComposer, 0)
        }
        rule.onNodeWithText("Regarder").performClick()
        rule.waitForIdle()
        assertEquals(1, clicks)
    }
}
