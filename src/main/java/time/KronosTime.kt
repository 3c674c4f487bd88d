package time

/**
 * Equality compares both fields, so a null sync age differs from zero.
 */
data class KronosTime(
    /** Current time in millis since unix epoch time */
    val posixTimeMs: Long,
    /** Time since the last NTP sync in millis, or null. */
    val timeSinceLastNtpSyncMs: Long?,
)
