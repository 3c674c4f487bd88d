/*
 * Handles player events for the video banner. Three branches stop the player through the
 * controller and then call bannerCallback.onAdFinished. The ready branch flags the view model as
 * paused and resumes playback only while the image is shown. The playing branch hides the banner
 * image by moving the state to Hidden. Any other event type passes through the when without
 * action.
 */
package app.player3

import android.util.Log
import app.account.DisplayingImage
import app.account.Hidden
import app.account.VideoBannerViewModel
import banner.BannerCallback
import com.bitmovin.player.PlayerView
import event.EventHandler
import app.playback.events.Error as H_2
import app.playback.events.ErrorEvent as N0_2
import app.playback.events.PlaybackFinishedEvent as b0_2
import app.playback.events.PlayingEvent as c0_2
import app.playback.events.Ready as e0_2
import app.playback.events.RenderFirstFrameEvent as f0_2

// Bitmovin event listener for the banner player.
// Handles the playback states: error, finished, ready, playing.
class BitmovinBannerListener(
    private val playerController: BitmovinPlayerController,
    private val playerView: PlayerView,
    private val bannerCallback: BannerCallback
) : EventHandler {

    override fun onEvent(event: Any) {
        when (event) {
            is H_2 -> {
                Log.i("BitmovinBanner", "error : " + event.message)
                // The player is destroyed and detached before the banner is told the ad finished.
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is b0_2 -> {
                Log.i("BitmovinBanner", "finished")
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is N0_2 -> {
                Log.i("BitmovinBanner", "source error : " + event.message)
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is e0_2 -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                viewModel.isPlayerPaused = true
                // Resumes only when the state equals DisplayingImage(true); any other state leaves
                // the player loaded but not playing.
                if (viewModel.state.value == DisplayingImage(true)) {
                    viewModel.bannerInterface.resume(bannerCallback.playerView as PlayerView)
                }
                Log.i("BitmovinBanner", "Ready")
            }
            is f0_2 -> {
                Log.i("BitmovinBanner", "first frame")
            }
            is c0_2 -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                // Reached once playback is actually running, so the image is hidden only when
                // there is video to replace it.
                viewModel.state.value = Hidden.INSTANCE
                Log.i("BitmovinBanner", "playing")
            }
        }
    }}
