package app.search

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.KeyEvent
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
import testing.leaveHeroForMenu
import testing.noTouchScreen
import testing.pressKeys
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
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity, 3000)
        // The menu's "Recherche" is above its marked entry.
        leaveHeroForMenu(activity)
        pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { screenText(activity).contains("Recherches populaires") }
        // The page's focus is on a popular item; up, the first suggestion, then the field; the mic is right of it.
        pressKeys(activity, 500, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
        pressKeys(activity, 500, KeyEvent.KEYCODE_DPAD_CENTER)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        assertEquals("Que souhaitez-vous regarder ?", asked.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT))

        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("mer", "mère"))
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard)
        settleUntil(activity) { screenText(activity).contains("Résultats pour « mer »") }
        assertTrue(screenText(activity).containsAll(listOf("Résultats pour « mer »", "Mystères de la mer")))
    }
}
