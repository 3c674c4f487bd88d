/*
 * Serializes an event request to JSON, posts it to the collector's events path on the IO
 * dispatcher, and turns a non-2xx response into an IOException.
 */
package com.velnemex.ethanol.repositories.imagino

import analytics.CollectorUrl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velnemex.ethanol.repositories.imagino.data.ImaginoEventRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts Imagino events as JSON to the Imagino collector.
 */
class ImaginoRepository(private val client: OkHttpClient = OkHttpClient()) {
    /**
     * The adapter is built once per repository, and KotlinJsonAdapterFactory lets Moshi bind
     * Kotlin constructor parameters by reflection.
     */
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ImaginoEventRequest::class.java)

    suspend fun sendEvent(request: ImaginoEventRequest) {
        val body = adapter.toJson(request).toRequestBody("application/json".toMediaType())
        // The path is appended by plain concatenation, so the base URL must end with a slash.
        val call = Request.Builder().url(CollectorUrl.of("imagino", "https://imagino.example/") + "events").post(body).build()
        withContext(Dispatchers.IO) {
            // use closes the response on both paths; a 404, for example, throws IOException("HTTP
            // 404"), and network failures from execute propagate to the caller.
            client.newCall(call).execute().use { if (!it.isSuccessful) throw IOException("HTTP ${it.code}") }
        }
    }
}
