/*
 * Posts the serialized client info to a licensing impression endpoint. On success it may dispatch
 * an impression event and replays queued timestamps; on failure it queues a timestamp for later.
 * The string set under the "timestamps" preference is that queue, and every access to it is
 * wrapped in a lock on the repository.
 */
package app.licensing

import alsania.FailureResult
import alsania.HttpPostRequest
import alsania.HttpResponse
import alsania.PlayerEnvironment
import alsania.SuccessResult
import analytics.payloads.ImpressionData
import app.playback.events.Impression
import app.serialization.lazyNine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.HashSet

internal class ImpressionReportCoroutine(
    adaptingFrom: CoroutineScope,
    private val repository: AdHolder,
    private val request: ClientInfo,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        // Any exception while building the URL, encoding or posting becomes a failure result, so
        // the queueing branch still runs.
        val f: HttpResponse = runCatching {
            // A system property replaces the base URL, with /impression appended; otherwise the
            // fixed default address is used.
            val url = URL(
                System.getProperty(PlayerEnvironment.LICENSING_URL_PROPERTY)?.let { "$it/impression" }
                    ?: "https://licensing.bitmovin.com/impression"
            )
            val body = lazyNine.value.encodeToString(ClientInfo.Companion.serializer(), request)
            withContext(
                Dispatchers.IO,
                HttpPostRequest(url, body, 30000L, emptyMap<String, String>(), null)
                    as suspend CoroutineScope.() -> HttpResponse
            )
        }.getOrElse { error ->
            error.toString()
            FailureResult(null, 1)
        }

        when (f) {
            is SuccessResult -> {
                // A disposed repository returns here, skipping both the event and the replay of
                // queued timestamps.
                if (repository.disposed) {
                    return
                }
                // Debug mode still replays the queue but dispatches no impression event.
                if (!(request.debugMode)) {
                    repository.eventBus.dispatchEvent(
                        Impression(
                            ImpressionData(
                                request.sdkVersion,
                                request.appVersion,
                                request.apiKey,
                                request.endpoint
                            )
                        )
                    )
                }
                // Reading and removing the set under one lock keeps a failing run from adding a
                // timestamp in between; each entry must parse as a Long or toLong throws.
                synchronized(repository) {
                    val timestamps = repository.preferences.getStringSet("timestamps", HashSet())!!
                    repository.preferences.edit().remove("timestamps").apply()
                    timestamps.forEach {
                        repository.report(it.toLong(), true)
                    }
                }
            }

            is FailureResult -> {
                // A missing or non-positive timeoutMillis falls back to the clock, e.g. 0 stores
                // the current time while 5000 stores 5000.
                val timestamp = if (request.timeoutMillis == null || request.timeoutMillis!! <= 0L) System.currentTimeMillis() else request.timeoutMillis
                synchronized(repository) {
                    // Plus builds a new set, and commit writes synchronously; a duplicate
                    // timestamp string stays a single entry.
                    repository.preferences.edit().putStringSet("timestamps", repository.preferences.getStringSet("timestamps", HashSet())!! + timestamp.toString()).commit()
                }
            }
        }
    }
}
