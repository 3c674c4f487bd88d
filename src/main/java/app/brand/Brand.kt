package app.brand

/**
 * The operator brand the app is built for; it decides which id the ad requests carry.
 */
enum class Brand { SFR }
