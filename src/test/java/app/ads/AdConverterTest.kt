/*
 * Parses an inline VAST document, resolves it with WrapperResolver over a plain HTTP data source,
 * and converts its only ad with AdConverter. The assertions check which media file is picked, the
 * seconds parsed from VAST time strings, and the exact order of the tracking pixels.
 */
package app.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import ads.events.AbsoluteOffset
import ads.events.AdSession
import ads.events.Click
import ads.events.Error
import ads.events.FirstQuartile
import ads.events.Impression
import ads.events.PercentOffset
import ads.events.Progress
import ads.events.Skip
import ads.events.Start
import app.cache.CompositeTransferListener
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import macros.UrlMacroResolver
import media.XmlDocumentParser
import media.ads.vmap.VastResponse
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reporting.ErrorTracker
import resolving.WrapperResolver
import result.Ok
import urls.UrlBuilder

/** S6: a VAST inline ad becomes a linear ad carrying its quartile, progress, skip, click, impression and error pixels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConverterTest {
    @Test
    fun vastAdBecomesALinearAdWithItsTrackingPixels() {
        // One inline ad with an FLV and an MP4 file, a 00:00:05 skip offset and a 00:00:30
        // duration. It has one percentage progress offset and one time progress offset.
        val vast = """
            <VAST version="3.0"><Ad id="a"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>
              <Impression id="imp">http://t/impression</Impression><Error>http://t/error?c=[ERRORCODE]</Error>
              <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:30</Duration>
                <TrackingEvents>
                  <Tracking event="start">http://t/start</Tracking>
                  <Tracking event="firstQuartile">http://t/q1</Tracking>
                  <Tracking event="progress" offset="25%">http://t/p25</Tracking>
                  <Tracking event="progress" offset="00:00:10">http://t/p10</Tracking>
                  <Tracking event="skip">http://t/skip</Tracking>
                </TrackingEvents>
                <VideoClicks><ClickThrough>http://landing</ClickThrough><ClickTracking id="c">http://t/click</ClickTracking></VideoClicks>
                <MediaFiles>
                  <MediaFile delivery="progressive" type="video/x-flv" width="640" height="360">http://m/ad.flv</MediaFile>
                  <MediaFile delivery="progressive" type="video/mp4" width="640" height="360">http://m/ad.mp4</MediaFile>
                </MediaFiles>
              </Linear></Creative></Creatives>
            </InLine></Ad></VAST>""".trimIndent()
        val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
        val resolver = WrapperResolver(http, UrlBuilder(UrlMacroResolver()), XmlDocumentParser(), ErrorTracker(http, UrlMacroResolver()), 8000)
        val response = runBlocking {
            // The resolver gets a scope on the current runBlocking context and an empty list as
            // its last argument.
            resolver.resolve(XmlDocumentParser().parse(vast), 8000, CoroutineScope(coroutineContext), emptyList())
        }
        // The click handler and bandwidth meter only serve to build the converter. The same meter
        // is passed as both arguments of CompositeTransferListener.
        val clicks = AdClickHandler(AdSession(), MainHandlerDispatcher(Handler(Looper.getMainLooper())))
        val bandwidth = DefaultBandwidthMeter.Builder(RuntimeEnvironment.getApplication()).build()
        val converter = AdConverter(clicks, CompositeTransferListener(bandwidth, bandwidth), PlayerConfig())

        // A result that is not Ok fails the test with its text. Its value must be a VastResponse
        // holding exactly one ad, since single throws otherwise.
        val ad = converter.convert(((response as? Ok ?: error(response.toString())).value as VastResponse).ads.single(), emptyList())

        // The FLV file is never chosen.
        assertEquals("http://m/ad.mp4", ad.mediaFileUrl)
        // Times are read as seconds: "00:00:30" gives 30.0 and "00:00:05" gives 5.0, both compared
        // with zero tolerance.
        assertEquals(30.0, ad.duration, 0.0)
        assertEquals(5.0, ad.skippableAfter!!, 0.0)
        assertEquals("http://landing", ad.clickThroughUrl)
        // List equality also checks order. The Tracking events come in document order, then the
        // impression and click with their ids, then the error URL with [ERRORCODE] still
        // unreplaced. "25%" becomes PercentOffset(0.25) and "00:00:10" becomes
        // AbsoluteOffset(10.0).
        assertEquals(
            listOf(
                Start("http://t/start"), FirstQuartile("http://t/q1"),
                Progress("http://t/p25", PercentOffset(0.25)), Progress("http://t/p10", AbsoluteOffset(10.0)),
                Skip("http://t/skip"), Impression("http://t/impression", "imp"), Click("http://t/click", "c"),
                Error("http://t/error?c=[ERRORCODE]"),
            ),
            ad.trackingPixel
        )
    }
}
