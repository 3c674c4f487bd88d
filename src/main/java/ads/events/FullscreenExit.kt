/*
 * An AdItem with a single URL, and two instances compare equal when URLs match.
 */
package ads.events

data class FullscreenExit(override val url: String) : AdItem
