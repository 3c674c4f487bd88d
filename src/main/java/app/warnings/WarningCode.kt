package app.warnings

/**
 * Codes of the warnings the player itself reports. The JSON form of a warning carries the number
 * (PlayerWarningCodeSerializer); no file of the app gives these numbers, so they are the app's
 * own: 1000 and up, in declaration order.
 */
enum class WarningCode(@JvmField val value: Int) {
    General(1000),
    IncorrectApiUsage(1001),
    FeatureContextuallyUnsupported(1002),
    AdvertisingGeneral(1003),
    AdDiscarded(1004),
    InconsistentStateInIma(1005),
    ApplyingImaUiElementPreferenceFailed(1006),
    DisablingImaUiFailed(1007),
    MainContentDecodingDuringAdsDisabled(1008),
    DecoderInitializationFallback(1009),
    CastSourceMappingFailed(1010),
    PlaylistManipulationFailed(1011),
}
