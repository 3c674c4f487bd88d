package app.license

/**
 * Outcome of the player licence check held by [LicenseManager]: Pending until the server answered.
 */
enum class LicenseStatus {
    Pending,
    Granted,
    Denied,
}
