/*
 * An AdItem with one URL field, and this Start sits in package ads.events.
 */
package ads.events

data class Start(override val url : String) : AdItem
