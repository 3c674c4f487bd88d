/*
 * Queues ad items and plays their ad breaks one after another in a coroutine scope, then replaces
 * the matching stretch of content on the timeline. loadAd adds items to a deque and starts a
 * collecting job only when none is active. The job drains the deque oldest-first, plays each break
 * through the playout limiter and records how much media played. When the queue is empty it picks
 * a strategy, computes the replaced span, notifies listeners and the tracking controller, and
 * clears the playing flag. getDuration caps the player's duration by the remaining playout limit
 * only while a break plays, and onStop cancels the scope.
 */
package app.ads

import ads.model2.Interstitial
import ads.player.AdItem
import ads.player.GalveZo
import ads.player.AdTrackingController
import ads.player.LoadState
import ads.player.awaitAdBreak
import ads.manager.adConfig
import ads.AdBreakContext
import ads.AdBreakPlaybackResult
import ads.AdPlayer
import app.core.SpanSerializer
import app.ads.createScope
import app.ads.replacedContentDuration
import app.error.ErrorCodeNative
import app.playback.events.ErrorEvent
import app.ads.WarningEvent
import app.policy.ShouldPredicate
import scope.ServiceScope
import app.ads.replaceContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import player.events.PlayerWrapper
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AdBreakController(
    private val stateMachine: AdTrackingController,
    private val config: CueEventSurrogateCompanion,
    private val errorReporter: SpanSerializer,
    private val playerHolder: PlayerWrapper,
    private val adBreakPolicy: ShouldPredicate,
    externalScope: ServiceScope,
    private val playoutLimiter: AdPlayer,
    private val tracker: PlayerViewModel,
) : GalveZo {
    private val scope = externalScope.createScope()
    /**
     * Items are added at the front and taken from the back, so breaks play in the order loadAd
     * received them.
     */
    private val pendingItems = ArrayDeque<AdItem>()
    private var collectJob: Job? = null
    /**
     * Returns the remaining playout limit while resolvePlayoutLimit runs, and null otherwise;
     * getDuration reads it.
     */
    private var durationProvider: () -> Double? = { null }
    var playing: Boolean = false
        private set
    override fun isPlaying() = playing

    override fun loadAd(item: AdItem) {
        pendingItems.addFirst(item)

        // A running collection picks up the new item itself
        if (collectJob?.isActive == true) return
        collectJob = scope.launch { scheduleAdBreaks() }
    }

    private suspend fun scheduleAdBreaks() {
        val playedAdBreaks = ArrayList<PlayedAdBreak>()
        var adBreakStarted = false
        // The deque is polled on every pass, so items added while an earlier break plays are still
        // emitted. The flow ends as soon as the deque is empty.
        flow {
            while (true) {
                val adItem = pendingItems.removeLastOrNull() ?: return@flow
                try {
                    emit(adItem)
                } finally {
                    adItem.updateState(
                        if (adItem.adConfig.value.destroyAfterPlayback) LoadState.DESTROYED else LoadState.READY_FOR_RESCHEDULING
                    )
                }
            }
        }.collect { adItem ->
            val adBreak = getPlayableAdBreak(adItem) ?: return@collect
            // playing turns true only on the first playable break, so a run with no playable break
            // never sets it.
            if (!adBreakStarted) {
                adBreakStarted = true
                playing = true
            }
            val result = resolvePlayoutLimit(adItem, adBreak)
            playedAdBreaks.add(PlayedAdBreak(adItem, adBreak, result.playedMediaDuration))
        }

        // Content is replaced only if at least one break was played.
        if (playedAdBreaks.isNotEmpty()) {
            // Any break whose first ad is not an interstitial counts as client-side inserted
            val strategy = if (playedAdBreaks.all { it.scheduledAdItem.adConfig.value.ads.firstOrNull() is Interstitial }) {
                config.defaultStrategy
            } else {
                config.eventEmitter.emit(WarningEvent("Detected mix of SGAI (interstitials) and CSAI."))
                config.mixedStrategy
            }
            // Kind 1 uses only the last played break: the span starts at its schedule time and
            // lasts its replaceContentDuration, or zero. Any other kind merges all played breaks
            // into one span that starts at the first break's schedule time.
            val replaced: ReplacedContent? = when (strategy.kind) {
                1 -> {
                    val last = playedAdBreaks.lastOrNull()
                    if (last != null) {
                        val adBreak = last.adBreak
                        val start = adBreak.scheduleTime.toDuration(DurationUnit.SECONDS)
                        val duration = (adBreak.replaceContentDuration ?: 0.0).toDuration(DurationUnit.SECONDS)
                        ReplacedContent(start, duration)
                    } else {
                        null
                    }
                }
                else -> {
                    val first = playedAdBreaks.firstOrNull()
                    if (first == null) {
                        null
                    } else {
                        val firstAdBreak = first.adBreak
                        // Example: breaks at 10 s and 15 s each replace 8 s, so end is 18 s and
                        // then 26 s, because 15 s is not after 18 s. A third break at 40 s
                        // replacing 5 s moves end to 40 s and then to 45 s, giving start 10 s and
                        // duration 35 s.
                        var end = firstAdBreak.scheduleTime.toDuration(DurationUnit.SECONDS) + first.replacedContentDuration()
                        for (played in playedAdBreaks.drop(1)) {
                            // A break scheduled after the current end starts a new span
                            if ((end - played.adBreak.scheduleTime.toDuration(DurationUnit.SECONDS)).isNegative()) {
                                end = played.adBreak.scheduleTime.toDuration(DurationUnit.SECONDS)
                            }
                            end += played.replacedContentDuration()
                        }
                        val start = firstAdBreak.scheduleTime.toDuration(DurationUnit.SECONDS)
                        ReplacedContent(start, end - start)
                    }
                }
            }
            if (replaced != null) {
                replaceContent(
                    config.timeline,
                    config.player,
                    config.source,
                    replaced.start,
                    replaced.duration
                ) { config.onContentReplaced() }
            }
        }

        // Listeners and the tracking controller are told the breaks finished even when no break
        // was played.
        for (listener in playerHolder.listeners) {
            listener.onAdBreakFinished()
        }
        playing = false
        stateMachine.onAdBreaksFinished()
    }

    private suspend fun getPlayableAdBreak(
        adItem: AdItem,
    ): PlayableAdBreak? {
        val adBreak = adItem.awaitAdBreak()
        // A null result is reported as a general error, and the item is skipped.
        if (adBreak == null) {
            val error = ErrorEvent(ErrorCodeNative.General, "Cannot play ad: Ad break not loaded", null, null)
            errorReporter.reportError(error)
            return null
        }
        if (adBreak.ads.isEmpty()) {
            return null
        }
        return adBreak as PlayableAdBreak
    }

    private suspend fun resolvePlayoutLimit(
        adItem: AdItem,
        adBreak: PlayableAdBreak,
    ): AdBreakPlaybackResult {
        val context = AdBreakContext(adItem, adBreak)
        // While the break plays, the reported duration is capped by the remaining playout limit
        durationProvider = playoutLimiter::currentRemainingPlayoutLimit
        val result = playoutLimiter.playAdBreak(context)
        // Once the break returns, getDuration falls back to the plain player duration.
        durationProvider = { null }
        return result
    }

    override fun getDuration(): Double
        {
            // Example: a remaining limit of 12.5 and a player duration of 30.0 return 12.5. With
            // no break playing the provider gives null, so 30.0 is returned.
            val remainingLimit = durationProvider()
            val player = playerHolder.player
            if (remainingLimit != null) {
                return Math.min(remainingLimit, player.duration)
            }
            return player.duration
        }

    override fun pause() {
        playoutLimiter.pause()
    }

    override fun play() {
        playoutLimiter.play()
    }

    override fun onStart() {
        playoutLimiter.onAdsEnded()
    }

    override fun onAdLoaded(adItem: AdItem) {
        val playableAdBreak = adItem.stateFlow.value as? PlayableAdBreak
        // Only items whose current state is a PlayableAdBreak with at least one ad are passed to
        // the limiter.
        if (playableAdBreak == null || playableAdBreak.ads.isEmpty()) return

        playoutLimiter.onAdBreakStart(
            AdBreakContext(adItem, playableAdBreak)
        )
    }

    override fun release() {
        playoutLimiter.release()
    }

    /**
     * Cancelling the scope also cancels a running collect job, and clearing the deque drops items
     * not yet taken.
     */
    override fun onStop() {
        playoutLimiter.reset()
        tracker.stopTracking()
        pendingItems.clear()
        scope.cancel()
    }
}
