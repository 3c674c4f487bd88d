package app.ads

import androidx.media3.datasource.DataSource
import errors.RequestError
import errors.VastErrorCode
import errors.AdError
import result.Err
import result.Ok
import result.Result

/**
 * One GET of an ad URL (a VAST or VMAP document, or a tracking pixel) through [dataSource], built by
 * MediaSessionHolder.createSession.
 */
class VastRequest(val dataSource: DataSource, val url: String) {
    /** The answer's body; a failed request gives a RequestError with the HTTP status (0 without answer). */
    suspend fun fetch(): Result<String, AdError> =
        when (val result = fetchVast(this)) {
            is Ok -> result
            is Err -> Err(RequestError(result.error.message, result.error.code, VastErrorCode.GeneralWrapperError))
        }
}
