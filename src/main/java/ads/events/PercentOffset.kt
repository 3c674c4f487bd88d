package ads.events

/**
 * A progress offset given as a share of the ad's duration: "25%" is 0.25.
 */
data class PercentOffset(val value: Double) : Offset
