/*
 * Gives source "a" an active period, two audio tracks with their qualities and a selected track,
 * and only then starts the processor. The test sets a preferred quality that the selected English
 * track offers and checks that it stands. It then selects the French track and waits for the
 * preference to turn into auto. The preferred value is read from the source state's adState.
 */
package audioquality

import android.app.Application
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.playback.SetActivePeriodId
import app.playback.SetPreferredAudioQuality
import app.playback.UpdateAvailableAudio
import app.playback.UpdateSelectedAudio
import app.track.AudioTrack2
import audio.AudioQuality
import audio.defaults.AudioQualityDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import session.CoroutineContextHolder
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The source's preferred audio quality as the bundle's automatic preferred-audio-quality processor
 * keeps it: it stands while the selected audio track offers it and goes back to auto when the
 * selection moves to a track that does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoPreferredAudioQualityProcessorTest {
    private val root = newPlayerRootStore()
    private val source = newHlsSourceStore(root)
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    private lateinit var processor: AutoPreferredAudioQualityProcessor

    /**
     * Disposing stops the processor's work after each test; it is lateinit, so a failure before it
     * is built throws here.
     */
    @After
    fun stop() = processor.dispose()

    @Test
    fun aPreferredQualityThatTheSelectedTrackDoesNotOfferGoesBackToAuto() {
        // The period shares target "s" with the active period set below.
        val period = CombinedPeriodId(TargetB("s"), Playlist(1))
        val high = AudioQuality("en-128", "English", 128_000, 128_000, 128_000, "mp4a", 2)
        val low = AudioQuality("en-64", "English", 64_000, 64_000, 64_000, "mp4a", 2)
        val french = AudioQuality("fr-96", "Français", 96_000, 96_000, 96_000, "mp4a", 2)
        val english = AudioTrack2("", "English", "en", true, "en", emptyList(), null, listOf(high, low))
        val frenchTrack = AudioTrack2("", "Français", "fr", false, "fr", emptyList(), null, listOf(french))
        root.dispatch(SetActivePeriodId("a", TargetB("s")))
        // Maps each track to the qualities it offers: low belongs only to the English track, and
        // the French track offers only fr-96.
        root.dispatch(UpdateAvailableAudio("a", period, mapOf(english to listOf(high, low), frenchTrack to listOf(french))))
        // English is selected with high, so low is offered but not yet in use.
        root.dispatch(UpdateSelectedAudio("a", period, english, high, true))
        processor = AutoPreferredAudioQualityProcessor("a", source, CoroutineContextHolder(session))

        // Low is offered by the selected English track, so it must stand. The fixed 200 ms wait
        // gives the processor time to reset it if it were going to.
        root.dispatch(SetPreferredAudioQuality("a", low))
        runBlocking { delay(200) }
        assertEquals(low, preferred())

        // French offers only fr-96, so low is no longer available; the loop polls every 10 ms for
        // up to 5 s until the processor sets auto.
        root.dispatch(UpdateSelectedAudio("a", period, frenchTrack, french, true))
        runBlocking { withTimeout(5_000) { while (preferred() != AudioQualityDefaults.auto) delay(10) } }
    }

    private fun preferred() = source.sourceState.adState.state.value
}
