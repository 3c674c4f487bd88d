/*
 * An AdItem pairing a URL with an Offset, and equality compares both fields.
 */
package ads.events

data class Progress(override val url: String, val offset: Offset) : AdItem
