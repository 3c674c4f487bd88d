package tracking.continuations

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import app.ads.VastHttpClient
import app.ads.VastRequest
import kotlinx.coroutines.runBlocking
import macros.UrlMacroResolver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import tracking.requests.MediaRequest
import java.net.URLEncoder

/** S6: an ad tracking pixel is requested with its macros filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingPixelSendTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun pixelIsSentWithTheAssetUri() {
        val base = backend.base
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        runBlocking {
            trackingPixelSendContinuation(
                SourceState(UrlMacroResolver(), http),
                "$base/collect/vast/start?asset=[ASSETURI]",
                ErrorEvent.Vast,
                setOf(MediaRequest("$base/media/ad.mp4"))
            )
        }
        val log = backend.collectorLog()
        assertTrue(log, log.contains("asset=" + URLEncoder.encode("$base/media/ad.mp4", "UTF-8")))
    }
}
