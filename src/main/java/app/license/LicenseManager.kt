package app.license

import alsania.ConfigHolder
import alsania.FailureResult
import alsania.HttpPostRequest
import alsania.HttpResponse
import alsania.PlayerEnvironment
import alsania.TweaksConfig
import analytics.payloads.AnalyticsLicenseData
import analytics.payloads.LicenseData
import app.coroutines.ScopeProvider
import app.playback.events.LicenseValidated
import app.selection.EventDispatcher
import app.util4.AppUtils
import bridge.JsBridge
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import network.error.ErrorReporter
import app.serialization.SerializersModuleKt
import java.net.URL

internal class LicenseManager(
    scopeProvider: ScopeProvider,
    internal val context: EventDispatcher,
    internal val scope: ConfigHolder,
    internal val config: PlayerEnvironment,
    internal val reporter: ErrorReporter,
    internal val api: TweaksConfig,
) : JsBridge {
    private val job = AppUtils.createLogger(scopeProvider, null, 3)
    var status: LicenseStatus = LicenseStatus.Pending
        internal set

    override fun close() {
        job.cancel()
    }

    internal suspend fun fetchLicense(callData: LicenseCallData): HttpResponse {
        val cfg = config
        return runCatching {
            val httpClient = api.httpClient
            val url = URL(cfg.licenseUrl)
            val body = SerializersModuleKt.lazyJson.value.encodeToString(LicenseCallData.serializer(), callData)
            val timeoutMs = cfg.timeoutMillis
            val headers = mapOf("Origin" to "http://${callData.domain}")
            withContext(httpClient.engine.dispatchers.io) { HttpPostRequest(url, body, timeoutMs, headers).execute() }
        }.getOrElse { FailureResult() }
    }

    // Without a usable server answer the license counts as granted.
    internal fun grantLicense() {
        status = LicenseStatus.Granted
        context.dispatchEvent(LicenseValidated(LicenseData(AnalyticsLicenseData(null))))
    }
}
