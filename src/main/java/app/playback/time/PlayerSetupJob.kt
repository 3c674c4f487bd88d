/*
 * Prepares the shared player2 holder to play one endpoint, then starts loading that endpoint. The
 * Bitmovin player and its view are each created only when player2 does not already hold them, so
 * repeat calls reuse both. When the view already exists, it is just rebound to the current player.
 * Once setup is done, a blocked load is handed to onLoadBlocked. Otherwise the playing state is
 * reset and loadEndpoint runs on the IO dispatcher, replacing any earlier load job.
 */
package app.playback.time

import android.os.Build
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.playback.events.*
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.model.AdvertisingConfig
import app.analytics.Enabled
import app.buffer.BufferConfig
import app.buffer.BufferMediaTypeConfig
import cast.RemoteControlConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import media.config.PlaybackConfig
import media.config.PlayerConfig
import media.config.TweaksConfig
import media.model.AdaptationConfig
import player.events.PlayerApi
import app.playback.time.on as c
import app.playback.events.AudioChanged as H0_2
import app.playback.events.AudioTracksChanged as J0_2
import app.playback.events.ErrorEvent as N0_2
import app.playback.events.Info as O_2
import app.playback.events.Loaded as Q0
import app.playback.events.SetSpeedAction as U_2
import app.playback.events.SubtitleChanged as Y0_2
import app.playback.events.SubtitleTracksChanged as a1_2
import app.playback.events.PlaybackFinishedEvent as b0_2
import app.playback.events.PlayingEvent as c0_2
import app.playback.events.VideoQualitiesChanged as d1_2
import app.playback.events.Ready as e0_2
import app.playback.events.RenderFirstFrameEvent as f0_2
import app.playback.events.VideoQualityChanged as f1_2
import app.playback.events.Seek as h0_2
import app.playback.events.Seeked as i0_2
import app.playback.events.StallEnded as l0_2
import app.playback.events.StallStarted as m0_2
import app.playback.events.TimeChangedEvent as n0_2
import app.playback.events.TimeShiftEvent as o0
import app.playback.events.TimeShiftedEvent as p0_2
import app.playback.events.Warning as w0_2

/**
 * The endpoint is recorded and loaded only when loadBlocked is false; player and view setup above
 * that check happens either way.
 */
