package offline

/**
 * The one switch of the offline tweaks (OfflineConfig.tweaksConfig); a parcel carries it as 1 or
 * 0.
 */
data class OfflineFlag(val enabled: Boolean)
