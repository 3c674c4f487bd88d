/*
 * AdEvent carrying the clicked PlaylistItem, and toString prints it as Clicked(ad=...).
 */
package ads.events

import ads.model2.PlaylistItem

data class AdClicked(override val ad : PlaylistItem) : AdEvent {
    override fun toString(): String = "Clicked(ad=$ad)"
}
