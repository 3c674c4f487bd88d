/*
 * An AdItem that holds only a URL, and that URL decides equality.
 */
package ads.events

data class Mute(override val url : String) : AdItem
