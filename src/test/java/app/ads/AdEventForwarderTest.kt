/*
 * Builds VastHttpClient's data source chain with AdEventForwarder as the listener of its layers.
 * It fetches from the stub backend and gathers the events posted on a main-handler dispatcher into
 * lists for the assertions. One test covers a good fetch; the other covers a 404 and a direct
 * onError call.
 */
package app.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheDataSourceFactory
import app.cache.ReportingDataSourceFactory
import app.cache.UserAgentDataSourceFactory
import app.download.DownloadType
import app.playback.events.AdDiscardedEvent
import app.playback.events.DownloadFinished
import app.warnings.WarningCode
import dispatch.MainHandlerDispatcher
import errors.RequestError
import kotlinx.coroutines.runBlocking
import media.XmlDocumentParser
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Err
import result.Ok
import testing.StubBackend

/**
 * The ad client's requests report to AdEventForwarder: each finished download and each logged error becomes a
 * player event. The chain is the one CacheSourceProvider.createCacheFactory builds for MediaSessionHolder, with
 * a plain HTTP factory where its (left-out) sink provider stands.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdEventForwarderTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * JUnit makes a new instance for each test, so the dispatcher, the forwarder and the downloads
     * list start fresh every time.
     */
    private val dispatcher = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    private val forwarder = AdEventForwarder(dispatcher)
    private val downloads = mutableListOf<DownloadFinished>()

    /**
     * Each request builds its chain: the HTTP factory inside the user-agent factory, inside the
     * reporting factory, inside the cache factory. The forwarder is given to both the user-agent
     * and reporting layers.
     */
    private val client = VastHttpClient { url ->
        val userAgent = UserAgentDataSourceFactory("ethanol", DownloadType.Unknown, DefaultHttpDataSource.Factory(), PlayerConfig(), forwarder)
        val factory = CacheDataSourceFactory(
            ApplicationProvider.getApplicationContext(), null,
            ReportingDataSourceFactory(DownloadType.Unknown, userAgent, forwarder)
        )
        VastRequest(factory.createDataSource(), url)
    }

    /**
     * Blocks until the session's fetch gives its result, either Ok with the body or Err.
     */
    private fun fetch(url: String) = runBlocking { client.createSession(url).fetch() }

    @Test
    fun vastAnswerIsReadAndItsDownloadReported() {
        // Subscribes before fetching, so the report of the download is not missed.
        dispatcher.subscribe(DownloadFinished::class) { e: DownloadFinished -> downloads += e }
        val url = "${backend.base}/ads/router/441/vast"

        val body = (fetch(url) as Ok).value

        val vast = XmlDocumentParser().parse(body)
        assertEquals("VAST", vast.name)
        assertEquals("stub-preroll", vast.children.single { it.name == "Ad" }.attributes.single { it.name == "id" }.value)
        // single requires exactly one report for the request, even though the forwarder sits in
        // two layers.
        val report = downloads.single()
        assertEquals(DownloadType.Unknown, report.downloadType)
        assertEquals(url, report.url)
        // The answer came from the URL asked for, so no redirect location is given.
        assertNull(report.lastRedirectLocation)
        assertEquals(200, report.httpStatus)
        // The reported size must equal the body's byte count in UTF-8, Kotlin's default for
        // toByteArray.
        assertEquals(body.toByteArray().size.toLong(), report.size)
        assertTrue(report.isSuccess)
        // Only checked to be non-negative, since the measured time varies from run to run.
        assertTrue(report.downloadTime >= 0.0)
    }

    @Test
    fun failedRequestIsReportedAsFailedAndALoggedErrorDiscardsTheAd() {
        dispatcher.subscribe(DownloadFinished::class) { e: DownloadFinished -> downloads += e }
        val discarded = mutableListOf<AdDiscardedEvent>()
        dispatcher.subscribe(AdDiscardedEvent::class) { e: AdDiscardedEvent -> discarded += e }

        // A missing path must give Err holding a RequestError; any other result fails the casts.
        val error = (fetch("${backend.base}/no/such/document") as Err).error as RequestError

        assertEquals(404, error.code)
        val report = downloads.single()
        assertEquals(404, report.httpStatus)
        assertEquals(0L, report.size)
        assertEquals(false, report.isSuccess)

        // Called directly with null as the first argument. The message reaches the
        // AdDiscardedEvent unchanged, with WarningCode.AdvertisingGeneral.
        forwarder.onError(null, "ad source unreachable")
        assertEquals(listOf(AdDiscardedEvent(WarningCode.AdvertisingGeneral, "ad source unreachable")), discarded)
    }
}
