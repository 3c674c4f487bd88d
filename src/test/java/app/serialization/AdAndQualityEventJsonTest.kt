package app.serialization

import ads.manager.AdController
import ads.manager.AdDeliveryType
import ads.manager.DefaultImaAdBreak
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.DefaultAdBreak
import ads.model2.DefaultLinearAd
import ads.model2.DefaultOverlayAd
import app.ads.AdMediaData
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.AdStarted
import app.drm2.DrmData
import app.drm2.DrmDataType
import app.playback.events.AudioQualityRemoved
import app.playback.events.DrmDataParsed
import app.playback.events.Event
import app.playback.events.VideoQualityAdded
import audio.AudioQuality
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.PolymorphicSerializer
import media.quality.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job: the ad events and the source's quality events go to the web UI bridge and Cast as JSON
 * through the app's Json (lazyNine): ad breaks with their linear ads and their media or IMA data, a
 * started IMA break and an overlay ad, and the added and removed qualities and the parsed DRM
 * data, which come back as the same events.
 */
class AdAndQualityEventJsonTest {
    private val json = lazyNine.value
    private val eventSerializer = PolymorphicSerializer(Event::class)

    @Test
    fun qualityAndDrmDataEventsRoundTripAndNeedTheirElement() {
        val events = listOf<Event>(
            VideoQualityAdded(VideoQuality("hd", "HD", 5_000_000, 5_000_000, 5_000_000, "avc1", 25f, 1920, 1080)),
            AudioQualityRemoved(AudioQuality("en-128", "English", 128_000, 128_000, 128_000, "mp4a", 2)),
            DrmDataParsed(DrmData(byteArrayOf(0, 0, 0, 32), DrmDataType.PsshBox)),
        )

        val texts = events.map { json.encodeToString(eventSerializer, it) }

        assertEquals(events, texts.map { json.decodeFromString(eventSerializer, it) })
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(eventSerializer, """{"jvmType":"SourceEvent.VideoQualityAdded"}""")
        }
    }

    @Test
    fun adEventsAreWrittenWithTheirBreaksAdsAndAdData() {
        val linear = DefaultLinearAd(
            width = 640, height = 360, duration = 15.0, id = "ad-1", skippableAfter = 5.0,
            mediaFileUrl = "http://127.0.0.1/ad.mp4", clickThroughUrl = "http://127.0.0.1/click",
            data = AdMediaData("video/mp4", 800, 500, 1000),
        )
        val finished = AdBreakFinished(DefaultAdBreak("break-1", 0.0, listOf(linear), null, emptyList<Any>()))

        val text = json.encodeToString(eventSerializer, finished)

        // The ad goes through the Ad table (DefaultLinearAd), its data through the AdData table.
        assertTrue(text, text.contains(""""ads":[{"jvmType":"ads.model2.DefaultLinearAd","width":640,"height":360,"isLinear":true,"id":"ad-1","""))
        assertTrue(text, text.contains(""""mimeType":"video/mp4","bitrate":800,"minBitrate":500,"maxBitrate":1000"""))

        // An IMA ad of a finished break.
        val data = AdController(
            "Spot", AdSystem("GDFP", null), arrayOf("w-1"), listOf(AdSystem("Wrapper", "2")), listOf("c-9"), "A spot",
            Advertiser("Acme", null), null, AdDeliveryType.Progressive, null, "video/mp4", 900, "deal-7", "k=v",
        )
        val imaAd = DefaultLinearAd(
            width = 640, height = 360, duration = 15.0, id = "ima-ad-1", skippableAfter = null,
            mediaFileUrl = "http://127.0.0.1/ad.mp4", clickThroughUrl = null, data = data,
        )
        val imaFinished = AdBreakFinished(DefaultAdBreak("break-2", 0.0, listOf(imaAd), null, emptyList<Any>()))

        val imaText = json.encodeToString(eventSerializer, imaFinished)

        // The IMA ad data goes through the AdData table as its surrogate (DefaultImaAdDataSerializer).
        assertTrue(imaText, imaText.contains(""""mimeType":"video/mp4","bitrate":900,"minBitrate":null,"maxBitrate":null,"dealId":"deal-7","traffickingParameters":"k=v","adTitle":"Spot","""))
        assertTrue(imaText, imaText.contains(""""wrapperAdIds":["w-1"],"""))
        assertTrue(imaText, imaText.contains(""""delivery":"Progressive""""))

        // A started IMA break.
        val adBreak = DefaultImaAdBreak("ima-1", 30.0, "mid", AdTag("http://127.0.0.1/vast.xml", AdTagType.Vast), emptyList())

        val startedText = json.encodeToString(eventSerializer, AdBreakStarted(adBreak))

        // The IMA break goes through the AdBreak table as its surrogate (DefaultImaAdBreakSerializer).
        assertTrue(startedText, startedText.contains(""""replaceContentDuration":0.0,"id":"ima-1","scheduleTime":30.0,"fallbackTags":[],"position":"mid","skippableAfter":null,"tag":{"""))
        assertTrue(startedText, startedText.contains(""""currentFallbackIndex":null"""))

        // An overlay ad with the AdStarted event.
        val overlay = DefaultOverlayAd(300, 50, id = "overlay-1", mediaFileUrl = "https://ads.test/overlay.png", clickThroughUrl = null,
            data = AdController(null, null, emptyArray(), emptyList(), emptyList(), null, null, null, null, null, "image/png", null, null, null))
        val overlayStarted = AdStarted(null, null, 0, 10.0, 0.0, "pre", -1.0, overlay)

        val overlayText = json.encodeToString(eventSerializer, overlayStarted)

        assertTrue(overlayText, overlayText.contains(""""width":300,"height":50,"isLinear":false,"id":"overlay-1","mediaFileUrl":"https://ads.test/overlay.png""""))
        assertTrue(overlayText, overlayText.contains(""""mimeType":"image/png""""))
    }
}
