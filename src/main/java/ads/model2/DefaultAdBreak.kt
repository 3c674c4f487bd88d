package ads.model2

/**
 * Represents an ad break with its schedule time, list of ads, and replacement duration.
 *
 * @property id Unique identifier for the ad break.
 * @property scheduleTime The time for scheduling the ad break.
 * @property ads List of ads within this ad break.
 * @property replaceContentDuration Optional duration to represent how long this ad break replaces content.
 * @property trackingPixel List of tracking pixels for analytics or tracking.
 */
data class DefaultAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<*>,
    override val replaceContentDuration: Double?,
    override val trackingPixel: List<*>,
) : AdBreakProvider
