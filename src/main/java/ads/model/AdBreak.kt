package ads.model

/**
 * A scheduled group of ads; written and read polymorphically by the ad events.
 */
interface AdBreak : AdConfig {
    val id: String
    val scheduleTime: Double
    val replaceContentDuration: Double?
    val ads: List<*>
    val trackingPixel: List<*>
}
