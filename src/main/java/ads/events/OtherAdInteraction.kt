/*
 * An AdItem value with a single URL, compared by value as a data class.
 */
package ads.events

data class OtherAdInteraction(override val url: String) : AdItem
