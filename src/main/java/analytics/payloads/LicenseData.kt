package analytics.payloads

/**
 * Container for the license data payload.
 */
data class LicenseData(
    val analytics: AnalyticsLicenseData,
)
