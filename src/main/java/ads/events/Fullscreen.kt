/*
 * An AdItem value whose single URL field drives equals, hashCode and toString.
 */
package ads.events

data class Fullscreen(override val url : String) : AdItem
