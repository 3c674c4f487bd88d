/*
 * An AdItem with a single URL, so two instances with equal URLs are equal.
 */
package ads.events

data class BreakStart(override val url : String) : AdItem
