/*
 * Holds the license state for a session and performs the HTTP request behind it. status starts as
 * Pending and is changed only within the module, by runLicenseCheck or grantLicense. validate
 * simply runs that check. fetchLicense encodes the body as JSON, adds an Origin header and posts
 * on Dispatchers.IO. dispose cancels the job taken from the session context.
 */
package app.license

import alsania.ConfigHolder
import alsania.CoroutineScopeHolder
import alsania.FailureResult
import alsania.HttpPostRequest
import alsania.HttpResponse
import alsania.PlayerEnvironment
import analytics.payloads.AnalyticsLicenseData
import analytics.payloads.LicenseData
import app.playback.events.LicenseValidated
import app.selection.EventDispatcher
import bridge.JsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import network.error.ErrorReporter
import app.serialization.lazyNine
import scope.createLogger
import session.SessionContext
import java.net.URL

class LicenseManager(
    scopeProvider: SessionContext,
    internal val context: EventDispatcher,
    internal val scope: ConfigHolder,
    internal val config: PlayerEnvironment,
    internal val reporter: ErrorReporter,
    internal val api: CoroutineScopeHolder,
) : JsBridge {
    val job = scopeProvider.createLogger()
    var status: LicenseStatus = LicenseStatus.Pending
        internal set

    override fun dispose() {
        job.cancel()
    }

    suspend fun validate() = runLicenseCheck()

    internal suspend fun fetchLicense(callData: LicenseCallData): HttpResponse {
        val cfg = config
        // Any exception, including a malformed licenseUrl, becomes FailureResult(null, 1), so
        // callers only branch on the result type.
        return runCatching {
            val url = URL(cfg.licenseUrl)
            val body = lazyNine.value.encodeToString(LicenseCallData.serializer(), callData)
            val timeoutMs = cfg.timeoutMillis
            val headers = mapOf("Origin" to "http://${callData.domain}")
            @Suppress("UNCHECKED_CAST")
            withContext(
                Dispatchers.IO,
                HttpPostRequest(url, body, timeoutMs.toLong(), headers, null) as suspend CoroutineScope.() -> HttpResponse
            )
        }.getOrElse { FailureResult(null, 1) }
    }

    // Without a usable server answer the license counts as granted.
    internal fun grantLicense() {
        status = LicenseStatus.Granted
        // No analytics key is available on this path, so the event carries null.
        context.dispatchEvent(LicenseValidated(LicenseData(AnalyticsLicenseData(null))))
    }
}
