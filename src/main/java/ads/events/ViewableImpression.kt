/*
 * An AdItem with a URL, a nullable id and a viewable flag that may be true, false or null.
 */
package ads.events

data class ViewableImpression(override val url : String, val id: String?, val viewable : Boolean?) : AdItem
