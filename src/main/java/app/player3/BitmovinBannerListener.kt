package app.player3

import android.util.Log
import app.account.DisplayingImage
import app.account.Hidden
import app.account.VideoBannerViewModel
import banner.BannerCallback
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

// Bitmovin event listener for the banner player.
// Handles the playback states: error, finished, ready, playing.
class BitmovinBannerListener(
    private val playerController: BitmovinPlayerController,
    private val playerView: PlayerView,
    private val bannerCallback: BannerCallback
) : EventListener<Event> {

    override fun onEvent(event: Event) {
        // Error, source error and finished all end the same way: stop the player, then tell the
        // callback the ad is over.
        when (event) {
            is PlayerEvent.Error -> {
                Log.i("BitmovinBanner", "error : " + event.message)
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is PlayerEvent.PlaybackFinished -> {
                Log.i("BitmovinBanner", "finished")
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is SourceEvent.Error -> {
                Log.i("BitmovinBanner", "source error : " + event.message)
                playerController.stop(playerView)
                bannerCallback.onAdFinished()
            }

            is PlayerEvent.Ready -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                viewModel.isPlayerPaused = true
                // Resumes only if the banner state still equals DisplayingImage(true) when the
                // player becomes ready.
                if (viewModel.state.value == DisplayingImage(true)) {
                    viewModel.bannerInterface.resume(bannerCallback.playerView as PlayerView)
                }
                Log.i("BitmovinBanner", "Ready")
            }
            is PlayerEvent.RenderFirstFrame -> {
                // The first frame is only logged and changes no state.
                Log.i("BitmovinBanner", "first frame")
            }
            is PlayerEvent.Playing -> {
                val viewModel = bannerCallback.viewModel as VideoBannerViewModel
                // Once playback actually starts, the banner state switches to Hidden.
                viewModel.state.value = Hidden.INSTANCE
                Log.i("BitmovinBanner", "playing")
            }
        }
    }}
