package app.error

/**
 * Codes of the errors the player itself reports (PlayerEvent Error). The JSON form of an error
 * carries the number (PlayerErrorCodeSerializer); no file of the app gives these numbers, so they
 * are the app's own: 1000 and up, in declaration order.
 */
enum class ErrorCode(@JvmField val code: Int) {
    General(1000),
    LicenseKeyNotFound(1001),
    LicenseAuthenticationFailed(1002),
    AdvertisingGeneral(1003),
    AdBreakFetchingFailed(1004),
    DecoderGeneral(1005),
    IncorrectApiUsage(1006),
}
