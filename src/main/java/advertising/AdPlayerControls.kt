package advertising

import ads.model.AdModel
import android.view.ViewGroup

/**
 * The player's ad API (scheduling and skipping ads, the view group ads are shown in), as the
 * player hands it out: its AdModel (PlayerImpl.adModel, whose fallback with no source loaded is
 * ads.player.AdPlayerWrapper).
 */
interface AdPlayerControls : AdModel {
    fun scheduleAd(ad: ads.model.AdItem)

    fun skipAd()

    fun setAdViewGroup(viewGroup: ViewGroup?)
}
