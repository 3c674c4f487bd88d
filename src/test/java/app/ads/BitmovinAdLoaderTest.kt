/*
 * Builds the whole own-loader stack into a WeatherRepository: HTTP client, wrapper resolver,
 * manifest loader, converter, a fixed timeline and a scheduler. It registers that stack with
 * AdLoaderManager under AdHolder.Bitmovin. Each test then pumps the main looper until the ad
 * item's load state settles or a deadline passes. One test runs a two-source waterfall against the
 * stub server; the other points an IMA source at a socket that never replies.
 */
package app.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import ads.events.AdSession
import ads.model.Ad
import ads.model.AdBreak
import ads.model2.Bitmovin
import ads.model2.DefaultAdBreak
import ads.model2.Ima
import ads.model2.InternalAdItem
import ads.player.AdHolder
import ads.player.AdItem
import ads.player.AdLoaderManager
import ads.player.AdScheduler
import ads.player.LoadState
import app.adevents.AdEventSource
import app.ads.flow.Timeline
import app.ads2.GalveZoHelper
import app.cache.CompositeTransferListener
import app.playback.events.AdDiscardedEvent
import app.playback.events.AdManifestLoaded
import app.vast.AdManifestLoader
import app.vast.parser.VmapParser
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.ServerSocket
import macros.UrlMacroResolver
import media.XmlDocumentParser
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reporting.ErrorTracker
import resolving.WrapperResolver
import session.SessionContext
import testing.StubBackend
import urls.UrlBuilder

/**
 * The own ("Bitmovin") ad loader: the ad loader manager loads the stub server's VAST tag into the ad item's break;
 * a first source that fails (a tag the server doesn't have) falls through to the next (the waterfall), with a warning.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitmovinAdLoaderTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Builds a new stack on each call. The dispatcher is shared with the manager and the test's
     * subscribers, so events posted by the loader reach the lists.
     */
    private fun loader(dispatcher: MainHandlerDispatcher): WeatherRepository {
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val macros = UrlMacroResolver()
        val resolver = WrapperResolver(http, UrlBuilder(macros), XmlDocumentParser(), ErrorTracker(http, macros), 8000)
        val manifests = AdManifestLoader(VmapParser(), http, UrlBuilder(macros), resolver, XmlDocumentParser())
        val bandwidth = DefaultBandwidthMeter.Builder(RuntimeEnvironment.getApplication()).build()
        val converter = AdConverter(AdClickHandler(AdSession(), dispatcher), CompositeTransferListener(bandwidth, bandwidth), PlayerConfig())
        // The SupervisorJob keeps one failed child from cancelling the others. Dispatchers.IO
        // keeps the network work off the main looper that the test pumps by hand.
        val session = object : SessionContext {
            override val owner: Any = this
            override val coroutineContext = SupervisorJob() + Dispatchers.IO
        }
        // The content: 600 s long, not live.
        val timeline = object : Timeline {
            override fun dispose() {}
            override fun getDuration() = 600.0
            override fun registerListener(listener: alsania.PlaybackController2) {}
            override fun getStartOffset(): Double? = null
            override fun getTimeShift() = 0.0
            override fun getMaxTimeShift() = 0.0
        }
        // The same event source is passed to GalveZoHelper and to the repository.
        val breakEvents = AdEventSource()
        return WeatherRepository(manifests, converter, session, timeline, dispatcher,
            GalveZoHelper(dispatcher, timeline, breakEvents), breakEvents, AdScheduler(dispatcher))
    }

    @Test
    fun vastTagFromTheStubServerBecomesTheItemsBreak() {
        val dispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val manager = AdLoaderManager(mapOf(AdHolder.Bitmovin to loader(dispatcher)), dispatcher)
        val loaded = mutableListOf<AdManifestLoaded>()
        dispatcher.subscribe(AdManifestLoaded::class) { e: AdManifestLoaded -> loaded += e }
        val warnings = mutableListOf<AdDiscardedEvent>()
        dispatcher.subscribe(AdDiscardedEvent::class) { e: AdDiscardedEvent -> warnings += e }

        val tag = "${backend.base}/ads/router/441/vast"
        // Two sources in order: first the missing document, then the stub server's tag. Both go
        // into a "pre" break at 0.0.
        val item = AdItem(InternalAdItem(listOf(Bitmovin("${backend.base}/media/missing.xml", 8.0, 8.0, null), Bitmovin(tag, 8.0, 8.0, null)), "pre"),
            AdHolder.Bitmovin, DefaultAdBreak("pre", 0.0, emptyList<Any>(), null, emptyList<Any>()))
        manager.loadAd(item)
        // Waits up to 30 s. Each pass idles the main looper, so posted events are delivered, then
        // sleeps 20 ms while IO work goes on. The loop stops once the item is LOADED and an
        // AdManifestLoaded event has arrived.
        val end = System.currentTimeMillis() + 30_000
        while ((item.loadState != LoadState.LOADED || loaded.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the deadline passed, this is where the test fails.
        assertEquals(LoadState.LOADED, item.loadState)
        val adBreak = item.stateFlow.value as AdBreak
        val ad = adBreak.ads.single() as Ad
        assertEquals("${backend.base}/media/ad.mp4", ad.mediaFileUrl)
        assertEquals(adBreak, item.adSource)
        assertEquals(adBreak, loaded.single().adBreak)
        // loadAttempts is 1 even though two sources were tried.
        assertEquals(1, item.loadAttempts)
        // The warning must name the second source's tag. Its message also serves as the failure
        // text.
        assertTrue(warnings.single().message, warnings.single().message.contains("try waterfalling: Bitmovin(tag=$tag,"))
    }

    /** An IMA tag loaded by the own loader whose server never answers within the VAST load timeout fails the item. */
    @Test
    fun imaTagSlowerThanItsVastLoadTimeoutFailsTheItem() {
        val dispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val manager = AdLoaderManager(mapOf(AdHolder.Bitmovin to loader(dispatcher)), dispatcher)
        // Port 0 binds a free port. The socket never accepts or answers, and use closes it when
        // the block ends.
        ServerSocket(0).use { silent ->
            val item = AdItem(InternalAdItem(listOf(Ima("http://127.0.0.1:${silent.localPort}/vast", 0.5, 8.0, null, true)), "pre"),
                AdHolder.Ima, DefaultAdBreak("pre", 0.0, emptyList<Any>(), null, emptyList<Any>()))
            manager.loadAd(item)
            // Waits up to 15 s for the ERROR state, pumping the looper as above.
            val end = System.currentTimeMillis() + 15_000
            while (item.loadState != LoadState.ERROR && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(LoadState.ERROR, item.loadState)
        }
    }
}
