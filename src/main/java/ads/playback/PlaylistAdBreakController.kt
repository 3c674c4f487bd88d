/*
 * Plays an ad break as a playlist on a shared player through a loop that takes each queued ad,
 * schedules it, and then reacts to playback messages read from a channel. Per-break parts (queue,
 * reporter, message handler, scheduler) live in one PlaylistAdBreakPlaybackState, which is either
 * built fresh or taken from stateHolder after onAdBreakStart preloaded it. Every handler takes the
 * current LoopState and returns the next one: Reload makes the loop schedule the next ad,
 * WaitingForInactive waits for a PlayerInactive message, and Stopped ends the loop. The finally
 * block in playAdBreak disposes the state and emits the finish events however the loop exits, and
 * the outside controls act on currentState, which playAdBreak sets and clears.
 */
package ads.playback

import ads.AdBreakPlaybackResult
import ads.AdBreakPlaybackSession
import ads.AdPlayer
import ads.errors.createAdLoadError
import ads.events.AdBreakFinished
import ads.events.AdBreakStarted
import ads.events.AdSkipped
import app.selection.EventDispatcher
import app.ads.PlayerEventSource
import ads.model.ActiveAd
import app.ads.AdBreakLoader
import app.compose.lambda.HandlerCacheWrapper
import ads.queue.AdQueue
import ads.reporting.AdErrorReporter
import ads.model2.SkipPolicy
import ads.tracking.PlaybackCoordinator
import app.core.SpanSerializer
import events.EventBus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import player.events.PlayerWrapper
import player.errors.ErrorInfo
import player.events.AdSkippedEvent
import player.events.PlaybackInterruptedEvent
import player.events.PlayerErrorEvent
import source.Source
import source.internal.ListenableSource
import util.dispose
import kotlin.math.max

