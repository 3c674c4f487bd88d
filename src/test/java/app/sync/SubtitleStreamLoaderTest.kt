/*
 * Gives source "a" three side-loaded subtitle tracks and starts the loader on it. It then changes
 * the preferred audio track and the selected subtitle, and checks the selection stored in the
 * source's metadata state. Each check waits for the expected value, waits another 100 ms and
 * asserts again. A selection that appears and is then replaced by a later update therefore still
 * fails the test.
 */
package app.sync

import android.app.Application
import app.playback.SetPreferredAudioTrack
import app.playback.SetSelectedSubtitleTrack
import app.playback.SetSideLoadedSubtitleTracks
import app.track.AudioTrack2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.subtitles.SubtitleTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The forced-subtitle processor (SubtitleStreamLoader): the preferred audio language selects the
 * forced subtitle track of that language, unless the viewer picked a regular track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleStreamLoaderTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)

    /**
     * Cancelling the session stops the coroutines the loader started in it, so they do not run on
     * into the next test.
     */
    @After
    fun stop() = session.cancel()

    private fun subtitle(id: String, language: String, forced: Boolean) =
        SubtitleTrack("https://example.test/$id.vtt", "text/vtt", id, id, false, language, forced, emptyList(), null)

    /**
     * The given language code fills three of the track's fields; the quality list is empty.
     */
    private fun audio(language: String) = AudioTrack2("", language, language, false, language, emptyList(), null, emptyList<Any>())

    /**
     * The first wait fails the test through withTimeout's exception after 5 s. The second read
     * after 100 ms catches a later write that replaces the expected track.
     */
    private fun awaitSelected(expected: SubtitleTrack?) = runBlocking {
        withTimeout(5_000) { while (source.sourceState.metadataState.state.value != expected) delay(10) }
        delay(100)
        assertEquals(expected, source.sourceState.metadataState.state.value)
    }

    @Test
    fun preferredAudioLanguagePicksTheForcedSubtitleButKeepsAChosenOne() {
        val forcedFr = subtitle("forced-fr", "fr", true)
        val forcedEn = subtitle("forced-en", "en", true)
        val english = subtitle("en", "en", false)
        // The forced tracks of both languages are among the side-loaded tracks before the loader
        // starts, and the loader's picks come from them.
        root.dispatch(SetSideLoadedSubtitleTracks("a", arrayListOf(english, forcedEn, forcedFr)))
        SubtitleStreamLoader("a", source, session)

        root.dispatch(SetPreferredAudioTrack("a", audio("fr")))
        awaitSelected(forcedFr)
        // A forced track of another language gives way to the new language's forced track.
        root.dispatch(SetPreferredAudioTrack("a", audio("en")))
        awaitSelected(forcedEn)

        // A regular track the viewer chose stays when the audio language changes.
        root.dispatch(SetSelectedSubtitleTrack("a", english))
        awaitSelected(english)
        // If the viewer's choice were ignored, switching back to fr would select forcedFr. Seeing
        // english still selected shows that a regular selection is kept.
        root.dispatch(SetPreferredAudioTrack("a", audio("fr")))
        awaitSelected(english)
    }
}
