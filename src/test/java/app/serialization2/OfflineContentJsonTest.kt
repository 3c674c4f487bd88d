/*
 * Encodes an offline content envelope holding a full DASH source config, then decodes the text
 * through the same serializer. It checks the envelope's own fields by their raw JSON text and by
 * the decoded copy. The nested config is checked only as a string.
 */
package app.serialization2

import android.app.Application
import app.serialization.lazyNine
import app.thumbnail2.ThumbnailTrack
import kotlinx.serialization.KSerializer
import media.model.LabelingConfig
import metadata.MetadataEnvelope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.SourceConfig
import source.config.SourceItem
import source.config.SourceOptions
import source.config.SourceType
import vr.VrConfig
import vr.VrContentType

/**
 * Job: a piece of offline content (MetadataEnvelope: its source config, content id and folder) is
 * stored as JSON through the app's Json (MetadataSerializer3) and read back; the source config goes
 * through the module's contextual serializer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineContentJsonTest {

    /**
     * The cast lets the serializer take and return Any. The decoded value is cast back to
     * MetadataEnvelope below, which throws ClassCastException if anything else comes out.
     */
    @Suppress("UNCHECKED_CAST")
    private val envelopeSerializer = MetadataSerializer3.INSTANCE as KSerializer<Any>

    @Test
    fun offlineContentComesBackWithItsSourceConfig() {
        // The app's Json carries the serializers module whose contextual SourceConfig serializer
        // the envelope's config goes through.
        val json = lazyNine.value
        val config = SourceConfig(
            "https://media.test/dash/manifest.mpd", SourceItem.Dash, "Film", "desc", "https://media.test/img/poster.png", false,
            emptyList<Any>(), ThumbnailTrack("https://media.test/thumbs.vtt"), null, LabelingConfig(),
            VrConfig(VrContentType.Single, isStereo = false), listOf("avc"), listOf("mp4a.40"), SourceOptions(0.0, SourceType.End),
            mapOf("id" to "film-1"),
        )
        val content = MetadataEnvelope().apply {
            sourceConfig = config
            contentId = "film-1"
            rootFolder = "/data/offline/film-1"
        }

        val text = json.encodeToString(envelopeSerializer, content)
        val copy = json.decodeFromString(envelopeSerializer, text) as MetadataEnvelope

        // Content id and root folder are written under the short keys "b" and "c", and "c" closes
        // the object, so this also pins their order.
        assertTrue(text, text.contains(""""b":"film-1","c":"/data/offline/film-1"}"""))
        // The configs are compared as strings, so the check covers only what SourceConfig.toString
        // prints.
        assertEquals(config.toString(), copy.sourceConfig.toString())
        assertEquals("film-1", copy.contentId)
        assertEquals("/data/offline/film-1", copy.rootFolder)
    }
}
