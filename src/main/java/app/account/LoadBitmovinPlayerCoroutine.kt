package app.account

import android.util.Log
import app.player3.BitmovinBannerListener
import banner.BannerCallback
import com.bitmovin.analytics.api.AnalyticsPlayerConfig
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.api.AdaptationConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.RemoteControlConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import kotlinx.coroutines.delay

class LoadBitmovinPlayerCoroutine(private val viewModel: VideoBannerViewModel, private val url: String) {
    suspend operator fun invoke() {
        // Waits a second first; cancelling loadJob during this wait skips building the player.
        delay(1000)
        // Without a player view nothing is built, but the timed steps below still run.
        viewModel.playerView?.let { playerView ->
            val listener = BannerCallback()
            listener.viewModel = viewModel
            listener.playerView = playerView
            val context = viewModel.context
            try {
                // Stops whatever the view is playing before a new player is attached to it.
                viewModel.bannerInterface.stop(playerView)
                val licenseKey: String = viewModel.bannerInterface.appId
                val playbackConfig = PlaybackConfig()
                val remoteControlConfig = RemoteControlConfig()
                val tweaksConfig = TweaksConfig()
                val adaptationConfig = AdaptationConfig(Long.MAX_VALUE)
                val player = Player.create(
                    context,
                    PlayerConfig(licenseKey, playbackConfig, remoteControlConfig, adaptationConfig, tweaksConfig),
                    AnalyticsPlayerConfig(),
                )

                // One listener instance is registered for all six event types.
                val eventListener = BitmovinBannerListener(viewModel.bannerInterface, playerView, listener)
                player.on(PlayerEvent.Ready::class.java, eventListener)
                player.on(PlayerEvent.Error::class.java, eventListener)
                player.on(PlayerEvent.RenderFirstFrame::class.java, eventListener)
                player.on(SourceEvent.Error::class.java, eventListener)
                player.on(PlayerEvent.Playing::class.java, eventListener)
                player.on(PlayerEvent.PlaybackFinished::class.java, eventListener)
                player.volume = 100
                playerView.player = player

                // Load the playback items
                val type = if (url.contains(".m3u8")) {
                    SourceType.Hls
                } else if (url.contains(".mpd")) {
                    SourceType.Dash
                } else {
                    SourceType.Dash
                }

                val sourceConfig = SourceConfig(url, type)
                val bitmovinAnalyticsSourceMetadata = SourceMetadata()
                val source = Source.create(sourceConfig, bitmovinAnalyticsSourceMetadata)
                player.load(source)
            } catch (e: Exception) {
                Log.i("BitmovinBanner", "load error : ${e.message}")
                viewModel.bannerInterface.stop(playerView)
                listener.onLoadError()
            }
        }
        // Two seconds after setup the state switches to DisplayingImage(true); a pause that
        // arrived meanwhile is applied to the view.
        delay(2000)
        viewModel.state.value = DisplayingImage(true)
        if (viewModel.isPaused) {
            viewModel.playerView?.let { viewModel.bannerInterface.pause(it) }
        }

        // Two seconds later, unless paused, playback stops and Sentinel is sent; the channel has
        // no buffer, so send waits until the flow is collected.
        delay(2000)
        if (!viewModel.isPaused) {
            viewModel.stopPlayer()
            viewModel.events.send(Sentinel.INSTANCE)
        }
    }
}
