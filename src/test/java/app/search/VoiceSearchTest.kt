package app.search

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.click
import testing.nodes
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Job 12, voice, from the app's start: on the search page that the menu opens, the microphone asks
 * the device's speech recognizer with the app's prompt, and what it heard is searched like a typed
 * query.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class VoiceSearchTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theHeardTextIsSearched() {
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity, 3000)
        click(activity, "Recherche", 1000)
        settleUntil(activity) { screenText(activity).contains("Recherches populaires") }

        val mic = nodes(activity).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Que souhaitez-vous regarder ?") == true
        }
        mic.config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity, 500)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        assertEquals("Que souhaitez-vous regarder ?", asked.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT))

        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("mer", "mère"))
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard)
        settleUntil(activity) { screenText(activity).contains("Résultats pour « mer »") }
        assertTrue(screenText(activity).containsAll(listOf("Résultats pour « mer »", "Mystères de la mer")))
    }
}
