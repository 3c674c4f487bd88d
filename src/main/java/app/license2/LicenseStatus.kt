package app.license2

/**
 * A state of the player licence as its holder publishes it ([BandwidthMeterType.licenseState]),
 * e.g. [LicenseAuthenticated]; the states that end a wait for the licence are [LicenseResult]s.
 */
interface LicenseStatus
