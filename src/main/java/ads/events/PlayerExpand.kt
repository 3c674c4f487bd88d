/*
 * An AdItem value with a single URL field, compared by value.
 */
package ads.events

data class PlayerExpand(override val url : String) : AdItem
