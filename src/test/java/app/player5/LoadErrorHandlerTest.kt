/*
 * Checks LoadErrorHandler's answers to media3's retry questions for a manifest load failing with
 * an HTTP status. A configured status list decides which errors get a retry delay, and the rest
 * get C.TIME_UNSET, media3's "do not retry".
 */
package app.player5

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import media.config.HttpStatusCodes
import media.config.PlayerConfig
import media.config.TweaksConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadErrorHandlerTest {
    private val dataSpec = DataSpec(Uri.parse("http://127.0.0.1/media/master.m3u8"))

    /**
     * The error comes from an InvalidResponseCodeException built directly, so no request is made
     * and the URL only fills the DataSpec; the final 1 is the error count, a first failure.
     */
    private fun httpError(code: Int) = LoadErrorInfo(
        LoadEventInfo(1L, dataSpec, 0L),
        MediaLoadData(C.DATA_TYPE_MANIFEST),
        InvalidResponseCodeException(code, null, null, emptyMap(), dataSpec, ByteArray(0)),
        1,
    )

    @Test
    fun configuredStatusCodesAloneAreRetriedWhileWithoutThemMedia3Decides() {
        val onlyUnavailable = LoadErrorHandler(
            PlayerConfig(tweaksConfig = TweaksConfig(loadErrorFallbackConfig = HttpStatusCodes(listOf(503))))
        )
        assertNotEquals(C.TIME_UNSET, onlyUnavailable.getRetryDelayMsFor(httpError(503)))
        assertEquals(C.TIME_UNSET, onlyUnavailable.getRetryDelayMsFor(httpError(404)))
        // With this config, a manifest load gets at least 3 retries.
        assertEquals(3, onlyUnavailable.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST))

        // No retry condition: the base policy retries an HTTP error as media3 does.
        assertNotEquals(C.TIME_UNSET, LoadErrorHandler(PlayerConfig()).getRetryDelayMsFor(httpError(404)))
    }
}
