/*
 * An AdItem with just a URL, which decides equals and hashCode.
 */
package ads.events

data class Resume(override val url : String) : AdItem
