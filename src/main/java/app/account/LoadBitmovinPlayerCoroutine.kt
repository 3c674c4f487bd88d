package app.account

import android.util.Log
import S6.N0_2
import S6.b0_2
import S6.c0_2
import S6.e0_2
import S6.f0_2
import app.ui.layout.BannerCallbacks
import app.nav.PlaybackSessionHolder
import kotlinx.coroutines.delay

class LoadBitmovinPlayerCoroutine(private val viewModel: VideoBannerViewModel, private val url: String) {
    suspend operator fun invoke() {
        // Waits a second first; cancelling loadJob during this wait skips building the player.
        delay(1000)
        // Without a player view nothing is built, but the timed steps below still run.
        viewModel.playerView?.let { playerView ->
            val listener = PlaybackSessionHolder()
            listener.viewModel = viewModel
            listener.playerView = playerView
            val context = viewModel.context
            try {
                // Stops whatever the view is playing before a new player is attached to it.
                viewModel.bannerInterface.stop(playerView)
                val licenseKey: String = viewModel.bannerInterface.licenseKey
                val playbackConfig = E6.p_2(false, null, false, false, 6142)
                val remoteControlConfig = O6.c_2(null, null, false, false, false, false, false, 251)
                val tweaksConfig = E6.u_2(
                    0.0, false, null, false, false, false, null, false, false, false, null,
                    null, null, false, null, null, null, false, false, null, false, null, false, false,
                    null, false, true, false, false, 1006632959
                )
                val adaptationConfig = V6.a(Long.MAX_VALUE, 30)
                val player = R3.i_2.c(
                    context,
                    E6.r_2(licenseKey, playbackConfig, null, remoteControlConfig, adaptationConfig, tweaksConfig, null, 3482),
                    M6.b_2()
                )

                // One listener instance is registered for all six event types.
                val eventListener = BannerCallbacks(viewModel.bannerInterface, playerView, listener)
                player.c(e0_2::class.java, eventListener)
                player.c(S6.H_2::class.java, eventListener)
                player.c(f0_2::class.java, eventListener)
                player.c(N0_2::class.java, eventListener)
                player.c(c0_2::class.java, eventListener)
                player.c(b0_2::class.java, eventListener)
                player.E(100)
                playerView.setPlayer(player)

                // Load the playback items
                val type = if (Kh.p_2.g0(url, ".m3u8")) {
                    l7.r_2.Hls
                } else if (Kh.p_2.g0(url, ".mpd")) {
                    l7.r_2.Dash
                } else {
                    l7.r_2.Dash
                }

                val source = l7.o_2(
                    url, type, null, null, null, false, null, null, null, null, null, null, null,
                    null, null, 524280
                )
                val bitmovinAnalyticsConfig = I4.b_2()
                val bitmovinAnalyticsSourceConfig = I4.f_2(null, null, null, null, null, bitmovinAnalyticsConfig)
                val bitmovinAnalyticsCollector = Z3.s_2.c(source)
                val bitmovinPlayerAnalyticsIntegration =
                    D6.c_2(bitmovinAnalyticsCollector, bitmovinAnalyticsSourceConfig, bitmovinAnalyticsCollector.d)
                bitmovinAnalyticsCollector.a_6.c(bitmovinPlayerAnalyticsIntegration)
                player.N(bitmovinAnalyticsCollector)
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
            viewModel.events.send(Sentinel)
        }
    }
}
