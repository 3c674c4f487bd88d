/*
 * Two Robolectric tests that send ad tracking pixels to the stub backend and check the requests it
 * logged. The first calls AdEventTracker.track directly with a click pixel and an error pixel and
 * compares their queries: the click's [ASSETURI] stays literal, and the error's is replaced by the
 * URL-encoded asset URL. The second builds the tracker over an AdSession, waits for it to
 * subscribe, emits an AdClicked and checks that the click pixel went out and the skip pixel did
 * not.
 */
package tracking.continuations

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import ads.events.AdClicked
import ads.events.AdSession
import ads.events.Click
import ads.events.Error
import ads.events.ExtendedAdEvent
import ads.events.Skip
import ads.model2.DefaultLinearAd
import app.ads.VastHttpClient
import app.ads.VastRequest
import interstitial.InterstitialAdBundle
import interstitial.InterstitialLinearAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import macros.UrlMacroResolver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope
import testing.StubBackend
import java.net.URLEncoder

/** Ad event tracking: an event's pixels reach the server; only an error pixel of an event with its asset gets [ASSETURI]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdEventTrackerTest {
    /**
     * before() starts the stub server on a free port and after() stops it, so base only holds
     * during a test.
     */
    @get:Rule
    val backend = StubBackend()

    @Test
    fun clickPixelGoesAsGivenAndErrorPixelGetsTheAsset() {
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.IO)
        // Here track is called directly, so nothing is ever emitted on the AdSession passed in.
        val tracker = AdEventTracker(session, SourceState(UrlMacroResolver(), http), AdSession())
        val ad = InterstitialLinearAd(id = "i1", mediaFileUrl = "$base/media/ad.mp4", duration = 3.0, trackingPixel = emptyList(), skippableAfter = null, bitmovinAdCallback = null)
        val failed = object : ExtendedAdEvent {
            override val ad = ad
            override val bundle = InterstitialAdBundle("$base/media/ad.mp4", 3.0, emptyList())
        }
        runBlocking {
            // The click event is AdClicked(ad), which carries no bundle.
            tracker.track(Click("$base/collect/vast/click?asset=[ASSETURI]", null), AdClicked(ad), ErrorEvent.Interstitial)
            tracker.track(Error("$base/collect/vast/error?asset=[ASSETURI]"), failed, ErrorEvent.Interstitial)
        }
        session.cancel()
        // The query is compared raw: the brackets are still there, so no asset was put into the
        // click.
        assertEquals("asset=[ASSETURI]", backend.collected("/collect/vast/click", 1).single().query)
        // URLEncoder.encode with UTF-8 gives the form expected in the logged query.
        assertEquals(
            "asset=" + URLEncoder.encode("$base/media/ad.mp4", "UTF-8"),
            backend.collected("/collect/vast/error", 1).single().query
        )
    }

    /** As the player wires it: the tracker collects the ad session's events (ReloadContinuation, CollectorAdapter case 3). */
    @Test
    fun aClickOnTheSessionSendsTheAdsClickPixels() {
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.IO)
        val events = AdSession()
        // Not kept, because construction is what subscribes the tracker to events.events, and that
        // subscription is awaited below.
        AdEventTracker(session, SourceState(UrlMacroResolver(), http), events)
        // There are two pixels of different kinds, and only the click matches the emitted
        // AdClicked.
        val ad = DefaultLinearAd(
            duration = 5.0, id = "a1", skippableAfter = null, mediaFileUrl = "$base/media/ad.mp4",
            trackingPixel = listOf(Click("$base/collect/vast/click", null), Skip("$base/collect/vast/skip")),
        )
        try {
            runBlocking {
                // Emitting before the tracker collects could miss it, so this waits up to 10 s and
                // fails on a timeout.
                withTimeout(10_000) { events.events.subscriptionCount.first { it > 0 } }
                events.events.emit(AdClicked(ad))
            }
            // Polls the server log until one click request appears or 60 s pass.
            assertEquals(1, backend.collected("/collect/vast/click", 1).size)
            // The skip pixel goes only with a skip.
            assertEquals(0, backend.collected("/collect/vast/skip").size)
        } finally {
            // In finally, so the collecting scope stops even when an assertion fails.
            session.cancel()
        }
    }
}
