// Stand-in for the Piano Analytics SDK's event pipeline (not served by Maven Central): applies the
// privacy mode of the stored consent, stores each event in the SDK's events.db (the first commit's
// EventDatabaseHelper, with the offline config) and posts the events not sent yet as JSON to the
// collector through the SDK's OkHttp interceptors (RetryInterceptor), on one background thread,
// with the visitor id kept in the app's preferences. An event is marked sent once the collector has
// taken it; one that could not be sent goes with the next.
package app.analytics2

import analytics.CollectorUrl
import analytics.piano.events.TrackEvent
import android.content.Context
import android.util.Log
import com.squareup.moshi.Moshi
import consent.ConsentManager
import consent.ConsentMode
import consent.Purpose
import model.StoredEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors

class EventProcessor(
    private val context: Context,
    private val configuration: PianoConfiguration,
    val consentManager: ConsentManager?,
    private val collector: EventConfig,
    offline: EventConfig,
) {
    private val executor = Executors.newSingleThreadExecutor()
    private val database = EventDatabaseHelper(context, offline)
    /** The SDK's interceptors: the User-Agent (kind 1), then up to three attempts (kind 0). */
    private val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor(1)).addInterceptor(RetryInterceptor(0)).build()
    private val adapter = Moshi.Builder().add(EntryAdapterFactory()).build().adapter(TrackEvent::class.java)

    private val visitorId: String by lazy {
        val prefs = context.getSharedPreferences("piano-analytics", Context.MODE_PRIVATE)
        prefs.getString("visitor_id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("visitor_id", it).apply() }
    }

    fun createMediaSession(sessionKey: String): HandlerBase = HandlerBase(this, sessionKey)

    /** The mode that the stored consent of the analytics purpose gives; the configured one while none is stored. */
    fun privacyMode(): PrivacyMode {
        val consents = consentManager ?: return configuration.privacyMode
        val purpose = consents.invertPurposes().entries.firstOrNull { Purpose.PA in it.value }?.key
        return when (purpose?.let { consents.changedConsents[it] }) {
            ConsentMode.OPT_IN -> PrivacyMode.OPTIN
            ConsentMode.ESSENTIAL -> PrivacyMode.ESSENTIAL
            ConsentMode.OPT_OUT -> PrivacyMode.OPTOUT
            else -> configuration.privacyMode
        }
    }

    fun scheduleTask(event: TrackEvent) {
        val mode = privacyMode()
        val data = mode.filter(event.name, event.data) ?: return
        val json = adapter.toJson(TrackEvent(event.name, data))
        executor.execute {
            database.saveEvent(StoredEvent(json, System.currentTimeMillis(), null, false))
            sendPending()
        }
    }

    private fun sendPending() {
        val pending = database.readableDatabase.query("events", arrayOf("_id", "data", "time", "isSent"), "isSent = ?", arrayOf("0"), null, null, "_id")
            .use { c -> List(c.count) { c.moveToNext(); StoredEvent(c.getString(1), c.getLong(2), c.getLong(0), false) } }
        if (pending.isNotEmpty() && post("{\"events\":[" + pending.joinToString(",") { it.data } + "]}")) {
            pending.forEach { database.saveEvent(it.copy(isSent = true)) }
        }
    }

    /** True when the collector took the events (after the SDK's retries, RetryInterceptor kind 0). */
    private fun post(body: String): Boolean {
        val base = CollectorUrl.of("piano", "https://${collector.host}/")
        val url = base.trimEnd('/') + "/" + collector.type + "?idclient=" + URLEncoder.encode(visitorId, "UTF-8")
        return try {
            client.newCall(Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build())
                .execute().use { it.isSuccessful }
        } catch (e: Exception) {
            Log.w("PianoAnalytics", "event not sent: ${e.message}")
            false
        }
    }
}
