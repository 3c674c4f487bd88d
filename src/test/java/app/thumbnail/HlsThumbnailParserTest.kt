package app.thumbnail

import android.net.Uri
import app.media2.Resolution
import app.thumbnail2.Thumbnail
import app.warnings.SourceWarningCode
import com.bitmovin.player.core.v1.MissingAttributeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.media.Failure

/**
 * The HLS thumbnail playlist parse (HlsThumbnailParser, run as a coroutine body): segments become
 * thumbnails, tiled row by row, placed by the first program date-time the config keeps per URI.
 */
@RunWith(RobolectricTestRunner::class)
class HlsThumbnailParserTest {
    private val config = newThumbnailSourceConfig()
    private val uri = Uri.parse("https://cdn.example/thumbs/index.m3u8")

    @Suppress("UNCHECKED_CAST")
    private fun parse(playlist: String): Any? = runBlocking {
        withContext(
            Dispatchers.IO,
            HlsThumbnailParser(playlist.toByteArray(), config, uri, Resolution(160, 90), null) as suspend CoroutineScope.() -> Any?,
        )
    }

    private fun thumbnail(start: Double, end: Double, x: Int, y: Int, w: Int, h: Int, url: String) =
        Thumbnail(start, end, x, y, w, h, Uri.parse(url), url)

    @Test
    fun segmentsBecomeThumbnailsPlacedByTheFirstProgramDateTimeAndABadPlaylistIsAWarningOrFails() {
        val first = parse(
            """
            #EXTM3U
            #EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:00.000Z
            #EXTINF:4.0,tiles, with a comma
            #EXT-X-TILES:RESOLUTION=320x180,LAYOUT="2x2",DURATION=1.5
            sprite-1.jpg

            #EXTINF:2.0,
            #EXT-X-GAP
            gap.jpg
            #EXTINF:5.0,
            https://other.example/single.jpg
            #EXT-X-ENDLIST
            after-end.jpg
            """.trimIndent(),
        ) as ThumbnailsResult
        val sprite = "https://cdn.example/thumbs/sprite-1.jpg"
        assertEquals(
            listOf(
                thumbnail(0.0, 1.5, 0, 0, 320, 180, sprite),
                thumbnail(1.5, 3.0, 320, 0, 320, 180, sprite),
                thumbnail(3.0, 4.5, 0, 180, 320, 180, sprite),
                // the gap yields nothing but moves the next segment by its duration
                thumbnail(6.0, 11.0, 0, 0, 160, 90, "https://other.example/single.jpg"),
            ),
            first.thumbnails,
        )

        // A reload starts at its first date-time's distance from the one first seen for this URI.
        val reload = parse(
            """
            #EXTM3U
            #EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:30.000Z
            #EXTINF:5.0,
            next.jpg
            #EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:01:00.000Z
            """.trimIndent(),
        ) as ThumbnailsResult
        assertEquals(listOf(thumbnail(30.0, 35.0, 0, 0, 160, 90, "https://cdn.example/thumbs/next.jpg")), reload.thumbnails)

        // A playlist without header is a warning; a missing tile attribute fails the parse.
        val warning = (parse("#EXTINF:4.0,\nsprite.jpg\n") as Failure).warning
        assertEquals(SourceWarningCode.UnsupportedCodecOrFormat, warning.code)
        assertEquals("Missing playlist header.", warning.message)

        // A quoted value is one value, commas and all: the LAYOUT inside it is no attribute.
        val error = assertThrows(MissingAttributeException::class.java) {
            parse("#EXTM3U\n#EXT-X-TILES:RESOLUTION=320x180,NOTE=\"a,LAYOUT=2x2\",DURATION=1.5\n#EXTINF:4.0,\nsprite.jpg\n")
        }
        assertEquals("LAYOUT", error.attribute)
    }
}
