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
import app.ads.AdMediaData
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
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
 * through the app's Json (lazyNine): an ad break with its linear ads and their media data, and
 * the added and removed qualities and the parsed DRM data, which come back as the same events.
 */
class AdAndQualityEventJsonTest {
    private val json = lazyNine.value
    private val eventSerializer = PolymorphicSerializer(Event::class)

    @Test
    fun finishedAdBreakIsWrittenWithItsLinearAdsAndTheirMediaData() {
        val ad = DefaultLinearAd(
            width = 640, height = 360, duration = 15.0, id = "ad-1", skippableAfter = 5.0,
            mediaFileUrl = "http://127.0.0.1/ad.mp4", clickThroughUrl = "http://127.0.0.1/click",
            data = AdMediaData("video/mp4", 800, 500, 1000),
        )
        val event = AdBreakFinished(DefaultAdBreak("break-1", 0.0, listOf(ad), null, emptyList<Any>()))

        val text = json.encodeToString(eventSerializer, event)

        // The ad goes through the Ad table (DefaultLinearAd), its data through the AdData table.
        assertTrue(text, text.contains(""""ads":[{"jvmType":"ads.model2.DefaultLinearAd","width":640,"height":360,"isLinear":true,"id":"ad-1","""))
        assertTrue(text, text.contains(""""mimeType":"video/mp4","bitrate":800,"minBitrate":500,"maxBitrate":1000"""))
    }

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
    fun startedImaAdBreakIsWrittenWithItsTagAndWaterfall() {
        val adBreak = DefaultImaAdBreak("ima-1", 30.0, "mid", AdTag("http://127.0.0.1/vast.xml", AdTagType.Vast), emptyList())

        val text = json.encodeToString(eventSerializer, AdBreakStarted(adBreak))

        // The IMA break goes through the AdBreak table as its surrogate (DefaultImaAdBreakSerializer).
        assertTrue(text, text.contains(""""replaceContentDuration":0.0,"id":"ima-1","scheduleTime":30.0,"fallbackTags":[],"position":"mid","skippableAfter":null,"tag":{"""))
        assertTrue(text, text.contains(""""currentFallbackIndex":null"""))
    }

    @Test
    fun imaAdIsWrittenWithItsVastData() {
        val data = AdController(
            "Spot", AdSystem("GDFP", null), arrayOf("w-1"), listOf(AdSystem("Wrapper", "2")), listOf("c-9"), "A spot",
            Advertiser("Acme", null), null, AdDeliveryType.Progressive, null, "video/mp4", 900, "deal-7", "k=v",
        )
        val ad = DefaultLinearAd(
            width = 640, height = 360, duration = 15.0, id = "ima-ad-1", skippableAfter = null,
            mediaFileUrl = "http://127.0.0.1/ad.mp4", clickThroughUrl = null, data = data,
        )
        val event = AdBreakFinished(DefaultAdBreak("break-2", 0.0, listOf(ad), null, emptyList<Any>()))

        val text = json.encodeToString(eventSerializer, event)

        // The IMA ad data goes through the AdData table as its surrogate (DefaultImaAdDataSerializer).
        assertTrue(text, text.contains(""""mimeType":"video/mp4","bitrate":900,"minBitrate":null,"maxBitrate":null,"dealId":"deal-7","traffickingParameters":"k=v","adTitle":"Spot","""))
        assertTrue(text, text.contains(""""wrapperAdIds":["w-1"],"""))
        assertTrue(text, text.contains(""""delivery":"Progressive""""))
    }
}
