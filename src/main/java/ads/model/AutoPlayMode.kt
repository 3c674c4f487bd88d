package ads.model

/**
 * The preferred IMA UI of an ad (`InternalImaConfig.preferredUiType`, read by AdEventEmitter when
 * an ad starts): [DEFAULT] keeps the ad's own UI choice (IMA's `Ad.isUiDisabled`), [ENABLED]
 * leaves IMA's UI on.
 */
enum class AutoPlayMode {
    DEFAULT,
    ENABLED,
}
