/*
 * An AdItem with just a URL; copy() can produce variants with another URL.
 */
package ads.events

data class FirstQuartile(override val url: String) : AdItem
