package banner

import app.account.DisplayingImage
import app.account.VideoBannerViewModel

/**
 * The banner player's session: its view model and view. When the video ends, fails or cannot be
 * loaded, the banner shows its image again.
 */
class BannerCallback {
    var viewModel: Any? = null
    var playerView: Any? = null

    fun onAdFinished() {
        (viewModel as VideoBannerViewModel).state.value = DisplayingImage(false)
    }

    fun onLoadError() {
        (viewModel as VideoBannerViewModel).state.value = DisplayingImage(false)
    }
}
