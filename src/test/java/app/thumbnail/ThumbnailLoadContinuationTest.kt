/*
 * Runs the continuation against the stub backend and awaits the Deferred it returns. The
 * downloaded bytes go to HlsThumbnailParser, and the resulting thumbnails are compared with the
 * expected list. A second load, of a playlist the backend lacks, must come back as a Failure value
 * carrying a loading warning. The untiled poster segment takes its size from the 320x180
 * resolution passed to the parser.
 */
package app.thumbnail

import android.net.Uri
import app.media2.Resolution
import app.thumbnail2.Thumbnail
import app.warnings.SourceWarningCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.media.ByteArraySuccess
import player.media.Failure
import testing.StubBackend

/**
 * The HLS thumbnail track load: ThumbnailLoadContinuation starts the playlist download (ErrorEvent
 * over ThumbnailDataLoader) as async in its scope; the bytes fetched from the stub server then
 * parse into the track's thumbnails.
 */
@RunWith(RobolectricTestRunner::class)
class ThumbnailLoadContinuationTest {
    /**
     * The rule's base URL is where both the playlist and the images it names are requested.
     */
    @get:Rule val backend = StubBackend()

    private val config = newThumbnailSourceConfig()

    @Suppress("UNCHECKED_CAST")
    private fun load(uri: Uri): Any? = runBlocking {
        // coroutineScope returns only after every child started in it has finished, so the async
        // download is complete here and the later await just reads its result.
        val deferred = coroutineScope {
            (ThumbnailLoadContinuation(config, uri, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        } as Deferred<Any?>
        deferred.await()
    }

    @Test
    fun theStubServersThumbnailPlaylistLoadsAndParsesAndAMissingOneIsALoadWarning() {
        val uri = Uri.parse("${backend.base}/media/hls/thumbs.m3u8")
        val bytes = (load(uri) as ByteArraySuccess).data

        @Suppress("UNCHECKED_CAST")
        val result = runBlocking {
            // The parser is cast to a suspend CoroutineScope block and run as withContext's body
            // on the IO dispatcher.
            withContext(Dispatchers.IO, HlsThumbnailParser(bytes, config, uri, Resolution(320, 180), null) as suspend CoroutineScope.() -> Any?)
        } as ThumbnailsResult
        val sprite = "${backend.base}/media/img/paysage.png"
        val poster = "${backend.base}/media/img/poster.png"
        // The 2x2 sprite splits its 320x180 tile into 160x90 cells of 2.5 s each, filled left to
        // right and then down. The poster covers 10 to 16 s as one full-size thumbnail.
        assertEquals(
            listOf(
                Thumbnail(0.0, 2.5, 0, 0, 160, 90, Uri.parse(sprite), sprite),
                Thumbnail(2.5, 5.0, 160, 0, 160, 90, Uri.parse(sprite), sprite),
                Thumbnail(5.0, 7.5, 0, 90, 160, 90, Uri.parse(sprite), sprite),
                Thumbnail(7.5, 10.0, 160, 90, 160, 90, Uri.parse(sprite), sprite),
                Thumbnail(10.0, 16.0, 0, 0, 320, 180, Uri.parse(poster), poster),
            ),
            result.thumbnails,
        )

        // A missing playlist is returned as a Failure value, not thrown.
        val warning = (load(Uri.parse("${backend.base}/media/hls/missing.m3u8")) as Failure).warning
        assertEquals(SourceWarningCode.ThumbnailLoadingFailed, warning.code)
        assertEquals("Could not load thumbnail track", warning.message)
    }
}
