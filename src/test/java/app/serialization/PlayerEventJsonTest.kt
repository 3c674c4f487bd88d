package app.serialization

import app.playback.events.Event
import app.playback.events.MetadataParsed
import app.playback.events.PlayingEvent
import app.playback.events.ScalingModeChanged
import app.playback.events.TimeChangedEvent
import app.scte.ScteMessage
import app.typed.Metadata
import com.bitmovin.player.api.ui.ScalingMode
import kotlinx.serialization.PolymorphicSerializer
import metadata.id3.PrivFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job: player events go to the web UI bridge and Cast as JSON through the app's Json (lazyNine,
 * built with installSerializersModule) and come back as the same events; parsed metadata is
 * written with its entries (ID3 frames, SCTE messages).
 */
class PlayerEventJsonTest {
    private val json = lazyNine.value
    private val eventSerializer = PolymorphicSerializer(Event::class)

    @Test
    fun playerEventsMakeTheRoundTripThroughTheBridgeJson() {
        val events = listOf<Event>(PlayingEvent(12.5), TimeChangedEvent(13.0), ScalingModeChanged(ScalingMode.Fit, ScalingMode.Zoom))

        val texts = events.map { json.encodeToString(eventSerializer, it) }

        // The class discriminator comes first, then the event's own fields.
        assertTrue(texts[0], texts[0].matches(Regex("""\{"jvmType":"[^"]+\.PlayerEvent\.Playing","time":12\.5\}""")))
        assertTrue(texts[2], texts[2].endsWith(""".PlayerEvent.ScalingModeChanged","from":"Fit","to":"Zoom"}"""))
        assertEquals(events, texts.map { json.decodeFromString(eventSerializer, it) })
    }

    @Test
    fun parsedMetadataIsWrittenWithItsId3FramesAndScteMessages() {
        val event = MetadataParsed(Metadata(listOf(PrivFrame("com.example", byteArrayOf(1))), 3.0), "ID3")

        val text = json.encodeToString(eventSerializer, event)

        assertTrue(text, text.contains("""{"entries":[{"jvmType":"com.bitmovin.player.json.serializers.PrivFrameSurrogate","owner":"com.example","privateData":[1],"id":"PRIV","type":"ID3"}],"startTime":3.0}"""))

        val scte = MetadataParsed(Metadata(listOf(ScteMessage("#EXT-X-CUE-OUT", "30"), ScteMessage("#EXT-X-CUE-IN", null)), 4.0), "SCTE")

        val scteText = json.encodeToString(eventSerializer, scte)

        assertTrue(scteText, scteText.contains(""""key":"#EXT-X-CUE-OUT","value":"30","type":"SCTE"}"""))
        assertTrue(scteText, scteText.contains(""""key":"#EXT-X-CUE-IN","value":null,"type":"SCTE"}"""))
    }
}
