// Stand-in for the Piano Analytics SDK's event pipeline (not served by Maven Central): applies the
// privacy mode of the stored consent and posts each event as JSON to the collector, on one background
// thread, with the visitor id kept in the app's preferences.
package app.analytics2

import analytics.CollectorUrl
import analytics.piano.events.TrackEvent
import android.content.Context
import android.util.Log
import com.squareup.moshi.Moshi
import consent.ConsentManager
import consent.ConsentMode
import consent.Purpose
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors

class EventProcessor(
    private val context: Context,
    private val configuration: PianoConfiguration,
    val consentManager: ConsentManager?,
    private val collector: EventConfig,
) {
    private val executor = Executors.newSingleThreadExecutor()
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
        val body = "{\"events\":[" + adapter.toJson(TrackEvent(event.name, data)) + "]}"
        executor.execute { post(body) }
    }

    private fun post(body: String) {
        val base = CollectorUrl.of("piano", "https://${collector.host}/")
        val url = URL(base.trimEnd('/') + "/" + collector.type + "?idclient=" + URLEncoder.encode(visitorId, "UTF-8"))
        try {
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("User-Agent", "Piano Analytics SDK 3.5.0")
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode
            connection.disconnect()
        } catch (e: Exception) {
            Log.w("PianoAnalytics", "event not sent: ${e.message}")
        }
    }
}
