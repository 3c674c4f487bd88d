package analytics.payloads

/**
 * Cast-specific payload containing current time and device information.
 */
data class CastPayload(
    val currentTime: Double,
    val deviceName: String?,
)
