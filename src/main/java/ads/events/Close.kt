package ads.events

/**
 * Equality uses only `url`.
 */
data class Close(override val url: String) : AdItem
