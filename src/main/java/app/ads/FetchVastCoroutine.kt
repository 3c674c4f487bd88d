/*
 * Reads a VAST document through a Media3 data source inside a cancellable suspension. It resumes
 * with Ok holding the body text, or with Err holding an HttpErrorInfo. The read runs right away on
 * the caller's thread.
 */
package app.ads

import android.net.Uri
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import http.HttpErrorInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Err
import result.Ok
import result.Result
import java.io.IOException
import kotlin.coroutines.resume

suspend fun fetchVast(fetchVast: VastRequest): Result<String, HttpErrorInfo> =
    suspendCancellableCoroutine { continuation ->
        val dataSource = fetchVast.dataSource
        val fullUrl = fetchVast.url

        // Closing the source on cancellation lets a blocked open or read stop early.
        continuation.invokeOnCancellation { DataSourceUtil.closeQuietly(dataSource) }

        try {
            val spec = DataSpec(Uri.parse(fullUrl))
            dataSource.open(spec)
            val data = DataSourceUtil.readToEnd(dataSource)
            // Decodes the bytes with the platform default charset.
            val xml = String(data)

            // Resumes only while still active, so a cancelled continuation is never resumed.
            if (continuation.isActive) continuation.resume(Ok(xml))
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            if (continuation.isActive) {
                // An HTTP error status keeps the response body text and the status code.
                val errorInfo = HttpErrorInfo(String(e.responseBody), e.responseCode)
                continuation.resume(Err(errorInfo))
            } else {
                // Cancels again, this time keeping the failure as the cause.
                continuation.cancel(CancellationException("Cancelled while fetching $fullUrl", e))
            }
        } catch (e: IOException) {
            if (continuation.isActive) {
                // Other I/O failures use code 0, with the message or "Unknown error".
                val errorInfo = HttpErrorInfo(e.message ?: "Unknown error", 0)
                continuation.resume(Err(errorInfo))
            } else {
                continuation.cancel(CancellationException("Cancelled while fetching $fullUrl", e))
            }
        } finally {
            // Runs on success too, so the source is closed again after a cancellation close.
            DataSourceUtil.closeQuietly(dataSource)
        }
    }
