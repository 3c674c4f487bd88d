/*
 * Builds a fresh player for one banner URL, plays it in the view model's PlayerView, then drives
 * the banner through a fixed timeline. From launch there is a 1 s wait, then player creation and
 * load. Two seconds later the state becomes DisplayingImage(true), and the player is paused if the
 * banner is paused. Two seconds after that, unless the banner is paused, the player is stopped and
 * Sentinel.INSTANCE is sent on events. VideoBannerViewModel runs this as loadJob, so cancelling
 * that job during any delay ends the sequence.
 */
package app.account

import android.util.Log
import alsania.PlayerSource
import android.os.Handler
import android.os.Looper
import app.analytics.Enabled
import cast.RemoteControlConfig
import dispatch.PlayerEventDispatcher
import media.config.PlaybackConfig
import media.config.PlayerConfig
import media.config.TweaksConfig
import media.model.AdaptationConfig
import player.events.PlayerApi
import source.config.SourceConfig
import source.config.SourceItem
import app.playback.events.Error
import app.playback.events.ErrorEvent as N0_2
import app.playback.events.PlaybackFinishedEvent as b0_2
import app.playback.events.PlayingEvent as c0_2
import app.playback.events.Ready as e0_2
import app.playback.events.RenderFirstFrameEvent as f0_2
import app.player3.BitmovinBannerListener as BannerCallbacks
import banner.BannerCallback as PlaybackSessionHolder
import kotlinx.coroutines.delay

class LoadBitmovinPlayerCoroutine(private val viewModel: VideoBannerViewModel, private val url: String) {
    suspend operator fun invoke() {
        // The wait lets a quickly repeated loadVideo cancel this job before any player is built.
        delay(1000)
        // When the view model has been cleared, playerView is null and only the timed steps below
        // run.
        viewModel.playerView?.let { playerView ->
            val listener = PlaybackSessionHolder()
            listener.viewModel = viewModel
            listener.playerView = playerView
            val context = viewModel.context
            try {
                // Stops whatever the view was playing before a new player is attached to it.
                viewModel.bannerInterface.stop(playerView)
                val licenseKey: String = viewModel.bannerInterface.licenseKey
                val playbackConfig = PlaybackConfig()
                val remoteControlConfig = RemoteControlConfig(isCastEnabled = false)
                val tweaksConfig = TweaksConfig(constantBitrateSeekingEnabled = true)
                val adaptationConfig = AdaptationConfig(Long.MAX_VALUE)
                val player = PlayerApi.create(
                    context,
                    PlayerConfig(
                        licenseKey, playbackConfig = playbackConfig, remoteControlConfig = remoteControlConfig,
                        adaptationConfig = adaptationConfig, tweaksConfig = tweaksConfig,
                    ),
                    Enabled()
                )

                // A single handler object, built with the controller, the view and the session
                // holder, is registered for all six event types below.
                val eventListener = BannerCallbacks(viewModel.bannerInterface, playerView, listener)
                player.addEventHandler(e0_2::class.java, eventListener)
                player.addEventHandler(Error::class.java, eventListener)
                player.addEventHandler(f0_2::class.java, eventListener)
                player.addEventHandler(N0_2::class.java, eventListener)
                player.addEventHandler(c0_2::class.java, eventListener)
                player.addEventHandler(b0_2::class.java, eventListener)
                player.setVolume(100)
                playerView.setPlayer(player)

                // Load the playback items
                val type = if (url.contains(".m3u8")) {
                    SourceItem.Hls
                } else if (url.contains(".mpd")) {
                    SourceItem.Dash
                } else {
                    SourceItem.Dash
                }

                // The type is HLS for any URL containing .m3u8 and DASH for every other URL,
                // including URLs with neither extension.
                val source = SourceConfig(
                    url, type, null, null, null, false, null, null, null, null, null, null, null,
                    null, null, 524280
                )
                player.load(PlayerSource(url, source, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))
            } catch (e: Exception) {
                // Any failure while creating or loading the player stops the view and calls
                // onLoadError on the session holder; the timed steps below still run.
                Log.i("BitmovinBanner", "load error : ${e.message}")
                viewModel.bannerInterface.stop(playerView)
                listener.onLoadError()
            }
        }
        // The timing counts from the end of the load attempt, whether or not it succeeded.
        delay(2000)
        viewModel.state.value = DisplayingImage(true)
        if (viewModel.isPaused) {
            viewModel.playerView?.let { viewModel.bannerInterface.pause(it) }
        }

        delay(2000)
        // isPaused is read again here, so pausing during this wait prevents both the stop and the
        // Sentinel event.
        if (!viewModel.isPaused) {
            viewModel.stopPlayer()
            viewModel.events.send(Sentinel.INSTANCE)
        }
    }
}
