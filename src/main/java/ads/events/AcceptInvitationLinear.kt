/*
 * An AdItem value that holds only a URL, and equality compares that URL.
 */
package ads.events

data class AcceptInvitationLinear(override val url: String) : AdItem
