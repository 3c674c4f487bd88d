package app.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusState
import app.account.VideoBannerViewModel

/**
 * Mode 0 : détache la vue du lecteur de son parent avant de la fournir.
 * Autre mode : démarre ou arrête la vidéo de la bannière selon le focus.
 */
class DetachViewAction(
    val videoBannerViewModel: VideoBannerViewModel,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                input as Context
                // playerView must be set before mode 0 runs, or the !! throws.
                val v: View = videoBannerViewModel.playerView!!

                // A View can have only one parent. It is detached first so the caller can attach
                // it to a new container without an IllegalStateException.
                if (v.parent != null) {
                    val p = v.parent
                    if (p is ViewGroup) p.removeView(v)
                }
                return v
            }
            else -> {
                val state = input as FocusState
                // Gaining focus loads currentUrl. Losing focus cancels the playback job and stops
                // the player, and isInitialized follows the focus state.
                if (state.hasFocus) {
                    videoBannerViewModel.isInitialized = true
                    videoBannerViewModel.loadVideo(videoBannerViewModel.currentUrl)
                } else {
                    videoBannerViewModel.isInitialized = false
                    videoBannerViewModel.loadJob?.cancel(null)
                    videoBannerViewModel.stopPlayer()
                }
                return Unit
            }
        }
    }

}
