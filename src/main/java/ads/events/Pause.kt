/*
 * An AdItem with just a URL, which drives its generated equals and hashCode.
 */
package ads.events

data class Pause(override val url: String) : AdItem
