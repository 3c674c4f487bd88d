package macros

import requests.RequestUrlType
import tracking.requests.MediaRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Fills the VAST macros of an ad URL: each `[NAME]` of [resolve]'s macros by its value (URL-encoded),
 * `[CACHEBUSTING]` by a random 8-digit number and `[TIMESTAMP]` by the current time (ISO 8601).
 * Unknown macros stay as they are.
 */
class UrlMacroResolver {
    private val random = Random()

    /**
     * Fills a tracking pixel URL from its macros: `[ASSETURI]` takes the URL of the ad's media file
     * (the first [MediaRequest]), `[ERRORCODE]` the code of an [ErrorCodeMacro].
     */
    fun resolve(url: String, type: RequestUrlType, macros: Set<Any>): String {
        val values = LinkedHashMap<String, Any?>()
        macros.filterIsInstance<MediaRequest>().firstOrNull()?.let { values["ASSETURI"] = it.url }
        macros.filterIsInstance<ErrorCodeMacro>().firstOrNull()?.let { values["ERRORCODE"] = it.code }
        return resolve(url, type, values)
    }

    fun resolve(url: String, type: RequestUrlType, macros: Map<String, Any?>): String {
        var resolved = url
        for ((name, value) in macros) {
            resolved = resolved.replace("[$name]", java.net.URLEncoder.encode(value?.toString() ?: "", "UTF-8"))
        }
        if (resolved.contains("[CACHEBUSTING]")) {
            resolved = resolved.replace("[CACHEBUSTING]", (10_000_000 + random.nextInt(90_000_000)).toString())
        }
        if (resolved.contains("[TIMESTAMP]")) {
            val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date())
            resolved = resolved.replace("[TIMESTAMP]", java.net.URLEncoder.encode(timestamp, "UTF-8"))
        }
        return resolved
    }
}
