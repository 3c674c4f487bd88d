package network

import analytics.CollectorUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends tracking events as JSON posts to [baseUrl] (or to the stub collector's /collect/tracking/
 * when ethanol.collector.url is set).
 */
class NetworkService(baseUrl: String) {
    val url: String = CollectorUrl.of("tracking", baseUrl)

    private val client = OkHttpClient()

    /** Posts [event] on the calling thread; returns whether the server accepted it. */
    fun send(event: Map<String, Any?>): Boolean {
        val body = JSONObject(event).toString().toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { return it.isSuccessful }
    }
}
