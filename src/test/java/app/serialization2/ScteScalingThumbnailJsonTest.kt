package app.serialization2

import android.app.Application
import android.net.Uri
import ads.model2.DefaultOverlayAd
import ads.manager.AdController
import app.playback.events.AdStarted
import app.playback.events.Event
import app.playback.events.MetadataParsed
import app.playback.events.ScalingModeChanged
import app.scte.ScteMessage
import app.serialization.lazyNine
import app.thumbnail2.Thumbnail
import app.typed.Metadata
import com.bitmovin.player.api.ui.ScalingMode
import kotlinx.serialization.PolymorphicSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job: player events, their metadata entries and thumbnails go out as JSON through the app's Json
 * (lazyNine and its serializers module).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScteScalingThumbnailJsonTest {
    private val json = lazyNine.value
    private val eventSerializer = PolymorphicSerializer(Event::class)

    @Test
    fun scalingModeChangeMakesTheRoundTripAsAPlayerEvent() {
        val event = ScalingModeChanged(ScalingMode.Fit, ScalingMode.Zoom)

        val text = json.encodeToString(eventSerializer, event)

        assertTrue(text, text.endsWith(""".PlayerEvent.ScalingModeChanged","from":"Fit","to":"Zoom"}"""))
        assertEquals(event, json.decodeFromString(eventSerializer, text))
    }

    @Test
    fun scteMessagesOfParsedMetadataAreWrittenWithTheirKeyValueAndType() {
        val event = MetadataParsed(Metadata(listOf(ScteMessage("#EXT-X-CUE-OUT", "30"), ScteMessage("#EXT-X-CUE-IN", null)), 4.0), "SCTE")

        val text = json.encodeToString(eventSerializer, event)

        assertTrue(text, text.contains(""""key":"#EXT-X-CUE-OUT","value":"30","type":"SCTE"}"""))
        assertTrue(text, text.contains(""""key":"#EXT-X-CUE-IN","value":null,"type":"SCTE"}"""))
    }

    @Test
    fun aThumbnailComesBackWithItsUri() {
        val serializer = json.serializersModule.getContextual(Thumbnail::class)!!
        val thumbnail = Thumbnail(10.0, 15.0, 160, 0, 160, 90, Uri.parse("https://media.test/thumbs/sprite-1.jpg"), "sprite-1")

        val text = json.encodeToString(serializer, thumbnail)

        assertTrue(text, text.contains("https://media.test/thumbs/sprite-1.jpg"))
        assertEquals(thumbnail, json.decodeFromString(serializer, text))
    }

    @Test
    fun anOverlayAdIsWrittenWithTheAdStartedEvent() {
        val ad = DefaultOverlayAd(300, 50, id = "overlay-1", mediaFileUrl = "https://ads.test/overlay.png", clickThroughUrl = null,
            data = AdController(null, null, emptyArray(), emptyList(), emptyList(), null, null, null, null, null, "image/png", null, null, null))
        val event = AdStarted(null, null, 0, 10.0, 0.0, "pre", -1.0, ad)

        val text = json.encodeToString(eventSerializer, event)

        assertTrue(text, text.contains(""""width":300,"height":50,"isLinear":false,"id":"overlay-1","mediaFileUrl":"https://ads.test/overlay.png""""))
        assertTrue(text, text.contains(""""mimeType":"image/png""""))
    }
}
