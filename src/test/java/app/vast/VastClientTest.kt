/*
 * Runs the VAST resolver and VMAP parser against the stub backend. One test resolves a wrapper
 * document holding one working ad and one broken ad. Another reads a VAST 4.1 companion, and a
 * third parses a VMAP with a start break and a ten-minute break. Each resolver comes fresh from
 * resolver() but shares one HTTP client and one macro resolver. Results come back as Ok or Err
 * values, so the tests cast them rather than catch exceptions; fired pixels are checked in the
 * stub backend's collector log.
 */
package app.vast

import android.app.Application
import androidx.media3.datasource.DefaultHttpDataSource
import app.ads.VastHttpClient
import app.ads.VastRequest
import app.util5.AppHelpers
import app.vast.parser.VmapParser
import ads.vast.model.AdTagUri
import ads.vast.model.BreakType
import ads.vast.model.CustomTemplate
import ads.vast.model.Seconds
import ads.vast.model.Start
import ads.vast.model.SupportedTemplateType
import ads.vast.model.TrackingEventType as BreakEventType
import errors.VmapErrorCode
import kotlin.time.Duration.Companion.minutes
import errors.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import macros.UrlMacroResolver
import media.XmlDocumentParser
import media.ads.vmap.VastResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reporting.ErrorTracker
import resolving.WrapperResolver
import result.Err
import result.Ok
import testing.StubBackend
import urls.UrlBuilder

