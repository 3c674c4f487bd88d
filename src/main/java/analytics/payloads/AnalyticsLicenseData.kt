package analytics.payloads

/**
 * Analytics portion of license data.
 */
data class AnalyticsLicenseData(
    val key: String?,
)
