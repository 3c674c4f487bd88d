package ads.events

/**
 * A progress offset given in seconds from the start of the ad.
 */
data class AbsoluteOffset(val value: Double) : Offset
