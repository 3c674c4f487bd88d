/*
 * An AdItem that holds only a URL, compared by value as a data class.
 */
package ads.events

data class ThirdQuartile(override val url : String) : AdItem
