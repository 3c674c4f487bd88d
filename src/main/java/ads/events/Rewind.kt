/*
 * An AdItem holding a single URL, so equal URLs give equal instances.
 */
package ads.events

data class Rewind(override val url : String) : AdItem
