/*
 * An AdItem carrying a URL plus a nullable id, and it is equal only when both match.
 */
package ads.events

data class Impression(override val url: String, val id: String?) : AdItem
