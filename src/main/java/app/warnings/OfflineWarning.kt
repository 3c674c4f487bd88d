package app.warnings

/**
 * A warning of the offline (download) part; its JSON form is the code alone, as a string
 * (OfflineWarningCodeSerializer).
 */
class OfflineWarning(@JvmField val code: String)
