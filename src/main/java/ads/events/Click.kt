/*
 * An AdItem carrying a URL and an optional id that may be null.
 */
package ads.events

data class Click(override val url: String, val id: String?) : AdItem
