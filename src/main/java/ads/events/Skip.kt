/*
 * An AdItem value whose only field, the URL, drives equality and toString.
 */
package ads.events

data class Skip(override val url : String) : AdItem
