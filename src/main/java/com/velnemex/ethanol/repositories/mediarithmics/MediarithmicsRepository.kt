package com.velnemex.ethanol.repositories.mediarithmics

import analytics.CollectorUrl
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts signed user activities to the Mediarithmics datamart. The signature covers the path, key
 * id, timestamp and body, and goes with the key id and timestamp in the headers.
 */
class MediarithmicsRepository(private val client: OkHttpClient = OkHttpClient()) {

    suspend fun activities(keyId: String, timestamp: String, signature: String, body: RequestBody) {
        val url = CollectorUrl.of("mediarithmics", "https://api.mediarithmics.example/") + "v1/datamarts/DATAMART_ID/user_activities"
        val request = Request.Builder()
            .url(url)
            .header("X-Mics-Key-Id", keyId)
            .header("X-Mics-Ts", timestamp)
            .header("X-Mics-Mac", signature)
            .post(body)
            .build()
        withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("HTTP ${it.code}") }
        }
    }
}
