package analytics.payloads

import kotlinx.serialization.Serializable

/**
 * Impression data payload containing version, domain, key and platform.
 */
@Serializable
data class ImpressionData(
    val version: String,
    val domain: String,
    val key: String,
    val platform: String,
)
