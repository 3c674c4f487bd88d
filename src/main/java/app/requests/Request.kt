package app.requests

/**
 * As a data class, two instances with equal consent strings compare equal.
 */
data class Request(val consentString: String)
