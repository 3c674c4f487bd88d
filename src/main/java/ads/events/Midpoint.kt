/*
 * An AdItem with one URL field, which supplies equals, hashCode and toString.
 */
package ads.events

data class Midpoint(override val url : String) : AdItem
