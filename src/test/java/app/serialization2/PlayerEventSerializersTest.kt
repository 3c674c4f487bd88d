package app.serialization2

import app.download.DownloadType
import app.playback.events.DownloadFinishedEvent
import app.playback.events.VideoQualityChanged
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import media.model.AdaptationConfig
import media.quality.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerEventSerializersTest {
    @Suppress("UNCHECKED_CAST")
    private val json = Json {
        serializersModule = SerializersModule {
            contextual(VideoQuality::class, VideoQualitySerializer.INSTANCE as KSerializer<VideoQuality>)
        }
    }

    @Test
    fun qualityChangeEventGoesToJsonAndBack() {
        val old = VideoQuality("v1", "480p", 1_000_000, 900_000, 1_200_000, "avc1", 25f, 854, 480)
        val new = VideoQuality("v2", null, 3_000_000, 2_800_000, 3_500_000, null, 50f, 1920, 1080)
        val event = VideoQualityChanged(old, new)

        val text = json.encodeToString(VideoQualityChangedSerializer, event)
        val tree = json.parseToJsonElement(text).jsonObject
        assertEquals("v1", tree.getValue("sourceQuality").jsonObject.getValue("id").jsonPrimitive.content)
        assertEquals("1080", tree.getValue("targetQuality").jsonObject.getValue("height").jsonPrimitive.content)

        assertEquals(event, json.decodeFromString(VideoQualityChangedSerializer, text))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun downloadFinishedKeepsEveryElementAndNeedsThemAll() {
        val serializer = DownloadFinishedSerializer.INSTANCE as KSerializer<DownloadFinishedEvent>
        val event = DownloadFinishedEvent(DownloadType.ManifestDash, "https://cdn/x.mpd", null, 0.25, 200, 4096L, true)

        val text = json.encodeToString(serializer, event)
        assertEquals("ManifestDash", json.parseToJsonElement(text).jsonObject.getValue("downloadType").jsonPrimitive.content)
        assertEquals(event, json.decodeFromString(serializer, text))

        val withoutUrl = text.replace("\"url\":\"https://cdn/x.mpd\",", "")
        try {
            json.decodeFromString(serializer, withoutUrl)
            throw AssertionError("decoding without url must fail")
        } catch (expected: MissingFieldException) {
            assertEquals(listOf("url"), expected.missingFields)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun adaptationConfigLeavesOutDefaultsAndRestoresThem() {
        val serializer = AdaptationConfigSerializer.INSTANCE as KSerializer<AdaptationConfig>

        assertEquals("{}", json.encodeToString(serializer, AdaptationConfig()))
        assertEquals(AdaptationConfig(), json.decodeFromString(serializer, "{}"))

        val changed = AdaptationConfig(maxSelectableVideoBitrate = 800_000, preload = false)
        val text = json.encodeToString(serializer, changed)
        assertEquals("{\"maxSelectableVideoBitrate\":800000,\"preload\":false}", text)
        assertEquals(changed, json.decodeFromString(serializer, text))
    }
}
