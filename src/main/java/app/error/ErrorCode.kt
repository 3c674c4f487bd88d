package app.error

/**
 * Codes of the errors the player itself reports (PlayerEvent Error).
 */
enum class ErrorCode {
    General,
    LicenseKeyNotFound,
    LicenseAuthenticationFailed,
}
