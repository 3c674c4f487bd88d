/*
 * Has the same shape as Click: a URL plus a nullable id, as an AdItem.
 */
package ads.events

data class CustomClick(override val url: String, val id: String?) : AdItem