private suspend fun PlayerViewModel.setupPlayer(endpoint: String) {
    val context = player2.context

    // Create Bitmovin player if it doesn't exist
    if (player2.player == null) {
        // The player gets autoplay on, an empty ad list and casting off. Decoding main content
        // during ads is disabled for exactly one device brand. The adaptation and buffer literals
        // are passed through unchanged.
        val bitmovinPlayer = PlayerApi.create(
            context,
            PlayerConfig(
                player2.licenseKey,
                playbackConfig = PlaybackConfig(isAutoplayEnabled = true),
                advertisingConfig = AdvertisingConfig(emptyList()),
                remoteControlConfig = RemoteControlConfig(isCastEnabled = false),
                adaptationConfig = AdaptationConfig(3_500_000L),
                tweaksConfig = TweaksConfig(
                    enableMainContentDecodingDuringAds =
                    Build.BRAND != "SFR",
                    constantBitrateSeekingEnabled = true,
                ),
                bufferConfig = BufferConfig(BufferMediaTypeConfig(15.0)),
            ),
            Enabled(),
        )
        // Stored before the calls below, so the player2.player?. calls reach this new instance;
        // only the first call uses the local directly.
        player2.player = bitmovinPlayer
        // Inside with, this is player2.handler, so each event class is passed to c together with
        // the same handler.
        with(player2.handler) {
            bitmovinPlayer.c(Destroy::class.java, this)
            player2.player?.c(Active::class.java, this)
            player2.player?.c(O_2::class.java, this)
            player2.player?.c(e0_2::class.java, this)
            player2.player?.c(Error::class.java, this)
            player2.player?.c(w0_2::class.java, this)
            player2.player?.c(c0_2::class.java, this)
            player2.player?.c(U_2::class.java, this)
            player2.player?.c(m0_2::class.java, this)
            player2.player?.c(l0_2::class.java, this)
            player2.player?.c(b0_2::class.java, this)
            player2.player?.c(h0_2::class.java, this)
            player2.player?.c(i0_2::class.java, this)
            player2.player?.c(o0::class.java, this)
            player2.player?.c(p0_2::class.java, this)
            player2.player?.c(n0_2::class.java, this)
            player2.player?.c(Q0::class.java, this)
            player2.player?.c(H0_2::class.java, this)
            player2.player?.c(J0_2::class.java, this)
            player2.player?.c(Y0_2::class.java, this)
            player2.player?.c(a1_2::class.java, this)
            player2.player?.c(f1_2::class.java, this)
            player2.player?.c(d1_2::class.java, this)
            player2.player?.c(J0_2::class.java, this)
            player2.player?.c(a1_2::class.java, this)
            player2.player?.c(N0_2::class.java, this)
            player2.player?.c(AdError::class.java, this)
            player2.player?.c(AdLinearityChangedEvent::class.java, this)
            player2.player?.c(AdScheduledEvent::class.java, this)
            player2.player?.c(AdBreakStarted::class.java, this)
            player2.player?.c(AdBreakFinished::class.java, this)
            player2.player?.c(AdStarted::class.java, this)
            player2.player?.c(AdFinishedEvent::class.java, this)
            player2.player?.c(AdManifestLoaded::class.java, this)
            player2.player?.c(f0_2::class.java, this)
        }
    }

    // Create Bitmovin player view if it doesn't exist
    val existingView = player2.playerView
    // First-time setup builds the subtitle view and binds it to the player if one exists. It then
    // applies the user-default style and text size and pads the start, end and bottom edges by 50
    // pixels.
    if (existingView == null) {
        val subtitleView = SubtitleView(context)
        player2.subtitleView = subtitleView
        player2.player?.let { subtitleView.setPlayer(it) }
        player2.subtitleView?.run { setUserDefaultStyle() }
        player2.subtitleView?.run { setUserDefaultTextSize() }
        player2.subtitleView?.setPaddingRelative(50, 0, 50, 50)
        // Focus is blocked on the view and on all of its descendants, so neither key nor touch
        // focus lands inside it. The subtitle view is added as a child.
        val playerView = PlayerView(context, player2.player, PlayerViewConfig()).apply {
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            addView(player2.subtitleView)
        }
        player2.playerView = playerView
        // When a listener is attached, its owner is cast to PlayerViewModel and receives the new
        // view through playerViewFlow. An owner of any other type throws ClassCastException.
        player2.viewListener?.let {
            (it.owner as PlayerViewModel).playerViewFlow.value = playerView
        }
    } else {
        // The existing view is kept and only pointed at the current player, which may have been
        // created just above.
        existingView.setPlayer(player2.player)
    }

    // When blocked, the state is not reset, reloadChannelId is unchanged and any running loadJob
    // is left alone. onLoadBlocked runs in a separate viewModelScope coroutine.
    if (loadBlocked) {
        viewModelScope.launch {
            onLoadBlocked()
        }
    } else {
        // Reset the playing state
        resetState()

        // Recorded before the load job starts, so it is set even if loading later fails or is
        // cancelled.
        reloadChannelId = endpoint

        // Load the endpoint asynchronously
        loadJob?.cancel()
        // Cancelling the old job first keeps at most one load in flight from this path. The new
        // load runs on Dispatchers.IO in viewModelScope, so it is cancelled when the view model is
        // cleared.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadEndpoint(endpoint)
        }
    }
}

/**
 * The job itself (the first commit's PlayerSetupJob coroutine, whose body is setupPlayer): what the
 * player route runs for its endpoint.
 */
internal suspend fun PlayerViewModel.runPlayerSetupJob(endpoint: String) = setupPlayer(endpoint)
