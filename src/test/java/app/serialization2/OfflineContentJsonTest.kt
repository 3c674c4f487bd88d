package app.serialization2

import android.app.Application
import app.serialization.lazyNine
import app.thumbnail2.ThumbnailTrack
import media.model.LabelingConfig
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
 * Job: a piece of offline content (its source config and two strings) is stored as JSON through
 * the app's Json and read back; the source config goes through the module's contextual serializer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineContentJsonTest {

    @Test
    fun offlineContentComesBackWithItsSourceConfig() {
        val json = lazyNine.value
        val config = SourceConfig(
            "https://media.test/dash/manifest.mpd", SourceItem.Dash, "Film", "desc", "https://media.test/img/poster.png", false,
            emptyList<Any>(), ThumbnailTrack("https://media.test/thumbs.vtt"), null, LabelingConfig(),
            VrConfig(VrContentType.Single, isStereo = false), listOf("avc"), listOf("mp4a.40"), SourceOptions(0.0, SourceType.End),
            mapOf("id" to "film-1"),
        )
        val content = V2OfflineContentSurrogate(config, "film-1", "/data/offline/film-1")

        val text = json.encodeToString(V2OfflineContentSurrogate.serializer(), content)
        val copy = json.decodeFromString(V2OfflineContentSurrogate.serializer(), text)

        assertTrue(text, text.contains(""""b":"film-1","c":"/data/offline/film-1"}"""))
        assertEquals(config.toString(), copy.a.toString())
        assertEquals("/data/offline/film-1", copy.c)
    }
}
