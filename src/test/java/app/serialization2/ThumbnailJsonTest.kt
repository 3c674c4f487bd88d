package app.serialization2

import android.app.Application
import android.net.Uri
import app.serialization.lazyNine
import app.thumbnail2.Thumbnail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job: thumbnails go out as JSON through the app's Json (lazyNine and its serializers module) and
 * come back with their URI.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbnailJsonTest {
    private val json = lazyNine.value

    @Test
    fun aThumbnailComesBackWithItsUri() {
        val serializer = json.serializersModule.getContextual(Thumbnail::class)!!
        val thumbnail = Thumbnail(10.0, 15.0, 160, 0, 160, 90, Uri.parse("https://media.test/thumbs/sprite-1.jpg"), "sprite-1")

        val text = json.encodeToString(serializer, thumbnail)

        assertTrue(text, text.contains("https://media.test/thumbs/sprite-1.jpg"))
        assertEquals(thumbnail, json.decodeFromString(serializer, text))
    }
}
