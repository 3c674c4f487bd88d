/*
 * Tracks one ad break at a time and turns player events into a single outcome for it. onPlaying
 * reports the break start to playbackController. onTimeChanged ends the break once the playout
 * limit is reached. onPlaybackFinished ends it with success, and onGalveZoError ends it with an
 * error result. Each exit path calls reset first, which detaches the same handlers from both
 * players and clears the break state, and then passes the outcome to eventHandler.
 */
package app.ads

import ads.events.AdSession
import ads.model2.PlaylistItem
import alsania.PlayerSource
import app.core.SpanSerializer
import app.playback.PlayerStore
import app.playback.events.PlaybackFinishedEvent
import app.playback.events.PlayingEvent
import app.playback.events.Loaded as SourceLoadedEvent
import app.playback.events.TimeChangedEvent
import bridge.JsBridge
import app.error.ErrorData
import player.events.PlayerWrapper

internal class AdBreakController2(
    val playerAdapter: PlayerWrapper,
    val playbackController: SpanSerializer,
    private val storeProvider: PlayerStore,
    val adsSession: AdSession,
    private val adBreakLoader: AdBreakLoader,
) : JsBridge {

    // State of the ad break currently handled by this controller
    var adBreak: PlaylistItem? = null
    var adSource: PlayerSource? = null
    /**
     * Supplies the playout limit checked in onTimeChanged; when it returns null, no limit is
     * enforced for that tick.
     */
    var positionProvider: () -> Double? = NullInvoker.INSTANCE as () -> Double?
    var eventHandler: (LinearAdSurrogate) -> Unit = {}
    /**
     * Set by onPlaying and read by onGalveZoError to choose between PlayedUntilError and
     * FailedBeforePlayback.
     */
    var playbackStarted = false

    override fun dispose() {
        reset()
        playerAdapter.clearState()
    }

    /**
     * Removes the same handler references from the ad source player and from the main player's
     * event bus, so callbacks stop before the state is cleared.
     */
    fun reset() {
        adSource?.apply {
            player.removeAll(::onAdSourceLoaded)
            player.removeAll(::onGalveZoError)
        }
        playerAdapter.player.apply {
            eventBus.removeAll(::onPlaybackFinished)
            eventBus.removeAll(::onGalveZoError)
            eventBus.removeAll(::onPlaying)
            eventBus.removeAll(::onTimeChanged)
        }
        // The loader is disposed only while it still holds this break, so a loader that has
        // already moved on to another break keeps its session.
        adBreak?.let { currentBreak ->
            if (adBreakLoader.currentAdBreak == currentBreak) {
                adBreakLoader.dispose()
            }
        }
        adBreak = null
        positionProvider = NullInvoker.SECOND as () -> Double?
        adSource = null
    }

    fun onAdSourceLoaded(event: SourceLoadedEvent) {
    }

    fun onPlaying(event: PlayingEvent) {
        // Without an active break the event is ignored and playbackStarted stays false.
        val adBreak = adBreak ?: return
        playbackStarted = true
        playbackController.startAdBreak(
            adBreak = adBreak,
            position = storeProvider.getSnapshot().progressState.state.value,
            contentDuration = playerAdapter.player.getDuration(),
            breakDuration = adBreak.startTime,
        )
    }

    fun onTimeChanged(event: TimeChangedEvent) {
        positionProvider()?.let { playoutLimit ->
            if (!(event.time < playoutLimit)) {
                // Handlers are detached first, then the player is cleared and the controller
                // stopped, and only then is the outcome reported with the time that hit the limit.
                reset()
                playerAdapter.clearState()
                playbackController.stop()
                eventHandler(PlayoutLimitReached(event.time))
            }
        }
    }

    fun onPlaybackFinished(event: PlaybackFinishedEvent) {
        reset()
        val playoutTime = playerAdapter.run {
            // The time is read before clearState runs.
            player.getCurrentTime().also {
                clearState()
            }
        }
        playbackController.stop()
        eventHandler(PlayoutSuccess(playoutTime))
    }

    fun onGalveZoError(error: ErrorData) {
        // Errors that arrive while no break is active are ignored.
        if (adBreak == null) return
        reset()
        val playoutTime = playerAdapter.player.getCurrentTime()
        eventHandler(if (playbackStarted) PlayedUntilError(error, playoutTime) else FailedBeforePlayback(error))
    }
}
