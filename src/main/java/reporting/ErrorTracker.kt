package reporting

import app.ads.VastHttpClient
import errors.AdErrorCode
import macros.UrlMacroResolver
import requests.RequestUrlType

/** Fires VAST error tracking pixels with the error's code in `[ERRORCODE]`. */
class ErrorTracker(val httpClient: VastHttpClient, val macroResolver: UrlMacroResolver) {
    suspend fun track(url: String, error: AdErrorCode) {
        val resolved = macroResolver.resolve(url, RequestUrlType.TrackingPixel, mapOf("ERRORCODE" to error.code))
        httpClient.createSession(resolved).fetch()
    }
}
