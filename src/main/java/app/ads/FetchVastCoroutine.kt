package app.ads

import android.net.Uri
import com.bitmovin.media3.datasource.HttpDataSource
import com.google.android.gms.internal.atv_ads_framework.k0_2
import datasource.DataSource
import datasource.DataSpec
import http.HttpErrorInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Err
import result.Ok
import result.Result
import streams.readAllBytes
import util.closeQuietly
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Reads the whole response as a UTF-8 string. An HTTP status error returns Err with the body and
 * code. Any other IOException returns Err with code 0.
 */
suspend fun fetchVast(fetchVast: k0_2): Result<String, HttpErrorInfo> =
    suspendCancellableCoroutine { continuation ->
        val dataSource = fetchVast.b as DataSource
        val fullUrl = fetchVast.c as String

        // Closing the source on cancellation lets a blocked read stop.
        continuation.invokeOnCancellation { dataSource.closeQuietly() }

        try {
            val spec = DataSpec(Uri.parse(fullUrl))
            dataSource.open(spec)
            val data = readAllBytes(dataSource, continuation.context)
            val xml = String(data)

            // Resuming only while active avoids resuming a continuation that was already
            // cancelled.
            if (continuation.isActive) continuation.resume(Ok(xml))
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            if (continuation.isActive) {
                val errorInfo = HttpErrorInfo(String(e.responseBody), e.responseCode)
                continuation.resume(Err(errorInfo))
            } else {
                continuation.cancel(CancellationException("Cancelled while fetching $fullUrl", e))
            }
        } catch (e: IOException) {
            if (continuation.isActive) {
                val errorInfo = HttpErrorInfo(e.message ?: "Unknown error", 0)
                continuation.resume(Err(errorInfo))
            } else {
                continuation.cancel(CancellationException("Cancelled while fetching $fullUrl", e))
            }
        } finally {
            // Runs on success and on failure, so the source is always closed once the fetch ends.
            dataSource.closeQuietly()
        }
    }
