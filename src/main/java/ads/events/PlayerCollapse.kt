/*
 * An AdItem holding one URL, and equality compares that URL only.
 */
package ads.events

data class PlayerCollapse(override val url : String) : AdItem
