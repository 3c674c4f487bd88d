package app.ads

import ads.events.AdSession
import ads.model2.PlaylistItem
import alsania.PlayerSource
import app.core.SpanSerializer
import app.playback.PlayerStore
import app.playback.events.PlaybackFinishedEvent
import app.playback.events.PlayingEvent
import app.playback.events.SourceLoadedEvent
import app.playback.events.TimeChangedEvent
import bridge.JsBridge
import errors.ErrorData
import player.events.PlayerWrapper

/**
 * Handles one ad break at a time. Each ending (playout limit, finish or error) resets state first,
 * then reports one LinearAdSurrogate through eventHandler.
 */
internal class AdBreakController2(
    private val playerAdapter: PlayerWrapper,
    private val playbackController: SpanSerializer,
    private val storeProvider: PlayerStore,
    private val adsSession: AdSession,
    private val adBreakLoader: AdBreakLoader,
) : JsBridge {

    // State of the ad break currently handled by this controller
    var adBreak: PlaylistItem? = null
    var adSource: PlayerSource? = null
    /**
     * Returns the playout limit. Null means no limit, so onTimeChanged never ends the break.
     */
    var positionProvider: () -> Double? = NullInvoker.positionNull
    var eventHandler: (LinearAdSurrogate) -> Unit = {}
    /**
     * Decides which error outcome is reported: PlayedUntilError once a PlayingEvent has arrived,
     * FailedBeforePlayback otherwise.
     */
    var playbackStarted = false

    override fun dispose() {
        reset()
        playerAdapter.clearState()
    }

    private fun reset() {
        adSource?.apply {
            player.addAnyEventListener(::onAdSourceLoaded)
            player.addAnyEventListener(::onGalveZoError)
        }
        playerAdapter.player.apply {
            eventBus.addAnyEventListener(::onPlaybackFinished)
            eventBus.addAnyEventListener(::onGalveZoError)
            eventBus.addAnyEventListener(::onPlaying)
            eventBus.addAnyEventListener(::onTimeChanged)
        }
        // The loader is disposed only while it still holds this same break. A loader already moved
        // on to another break keeps its session.
        adBreak?.let { currentBreak ->
            if (adBreakLoader.currentAdBreak == currentBreak) {
                adBreakLoader.dispose()
            }
        }
        adBreak = null
        positionProvider = NullInvoker.positionReset
        adSource = null
    }

    private fun onAdSourceLoaded(event: SourceLoadedEvent) {
    }

    private fun onPlaying(event: PlayingEvent) {
        // A PlayingEvent with no break assigned is ignored.
        val adBreak = adBreak ?: return
        playbackStarted = true
        playbackController.startAdBreak(
            adBreak = adBreak,
            position = storeProvider.getSnapshot().timeState.flow.value,
            contentDuration = playerAdapter.player.getDuration(),
            breakDuration = adBreak.getStartTime(),
        )
    }

    private fun onTimeChanged(event: TimeChangedEvent) {
        positionProvider()?.let { playoutLimit ->
            if (!(event.time < playoutLimit)) {
                reset()
                playerAdapter.clearState()
                playbackController.stop()
                eventHandler(PlayoutLimitReached(event.time))
            }
        }
    }

    private fun onPlaybackFinished(event: PlaybackFinishedEvent) {
        reset()
        // Playout time is read before clearState runs, so the reported value is the position at
        // finish.
        val playoutTime = playerAdapter.run {
            player.getCurrentTime().also {
                clearState()
            }
        }
        playbackController.stop()
        eventHandler(PlayoutSuccess(playoutTime))
    }

    private fun onGalveZoError(error: ErrorData) {
        // An error with no active break is dropped and reports nothing.
        if (adBreak == null) return
        reset()
        val playoutTime = playerAdapter.player.getCurrentTime()
        eventHandler(if (playbackStarted) PlayedUntilError(error, playoutTime) else FailedBeforePlayback(error))
    }
}
