/*
 * Runs four hand-written serializers on their own through the default Json, each cast to the
 * KSerializer of the model it handles. The download event must keep every element and reject text
 * that lacks one. The adaptation config writes only what differs from its defaults. The two
 * companions give serializers for the error event and the source adaptation config.
 */
package app.serialization2

import app.download.DownloadType
import app.playback.events.DownloadFinishedEvent
import app.playback.events.Error
import app.error.ErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import media.model.AdaptationConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import source.config.SourceAdaptationConfig

class PlayerEventSerializersTest {
    /**
     * The default Json instance has no serializers module, so each serializer must work without
     * contextual lookups.
     */
    private val json = Json

    @Suppress("UNCHECKED_CAST")
    @Test
    fun downloadFinishedKeepsEveryElementAndNeedsThemAll() {
        val serializer = DownloadFinishedSerializer.INSTANCE as KSerializer<DownloadFinishedEvent>
        // The third argument is null, so the round trip also covers a null element.
        val event = DownloadFinishedEvent(DownloadType.ManifestDash, "https://cdn/x.mpd", null, 0.25, 200, 4096L, true)

        val text = json.encodeToString(serializer, event)
        assertEquals("ManifestDash", json.parseToJsonElement(text).jsonObject.getValue("downloadType").jsonPrimitive.content)
        assertEquals(event, json.decodeFromString(serializer, text))

        // The comma after the url is removed with it, so the JSON stays well formed; this only
        // matches while url is not the last key.
        val withoutUrl = text.replace("\"url\":\"https://cdn/x.mpd\",", "")
        try {
            json.decodeFromString(serializer, withoutUrl)
            throw AssertionError("decoding without url must fail")
        } catch (expected: MissingFieldException) {
            // Only "url" is reported missing, so every other element of the edited text still
            // decoded.
            assertEquals(listOf("url"), expected.missingFields)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun adaptationConfigLeavesOutDefaultsAndRestoresThem() {
        val serializer = AdaptationConfigSerializer.INSTANCE as KSerializer<AdaptationConfig>

        // A default config writes nothing, and an empty object reads back as the default, so every
        // element here is optional.
        assertEquals("{}", json.encodeToString(serializer, AdaptationConfig()))
        assertEquals(AdaptationConfig(), json.decodeFromString(serializer, "{}"))

        val changed = AdaptationConfig(maxSelectableVideoBitrate = 800_000, preload = false)
        val text = json.encodeToString(serializer, changed)
        // Only the two changed values are written, in this order.
        assertEquals("{\"maxSelectableVideoBitrate\":800000,\"preload\":false}", text)
        assertEquals(changed, json.decodeFromString(serializer, text))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun playerErrorCompanionWritesTheErrorEvent() {
        val serializer = PlayerErrorCompanion().serializer() as KSerializer<Error>
        // ErrorCode.General is written as its number 1000, and the two null arguments leave no
        // keys behind.
        assertEquals("{\"code\":1000,\"message\":\"boom\"}", json.encodeToString(serializer, Error(ErrorCode.General, "boom", null, null)))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun sourceAdaptationCompanionRoundTripsTheSourceAdaptationConfig() {
        val serializer = SourceAdaptationCompanion().serializer() as KSerializer<SourceAdaptationConfig>
        // The Float 0.8f is written as 0.8 and reads back equal.
        val text = json.encodeToString(serializer, SourceAdaptationConfig(0.8f))
        assertEquals("{\"bandwidthFractionAvailableToUse\":0.8}", text)
        assertEquals(SourceAdaptationConfig(0.8f), json.decodeFromString(serializer, text))
    }
}
