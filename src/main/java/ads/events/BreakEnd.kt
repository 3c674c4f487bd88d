/*
 * An AdItem with a single URL, so equality and hashing depend on it alone.
 */
package ads.events

data class BreakEnd(override val url : String) : AdItem
