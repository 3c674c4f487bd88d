package tracking.continuations

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import ads.events.AdClicked
import ads.events.Click
import ads.events.Error
import ads.events.ExtendedAdEvent
import app.ads.VastHttpClient
import app.ads.VastRequest
import interstitial.InterstitialAdBundle
import interstitial.InterstitialLinearAd
import kotlinx.coroutines.runBlocking
import macros.UrlMacroResolver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import java.net.URLEncoder

/** Ad event tracking: an event's pixels reach the server; only an error pixel of an event with its asset gets [ASSETURI]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdEventTrackerTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun clickPixelGoesAsGivenAndErrorPixelGetsTheAsset() {
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val tracker = AdEventTracker(SourceState(UrlMacroResolver(), http))
        val ad = InterstitialLinearAd(id = "i1", mediaFileUrl = "$base/media/ad.mp4", duration = 3.0, trackingPixel = emptyList(), skippableAfter = null, bitmovinAdCallback = null)
        val failed = object : ExtendedAdEvent {
            override val ad = ad
            override val bundle = InterstitialAdBundle("$base/media/ad.mp4", 3.0, emptyList())
        }
        runBlocking {
            tracker.track(Click("$base/collect/vast/click?asset=[ASSETURI]", null), AdClicked(ad), ErrorEvent.Interstitial)
            tracker.track(Error("$base/collect/vast/error?asset=[ASSETURI]"), failed, ErrorEvent.Interstitial)
        }
        assertEquals("asset=[ASSETURI]", backend.collected("/collect/vast/click", 1).single().query)
        assertEquals(
            "asset=" + URLEncoder.encode("$base/media/ad.mp4", "UTF-8"),
            backend.collected("/collect/vast/error", 1).single().query
        )
    }
}
