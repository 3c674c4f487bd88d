/*
 * An AdItem holding one URL; this Error sits in package ads.events.
 */
package ads.events

data class Error(override val url: String) : AdItem
