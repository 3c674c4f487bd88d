/*
 * Runs one license check as an extension of LicenseManager. It waits, posts the package name and
 * license key, and then sets status from the reply. A decoded reply with status granted marks the
 * license granted and dispatches LicenseValidated with the returned analytics key. Any other
 * decoded status marks it denied and reports LicenseAuthenticationFailed with the server's
 * message. A failed request, an empty body or an undecodable body falls back to grantLicense.
 */
package app.license

import alsania.FailureResult
import alsania.SuccessResult
import analytics.payloads.AnalyticsLicenseData
import analytics.payloads.LicenseData
import app.playback.events.LicenseValidated
import app.error.ErrorCode
import kotlinx.coroutines.delay
import app.serialization.lazyNine
import kotlin.math.min

internal suspend fun LicenseManager.runLicenseCheck() {
    val domain = config.context.applicationContext.packageName
    val licenseKey = scope.licenseKey
    val callData = LicenseCallData(domain, licenseKey)
    val deviceHeartbeatMs = config.settings.licensingConfig.delay.toLong()
    val msHeartbeat = (config.heartbeatSeconds * 1000.0).toLong()
    // Waits for the shorter of the two delays. For example, a licensing delay of 5000 ms and a
    // heartbeat of 2.0 s give a 2000 ms wait.
    val delayMs = min(deviceHeartbeatMs, msHeartbeat)
    delay(delayMs)
    when (val response = fetchLicense(callData)) {
        is SuccessResult -> {
            val body = response.body
            val parsed: LicenseCallResponse? = if (body != null) {
                // Decoding errors become null, which leads to the grant fallback.
                runCatching {
                    lazyNine.value.decodeFromString(LicenseCallResponse.serializer(), body)
                }.getOrNull()
            } else null
            if (parsed != null) {
                if ("granted" == parsed.status) {
                    status = LicenseStatus.Granted
                    val analyticsData = AnalyticsLicenseData(parsed.analyticsKey)
                    context.dispatchEvent(LicenseValidated(LicenseData(analyticsData)))
                } else {
                    status = LicenseStatus.Denied
                    val error = reporter.errorFactory.createError(
                        ErrorCode.LicenseAuthenticationFailed,
                        parsed.message,
                        null
                    )
                    reporter.dispatcher.dispatchEvent(error)
                }
            } else {
                grantLicense()
            }
        }
        is FailureResult -> grantLicense()
    }
}
