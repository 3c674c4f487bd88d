package ads.events

/**
 * Equality uses only `url`, like `Mute`.
 */
data class Unmute(override val url: String) : AdItem
