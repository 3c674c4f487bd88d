package common

/**
 * The answer of a licence lookup, as `app.license2` gives it: granted (`LicenseGranted`, with the
 * key) or denied (`LicenseDenied`, with the server's message).
 */
abstract class LicenseStatusLookupResult2