class PlaylistAdBreakController(
    val playerWrapper: PlayerWrapper,
    val logger: SpanSerializer,
    val skipEvents: EventDispatcher,
    val adBreakEvents: PlayerEventSource,
    val stateHolder: HandlerCacheWrapper,
    adBreakLoader: AdBreakLoader
) : AdPlayer {

    /**
     * Set by playAdBreak and cleared in its finally block or by reset; isAdPlaying, pause, resume2
     * and remainingTime read it to tell whether a break is running.
     */
    var currentState: PlaylistAdBreakPlaybackState? = null
    /**
     * Identity mapping handed to every AdQueue this controller builds.
     */
    val queueFactory: (Any?) -> Any? = { it }
    /**
     * One instance serves every break and is also given to stateHolder as tracker during preload,
     * so preloaded and live playback update ads through the same object.
     */
    val adBreakUpdater = PlaybackCoordinator(playerWrapper, logger, skipEvents, adBreakLoader)

    // Reports the error and waits for the player to become inactive unless playback was stopped.
    suspend fun reportErrorAndWait(
        current: LoopState,
        state: PlaylistAdBreakPlaybackState,
        error: ErrorInfo,
        source: Source?
    ): LoopState {
        state.reporter.reportError(state, error, source, state.session.adInfo())
        // A Stopped state is kept, so an error arriving after a stop does not restart the loop.
        return if (current == LoopState.Stopped) current else LoopState.WaitingForInactive
    }

    /**
     * Schedules only when the loop asked for a reload; in any other state the state is returned
     * unchanged. On failure the error is reported and the state stays Reload, so the loop moves
     * straight on to the next queued item.
     */
    suspend fun scheduleAd(
        current: LoopState,
        state: PlaylistAdBreakPlaybackState,
        item: AdItem
    ): LoopState {
        if (current == LoopState.Reload) {
            when (val result = state.scheduler.schedule(item, true)) {
                is Scheduled -> return LoopState.Running
                is ScheduleFailed -> {
                    state.reporter.reportAdError(state, result.item, result.error, state.session.adInfo())
                }
            }
        }
        return current
    }

    suspend fun handlePlayerInactive(
        current: LoopState,
        state: PlaylistAdBreakPlaybackState
    ): LoopState {
        // An inactive player that was expected after an error only triggers a reload; in any other
        // state the stop is reported as an interruption first.
        if (current == LoopState.WaitingForInactive) {
            return LoopState.Reload
        }
        state.reporter.reportError(state, PlaybackInterruptedEvent(), null, state.session.adInfo())
        return if (current == LoopState.Stopped) current else LoopState.Reload
    }

    /**
     * Runs when the playlist moves from one source to another: it closes the item that was left,
     * activates the item entered, and detaches the old source from the playlist and from its error
     * listener.
     */
    suspend fun handlePlaylistTransition(
        current: LoopState,
        transition: PlaylistTransition,
        state: PlaylistAdBreakPlaybackState
    ): LoopState {
        val fromItem = state.queue.itemFor(transition.event.from)
        val event = transition.event
        val queue = state.queue
        val toItem = queue.itemFor(event.to)

        // A left item that is not yet Finished is closed here; onAdFinished is logged only if the
        // item had started, so an ad that never played produces no finish log.
        if (fromItem != null) {
            val status = fromItem.status
            if (status != AdStatus.Finished) {
                if (status == AdStatus.Started) {
                    logger.onAdFinished()
                }
                adBreakUpdater.finishAd(state, fromItem, true)
            }
        }

        if (toItem != null && toItem.status != AdStatus.Finished) {
            queue.currentIndex = toItem.index
            adBreakUpdater.activateAd(state, toItem, true)
        }

        val scheduler = state.scheduler
        val from = event.from
        (scheduler.target as PlayerWrapper).player.playlist.remove(from)
        val listener = (scheduler.attachment as PlaybackCoordinator).listeners.remove(from)
        if (listener != null) {
            (from as ListenableSource).off(PlayerErrorEvent::class, listener)
        }

        // When the entered source maps to no queue item, the current index serves as the bound for
        // reporting earlier load failures.
        reportPendingFailures(state, toItem?.index ?: queue.currentIndex)
        return current
    }

    suspend fun onStarted(
        current: LoopState,
        message: PlaybackMessage,
        state: PlaylistAdBreakPlaybackState
    ): LoopState {
        when (message) {
            is Playing -> {
                adBreakUpdater.startAd(state, state.queue.current())
                return current
            }

            is TimeChanged -> {
                val item = state.queue.current()
                val event = message.event
                // A time above zero counts as real progress, so a Pending ad is not started at
                // time 0; taking the max keeps progress from moving backward on a seek.
                if (item.status == AdStatus.Pending && event.time > 0.0) {
                    adBreakUpdater.startAd(state, item)
                }
                item.progress = max(item.progress, event.time)
                val playedDuration = state.playedDuration
                val duration = state.session.scheduledAdBreak.state.value.duration
                val remaining = if (duration != null) duration - playedDuration else null
                // Remaining is break duration minus played duration: with a duration of 30 and 20
                // played, a time of 10.0 or more finishes the item, unloads the player and stops
                // the loop. With no duration this cutoff never applies.
                if (remaining != null && !(event.time < remaining)) {
                    if (item.status == AdStatus.Started) {
                        logger.onAdFinished()
                    }
                    adBreakUpdater.finishAd(state, item, true)
                    playerWrapper.unload()
                    return LoopState.Stopped
                }
                return current
            }

            is PlaylistTransition -> return handlePlaylistTransition(current, message, state)

            is PlaybackFinished -> {
                // A finished playlist ends the whole loop after the current item is closed.
                val item = state.queue.current()
                if (item.status == AdStatus.Started) {
                    logger.onAdFinished()
                }
                adBreakUpdater.finishAd(state, item, true)
                return LoopState.Stopped
            }

            is PlayerError -> return reportErrorAndWait(current, state, message.error, null)
            is SourceError -> return reportErrorAndWait(current, state, message.error, message.source)
            is PlayerInactive -> return handlePlayerInactive(current, state)

            is SkipRequest -> {
                val queue = state.queue
                // A skip request carries the index it was made for; if the queue has moved on
                // since then, the request is dropped so a different ad is not skipped.
                if (message.index != queue.currentIndex) {
                    logger.warn("Unable to skip ad: Active ad changed before processing skip request.")
                    return current
                }
                val item = queue.current()
                if (item.status != AdStatus.Started) {
                    return current
                }

                val skipPolicy = state.session.scheduledAdBreak.state.value.skipPolicy
                // For every policy other than Restricted, null included, the skip is emitted on
                // both buses and the item is finished with its progress raised to the skip time.
                if (skipPolicy != SkipPolicy.Restricted) {
                    val descriptor = (logger.attachment as ActiveAd?)?.descriptor
                    if (descriptor != null) {
                        (logger.target as EventBus).emit(AdSkippedEvent(descriptor.ad))
                    }
                    skipEvents.emitter.emit(AdSkipped(item.ad))
                    item.progress = max(item.progress, message.time)
                    adBreakUpdater.finishAd(state, item, true)
                }

                // WholeBreak ends the break, SingleAd or null go on to the next ad, and Restricted
                // only warns and keeps the current state.
                when (skipPolicy) {
                    SkipPolicy.WholeBreak -> {
                        playerWrapper.unload()
                        return LoopState.Stopped
                    }

                    SkipPolicy.SingleAd, null -> Unit

                    SkipPolicy.Restricted -> {
                        logger.warn("Unable to skip ad: Skip policy is restricted.")
                        return current
                    }
                }

                // Moves on to the ad that follows the skipped one, if there is any
                val nextQueue = state.queue
                val next = nextQueue.after(item.index)
                if (next != null) {
                    val source = nextQueue.sourceFor(next)
                    // If the next item has no loaded source, the player is unloaded and the loop
                    // waits; the PlayerInactive that follows makes handlePlayerInactive return
                    // Reload, which schedules that item.
                    if (source == null) {
                        playerWrapper.unload()
                        return LoopState.WaitingForInactive
                    }
                    // Seeking to the start of the next source lets the PlaylistTransition message
                    // that follows close the skipped item and activate the next one.
                    playerWrapper.player.playlist.seek(source, 0.0)
                    return current
                }
                playerWrapper.unload()
                return LoopState.Stopped
            }

            Stop -> return LoopState.Stopped
        }
    }

    // Reports load failures of ads that come before the given index.
    suspend fun reportPendingFailures(state: PlaylistAdBreakPlaybackState, index: Int) {
        // Keeps asking the scheduler until it returns something other than UnreportedFailure,
        // reporting each returned item with a load error built from its ad.
        var check = state.scheduler.nextFailure(index)
        while (check is UnreportedFailure) {
            val item = check.item
            state.reporter.reportAdError(state, item, createAdLoadError(item.ad), state.session.adInfo())
            check = state.scheduler.nextFailure(index)
        }
    }

    fun createFreshPlaybackState(session: AdBreakPlaybackSession): PlaylistAdBreakPlaybackState {
        // All per-break parts share this one queue. The channel is unbounded, so senders such as
        // the trySend in isAdPlaying are never refused for lack of room.
        val queue = AdQueue(session.adBreak.ads, queueFactory)
        val messages = Channel<PlaybackMessage>(Channel.UNLIMITED)
        val messageHandler = PlaybackCoordinator(playerWrapper, messages)
        val reporter = AdErrorReporter(queue, adBreakUpdater, logger)
        val scheduler = SpanSerializer(playerWrapper, queue, messageHandler, 16)
        return PlaylistAdBreakPlaybackState(session, queue, reporter, messageHandler, scheduler)
    }

    override suspend fun playAdBreak(session: AdBreakPlaybackSession): AdBreakPlaybackResult {
        // An empty break returns zero played time without logging or emitting start or finish
        // events.
        if (session.adBreak.ads.isEmpty()) return AdBreakPlaybackResult(0.0)

        val adBreak = session.adBreak
        logger.onAdBreakStarted(adBreak, session.scheduledAdBreak.state)
        adBreakEvents.emitter.emit(AdBreakStarted(adBreak))

        val preloaded = stateHolder.takePreloaded(session)
        val current = preloaded ?: createFreshPlaybackState(session)
        currentState = current
        // start is called here even when the preload already called it.
        current.messageHandler.start()

        val preloadedStatus = preloaded?.queue?.current()?.status
        // An unfinished current item in a preloaded state resumes the player and starts the loop
        // in Running, which skips scheduling; any other case starts in Reload.
        var loopState = if (preloadedStatus != null && preloadedStatus != AdStatus.Finished) {
            playerWrapper.play()
            LoopState.Running
        } else {
            LoopState.Reload
        }

        try {
            while (loopState != LoopState.Stopped) {
                // A null from next() ends the loop, and every item taken sets currentIndex and is
                // activated before scheduling.
                val item = current.queue.next() ?: break
                current.queue.currentIndex = item.index
                adBreakUpdater.activateAd(current, item, true)
                loopState = scheduleAd(loopState, current, item)

                // After a failed schedule the loop takes the next item at once instead of waiting
                // for a message.
                if (loopState == LoopState.Reload) continue

                // Waits for the next playback message before moving on
                val message = current.messageHandler.messages.receiveCatching().getOrNull() ?: break
                loopState = onStarted(loopState, message, current)
            }
        } finally {
            // Runs on normal exit, exception or cancellation, so pendingPlayback and currentState
            // are cleared and AdBreakFinished is emitted in every case.
            dispose(current)
            val finishedSession = current.session
            finishedSession.scheduledAdBreak.pendingPlayback = null
            logger.onAdBreakFinished()
            adBreakEvents.emitter.emit(AdBreakFinished(finishedSession.adBreak))
            currentState = null
        }

        return AdBreakPlaybackResult(current.playedDuration)
    }

    override fun remainingTime(): Double? {
        // Returns null when no break is running or the break has no duration; a duration of 30
        // with 12 played gives 18.
        val currentAdBreakPlayback = currentState ?: return null
        val playedDuration = currentAdBreakPlayback.playedDuration
        val duration = currentAdBreakPlayback.session.scheduledAdBreak.state.value.duration ?: return null
        return duration - playedDuration
    }

    /**
     * Preloads the first ad of an upcoming break for playAdBreak to take from stateHolder. It does
     * nothing while a break is playing, when the break is empty, or when the same scheduled break
     * is already preloaded.
     */
    override fun onAdBreakStart(adBreakContext: AdBreakPlaybackSession) {
        if (currentState != null) return
        val createState: (AdBreakPlaybackSession) -> PlaylistAdBreakPlaybackState = ::createFreshPlaybackState
        if (adBreakContext.adBreak.ads.isEmpty()) return

        if (stateHolder.preloadedState?.session?.scheduledAdBreak == adBreakContext.scheduledAdBreak) return
        // Drops any preload of a different break before the new state is built.
        stateHolder.clear()
        val currentAdBreakPlayback = createState(adBreakContext)
        val tracker = adBreakUpdater
        stateHolder.tracker = tracker
        currentAdBreakPlayback.messageHandler.start()

        val queue = currentAdBreakPlayback.queue
        val item = queue.next()
        // With no item to take, the state is still stored as the preload.
        if (item == null) {
            stateHolder.preloadedState = currentAdBreakPlayback
            return
        }

        queue.currentIndex = item.index
        tracker.activateAd(currentAdBreakPlayback, item, false)

        // On success the state is stored and preload tracking is launched in stateHolder's scope;
        // on failure the state is disposed and nothing is stored, so playAdBreak builds a fresh
        // state.
        when (currentAdBreakPlayback.scheduler.schedule(item, false)) {
            is Scheduled -> {
                stateHolder.preloadedState = currentAdBreakPlayback
                stateHolder.preloadJob = stateHolder.scope.launch {
                    tracker.trackPreload(currentAdBreakPlayback)
                }
            }

            is ScheduleFailed -> {
                dispose(currentAdBreakPlayback)
            }
        }
    }

    /**
     * Returns true only when a skip request was queued: a break must be running, its current item
     * Started, its policy not Restricted and the player time at or past skipOffset. With no
     * skipOffset the infinite default means the check never passes.
     */
    override fun isAdPlaying(): Boolean {
        val currentState = currentState
            ?: return false

        val item = currentState.queue.current()
        if (item.status != AdStatus.Started) {
            return false
        }

        val skipPolicy = currentState.session.scheduledAdBreak.state.value.skipPolicy
        if (skipPolicy == SkipPolicy.Restricted) {
            logger.warn("Unable to skip ad: Skip policy is restricted.")
            return false
        }

        val skipOffset = item.ad.skipOffset ?: Double.POSITIVE_INFINITY
        val player = playerWrapper.player
        if (player.currentTime < skipOffset) {
            logger.warn("Unable to skip ad: Ad is not skippable.")
            return false
        }

        val sendResult = currentState.messageHandler.messages.trySend(SkipRequest(player.currentTime, item.index))
        // trySend on an unlimited channel fails only once the channel is closed.
        return !sendResult.isFailure
    }

    override fun resume2() {
        // When only a preload exists and no break is running, play is not called.
        if (currentState == null && stateHolder.preloadedState != null) return
        playerWrapper.play()
    }

    override fun pause() {
        // Same rule as resume2: a preload alone does not pause the player.
        if (currentState == null && stateHolder.preloadedState != null) return
        playerWrapper.pause()
    }

    /**
     * Disposes the running state, drops any preload and cancels stateHolder's scope, and
     * coroutines later launched in a cancelled scope do not run.
     */
    override fun reset() {
        currentState?.let { dispose(it) }
        currentState = null
        stateHolder.clear()
        stateHolder.scope.cancel()
        playerWrapper.unload()
    }

    override fun onAdsEnded() {
        // Only the preload is dropped; a break in progress is left running.
        stateHolder.clear()
    }
}
