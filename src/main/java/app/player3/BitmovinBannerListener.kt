package app.player3

import S6.H_2
import S6.N0_2
import S6.b0_2
import S6.c0_2
import S6.c_2
import S6.e0_2
import S6.f0_2
import android.util.Log
import app.account.DisplayingImage
import app.account.Hidden
import app.account.VideoBannerViewModel
import banner.BannerCallback
import com.bitmovin.player.PlayerView

// Bitmovin event listener for the banner player.
// Handles the playback states: error, finished, ready, playing.
class BitmovinBannerListener(
    private val playerController: BitmovinPlayerController,
    private val playerView: PlayerView,
    private val bannerCallback: BannerCallback
) : c_2 {

    override fun a(event: S6.a) {
        // Error, source error and finished all end the same way: stop the player, then tell the
        // callback the ad is over.
        when (event) {
            is H_2 -> {
                Log.i("BitmovinBanner", "error : " + event.c)
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is b0_2 -> {
                Log.i("BitmovinBanner", "finished")
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is N0_2 -> {
                Log.i("BitmovinBanner", "source error : " + event.c)
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is e0_2 -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                viewModel.isPlayerPaused = true
                // Resumes only if the banner state still equals DisplayingImage(true) when the
                // player becomes ready.
                if (viewModel.bannerUiState.value == DisplayingImage(true)) {
                    viewModel.bitmovinEngine.resume(bannerCallback.playerView as PlayerView)
                }
                Log.i("BitmovinBanner", "Ready")
            }
            is f0_2 -> {
                // The first frame is only logged and changes no state.
                Log.i("BitmovinBanner", "first frame")
            }
            is c0_2 -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                // Once playback actually starts, the banner state switches to Hidden.
                viewModel.bannerUiState.value = Hidden
                Log.i("BitmovinBanner", "playing")
            }
        }
    }}
