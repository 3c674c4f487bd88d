package media.subtitle

import android.net.Uri
import androidx.media3.extractor.text.webvtt.WebvttParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A WebVTT thumbnail track as the player reads it: each cue names a sprite image relative to the
 * track, with the tile in its #xywh fragment; times come in seconds.
 */
@RunWith(RobolectricTestRunner::class)
class SubtitleParserTest {
    @Test
    fun thumbnailCuesBecomeTilesOfTheirSprite() {
        val vtt = """
            WEBVTT

            00:00:00.000 --> 00:00:05.000
            sprites/sheet-1.jpg#xywh=0,0,160,90

            00:00:05.000 --> 00:00:10.000
            sprites/sheet-1.jpg#xywh=160,0,160,90
        """.trimIndent().toByteArray()
        val thumbnails = SubtitleParser(WebvttParser()).parse("https://cdn.example/vod/thumbs.vtt", vtt)
        assertEquals(2, thumbnails.size)
        val second = thumbnails[1] as app.thumbnail2.Thumbnail
        assertEquals(Uri.parse("https://cdn.example/vod/sprites/sheet-1.jpg"), second.uri)
        assertEquals(listOf(160, 0, 160, 90), listOf(second.x, second.y, second.width, second.height))
        assertEquals(5.0, second.start, 0.0)
        assertEquals(10.0, second.end, 0.0)
    }
}
