/*
 * Calls ThumbnailDataLoader directly as a suspend lambda, outside the player. load runs it under
 * withContext on the IO dispatcher inside runBlocking. The cancellation test calls it as a plain
 * two-argument function with a scope that is already cancelled. A success comes back as
 * ByteArraySuccess; a failure comes back as a Failure, whose warning code and message assertFailed
 * both check.
 */
package player.media

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.warnings.SourceWarningCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import java.io.File

/**
 * The thumbnail track download (ThumbnailDataLoader, run as a coroutine body): a local file comes
 * back as its bytes; the failures come back as the ThumbnailLoadingFailed warning. (A track on the
 * stub CDN, loaded as the HLS thumbnail load starts it, is ThumbnailLoadContinuationTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class ThumbnailDataLoaderTest {
    @get:Rule
    val backend = StubBackend()

    private val assets = AssetThumbnailSource(ApplicationProvider.getApplicationContext<Context>().assets, null)

    @Suppress("UNCHECKED_CAST")
    private fun load(url: String): Any? = runBlocking {
        // The unchecked cast lets withContext run the loader with the IO scope as its receiver.
        withContext(Dispatchers.IO, ThumbnailDataLoader(url, assets, null) as suspend CoroutineScope.() -> Any?)
    }

    private fun assertFailed(message: String, result: Any?) {
        // A result that is not a Failure fails here with a ClassCastException.
        val warning = (result as Failure).warning
        assertEquals(SourceWarningCode.ThumbnailLoadingFailed, warning.code)
        assertEquals(message, warning.message)
    }

    @Test
    fun aLocalFileIsReadAndFailuresBecomeTheLoadingWarning() {
        val file = File.createTempFile("thumbs", ".vtt").apply { writeText("WEBVTT\n"); deleteOnExit() }
        // A bare file path with no scheme is read from disk.
        assertEquals("WEBVTT\n", String((load(file.path) as ByteArraySuccess).data))
        // An empty URL, a missing file on the stub CDN and an unsupported scheme all yield the
        // same message.
        assertFailed("Could not load thumbnail track", load(""))
        assertFailed("Could not load thumbnail track", load("${backend.base}/media/subs/missing.vtt"))
        assertFailed("Could not load thumbnail track", load("ftp://127.0.0.1/thumbs.vtt"))
    }

    @Test
    fun aCancelledLoadIsReportedAsCancelled() {
        val result = runBlocking {
            // The scope's Job is cancelled before the loader runs. The loader gets the scope as
            // its first argument and null as its second.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.cancel()
            @Suppress("UNCHECKED_CAST")
            (ThumbnailDataLoader("${backend.base}/media/subs/fr.vtt", assets, null) as Function2<Any?, Any?, Any?>)
                .invoke(scope, null)
        }
        // The cancelled scope gives a Failure carrying the cancellation message, not a thrown
        // exception.
        assertFailed("Thumbnails download has been cancelled", result)
    }
}
