package tracking.continuations

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import ads.events.BreakStart
import ads.model2.DefaultAdBreak
import app.ads.VastHttpClient
import app.ads.VastRequest
import kotlinx.coroutines.runBlocking
import macros.UrlMacroResolver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import tracking.requests.MediaRequest
import java.net.URLEncoder

/** Ad break tracking: the tracker requests a break's start pixel, its macros filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdBreakTrackerTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun breakStartPixelReachesTheServer() {
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val pixel = BreakStart("$base/collect/vast/break-start?asset=[ASSETURI]")
        val adBreak = DefaultAdBreak("pre", 0.0, emptyList<Any>(), null, listOf(pixel))
        runBlocking {
            AdBreakTracker(SourceState(UrlMacroResolver(), http)).track(pixel, setOf(MediaRequest("$base/media/ad.mp4")), adBreak)
        }
        val sent = backend.collected("/collect/vast/break-start", 1).single()
        assertEquals("asset=" + URLEncoder.encode("$base/media/ad.mp4", "UTF-8"), sent.query)
    }
}
