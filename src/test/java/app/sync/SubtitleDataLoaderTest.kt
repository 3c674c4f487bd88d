/*
 * Builds a root store with two sources, each with its own selected subtitle track. It then gets
 * the loader from the factory and switches the active source. Both tracks are set before the
 * loader exists, so after each switch the loader has to read the current track of the newly active
 * source rather than wait for a later change. The test polls the loader's track field because the
 * update can land after the dispatch returns.
 */
package app.sync

import android.app.Application
import app.ads.flow.ServiceFactory
import app.playback.AddSourceId
import app.playback.PlaybackState
import app.playback.SetActiveSourceId
import app.playback.SetSelectedSubtitleTrack
import app.playback.SourceStateStoreWrapper
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.config.PlayerConfig
import media.subtitles.SubtitleTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import source.config.SourceConfig
import source.config.SourceItem
import testing.newHlsSourceStore
import testing.newPlayerRootStore

/**
 * The playlist's subtitle data loader (ServiceFactory 25) keeps the selected subtitle track of the
 * active source: it follows a switch of the active source, and a later change of a source that is
 * no longer active doesn't reach it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleDataLoaderTest {
    private val root = newPlayerRootStore()
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
    /**
     * The loader is lateinit because it is assigned only after the stores are filled. If the test
     * fails before the factory call, dispose in stop throws UninitializedPropertyAccessException.
     */
    private lateinit var loader: SubtitleDataLoader

    @After
    fun stop() = loader.dispose()

    @Test
    fun theLoaderKeepsTheSelectedSubtitleTrackOfTheActiveSource() {
        newHlsSourceStore(root)
        val config = SourceConfig("https://example.test/b.m3u8", SourceItem.Hls, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
        // Gives source "b" its own state store, so both ids have a state the loader can read.
        SourceStateStoreWrapper(root, PlaybackState("b", config, PlayerConfig()))
        // Registers both ids in playlist order, 0 then 1.
        root.dispatch(AddSourceId("a", 0))
        root.dispatch(AddSourceId("b", 1))
        val english = track("en")
        val french = track("fr")
        root.dispatch(SetSelectedSubtitleTrack("a", english))
        root.dispatch(SetSelectedSubtitleTrack("b", french))
        // The cast only holds if factory index 25 yields a SubtitleDataLoader; any other type
        // fails here with ClassCastException.
        loader = ServiceFactory(Provider { root }, Provider { session }, Provider { NoOpSubtitleListener() }, 25).get() as SubtitleDataLoader

        root.dispatch(SetActiveSourceId("a"))
        awaitTrack(english)

        root.dispatch(SetActiveSourceId("b"))
        awaitTrack(french)

        // Changes the source that is no longer active. There is no event to wait for when nothing
        // should change, so a fixed 200 ms wait gives the loader time to react before its track is
        // checked.
        root.dispatch(SetSelectedSubtitleTrack("a", track("de")))
        runBlocking { delay(200) }
        assertEquals(french, loader.track)
    }

    private fun track(language: String) =
        SubtitleTrack("https://example.test/$language.vtt", "text/vtt", language, language, false, language, false, emptyList(), null)

    /**
     * Polls every 10 ms for up to 5 s; on timeout, withTimeout throws and the test fails.
     */
    private fun awaitTrack(expected: SubtitleTrack) =
        runBlocking { withTimeout(5_000) { while (loader.track != expected) delay(10) } }
}
