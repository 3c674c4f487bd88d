package app.license2

/**
 * A licence state that ends the wait for the licence ([fetchLicenseWithTimeout]): the key was
 * provided ([LicenseProvided]) or none came in time ([LicenseTimeout]).
 */
interface LicenseResult : LicenseStatus

/** No licence state that is a [LicenseResult] arrived within [TIMEOUT_MS]. */
data object LicenseTimeout : LicenseResult
