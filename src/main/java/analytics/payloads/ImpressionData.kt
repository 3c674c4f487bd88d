package analytics.payloads

/**
 * Impression data payload containing version, domain, key and platform.
 */
data class ImpressionData(
    val version: String,
    val domain: String,
    val key: String,
    val platform: String,
)
