/*
 * An AdItem value whose only field, the URL, decides equality and hashing.
 */
package ads.events

data class Complete(override val url: String) : AdItem