/**
 * Job 15 / S6: the VAST client follows wrappers, fires error pixels and reads VMAP breaks (the stub ad
 * router's VAST through the ad loader is BitmovinAdLoaderTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastClientTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so base is read from the rule each time it is used rather than once when the test
     * instance is built.
     */
    private val base get() = backend.base

    /**
     * Each request gets a new DefaultHttpDataSource, so no data source instance is shared between
     * fetches.
     */
    private val http = VastHttpClient { url -> VastRequest(DefaultHttpDataSource.Factory().createDataSource(), url) }
    private val macros = UrlMacroResolver()

    /**
     * The same macro resolver goes to both the URL builder and the error tracker, so both fill
     * macros in the same way.
     */
    private fun resolver() = WrapperResolver(http, UrlBuilder(macros), XmlDocumentParser(), ErrorTracker(http, macros), 8000)

    @Test
    fun wrapperIsFollowedAndAFailedWrapperFiresItsErrorPixel() {
        val wrapper = """
            <VAST version="3.0">
              <Ad id="ok"><Wrapper><AdSystem>w</AdSystem><Impression>$base/collect/vast/wrapper-impression</Impression>
                <VASTAdTagURI>$base/ads/inner</VASTAdTagURI></Wrapper></Ad>
              <Ad id="broken"><Wrapper><AdSystem>w</AdSystem><Error>$base/collect/vast/error?code=[ERRORCODE]</Error>
                <VASTAdTagURI>$base/no/such/document</VASTAdTagURI></Wrapper></Ad>
            </VAST>""".trimIndent()
        val result = runBlocking {
            // The scope wraps runBlocking's own context, so requests the resolver starts in it are
            // children that runBlocking waits for.
            resolver().resolve(XmlDocumentParser().parse(wrapper), 8000, CoroutineScope(coroutineContext), emptyList())
        }
        // Only the "ok" wrapper yields an ad: its inner document gives stub-preroll, and batches
        // lists just the wrapper ad that led there.
        val ad = ((result as Ok).value as VastResponse).ads.single()
        assertEquals("stub-preroll", ad.vastAd.id)
        assertEquals(listOf("ok"), ad.batches.map { it.id })
        // The broken wrapper's pixel was requested with [ERRORCODE] replaced by 300. Spaces are
        // stripped from the log so the match does not depend on how the JSON is spaced.
        assertTrue(fetchLog().contains("\"path\":\"/collect/vast/error\",\"query\":\"code=300\""))

        // A document that can't be fetched at all is a request error.
        val failed = runBlocking {
            // No document can be fetched from this address; the failure comes back as an Err
            // holding a RequestError rather than as an exception.
            fetchVastCoroutine(resolver(), "http://127.0.0.1:1/vast", 8000, CoroutineScope(coroutineContext), arrayListOf())
        }
        assertTrue((failed as Err).error is RequestError)
    }

    @Test
    fun aCompanionWithAFractionalPixelRatioIsRead() {
        val inline = """
            <VAST version="4.1"><Ad id="c"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle><Creatives><Creative>
              <CompanionAds><Companion width="300" height="250" pxratio="1.5"><StaticResource creativeType="image/png">$base/c.png</StaticResource></Companion></CompanionAds>
            </Creative></Creatives></InLine></Ad>
            </VAST>""".trimIndent()
        val result = runBlocking {
            resolver().resolve(XmlDocumentParser().parse(inline), 8000, CoroutineScope(coroutineContext), emptyList())
        }
        // The inline ad's creatives, and with them the companion, sit under the single entry of
        // vastAd.wrappers.
        val companion = ((result as Ok).value as VastResponse).ads.single().vastAd.wrappers.single().companionAds.single()
        // pxRatio is nullable: !! fails the test with a NullPointerException if the attribute was
        // not read, and the delta of 0.0 requires exactly 1.5.
        assertEquals(1.5, companion.pxRatio!!, 0.0)
    }

    @Test
    fun vmapPreRollBreakIsRead() {
        val vmap = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear" breakId="pre">
                <vmap:AdSource id="s" followRedirects="true"><vmap:AdTagURI templateType="vast3">$base/ads/router</vmap:AdTagURI></vmap:AdSource>
                <vmap:TrackingEvents><vmap:Tracking event="breakStart">$base/collect/break</vmap:Tracking></vmap:TrackingEvents>
              </vmap:AdBreak>
              <vmap:AdBreak timeOffset="00:10:00.000" breakType="linear"><vmap:AdSource><vmap:CustomAdData templateType="other">x</vmap:CustomAdData></vmap:AdSource></vmap:AdBreak>
            </vmap:VMAP>""".trimIndent()
        // parseVmap returns Ok or Err; the cast fails the test if this document is rejected.
        val document = (VmapParser.parseVmap(XmlDocumentParser().parse(vmap)) as Ok).value
        val pre = document.adBreaks[0]
        assertEquals(Start, pre.timeOffset)
        assertEquals(listOf<Any>(BreakType.Linear), pre.allowedBreakTypes)
        // Only the AdTagURI is compared here; the template type "vast3" maps to Vast3.
        assertEquals(AdTagUri(SupportedTemplateType.Vast3, "$base/ads/router"), pre.source!!.adTagUri)
        assertEquals(BreakEventType.BreakStart, pre.trackingEvents.single().event)
        // "start" is the pre-roll: scheduled at 0 s as "pre", not at the end of the content.
        assertEquals("pre", AppHelpers.offsetToString(pre.timeOffset))
        // Even against a content length of 1800 s, the start offset resolves to 0 s.
        assertEquals(0.0, AppHelpers.toOffsetSeconds(pre.timeOffset, 1800.0), 0.0)
        // The clock value 00:10:00.000 parses to a Seconds of ten minutes.
        assertEquals(Seconds(10.minutes), document.adBreaks[1].timeOffset)
        // A template type the parser does not support is kept as a CustomTemplate carrying its raw
        // name.
        assertEquals(CustomTemplate("other"), document.adBreaks[1].source!!.customAdData!!.templateType)
        // A VAST document is not VMAP: the loader then reads it as VAST.
        assertEquals(Err(VmapErrorCode.VmapSchemaError), VmapParser.parseVmap(XmlDocumentParser().parse("<VAST version=\"3.0\"/>")))
    }

    /**
     * The collector log with every space removed, so substring checks ignore spacing.
     */
    private fun fetchLog(): String = backend.collectorLog().replace(" ", "")
}
