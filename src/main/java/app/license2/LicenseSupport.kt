package app.license2

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A Duration of 60 seconds, not a millisecond count.
 */
val TIMEOUT_MS = 60.seconds

/**
 * Reads the current state only and never waits. Any state other than LicenseProvided gives null.
 */
public fun BandwidthMeterType.getLicenseKey(): String? =
    when (val value = licenseState().value) {
        is LicenseProvided -> value.licenseKey
        else -> null
    }

// Waits for the first license result; falls back to LicenseTimeout when none arrives in time.
public suspend fun BandwidthMeterType.fetchLicenseWithTimeout(): LicenseResult =
    withTimeoutOrNull(TIMEOUT_MS) {
        // Skips states that are not a LicenseResult. first() suspends until one arrives, and the
        // timeout cancels that wait.
        licenseState().filterIsInstance<LicenseResult>().first()
    } ?: LicenseTimeout
