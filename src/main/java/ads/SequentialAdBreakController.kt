/*
 * Plays the ads of one ad break in order and adds up the playout time across the break. For each
 * ad it suspends until the ad controller reports an outcome. runAdBreak walks the break's items,
 * and playWithFallback swaps an ad that fails before playback for one from the break's loader.
 * startPlayback wires the controller and player to a suspended continuation that their callbacks
 * resume. The per-break SequentialAdBreakPlaybackState sits in currentState so the skip and
 * progress methods can read and mark it; it is null before runAdBreak starts and after it returns
 * or reset is called.
 */
package ads

import ads.events.AdBreakEventBus
import ads.events.AdBreakFinished
import ads.events.AdBreakStarted
import ads.events.AdSkippedEvent
import ads.events.AdsSession
import ads.events.bus
import ads.events.post
import ads.events.currentItem
import ads.manager.adConfig
import app.ads.currentAd
import app.ads.wrapperProvider
import app.ads.clear
import ads.model2.PlaylistItem
import ads.model2.SkipPolicy
import app.ads.AdBreakController2
import app.ads.GalveZoResult
import app.ads.FailedBeforePlayback
import app.ads.PlayedUntilError
import app.ads.PlayoutLimitReached
import app.ads.PlayoutSuccess
import app.ads.SuspendLoader
import app.core.SpanSerializer
import app.mapping.EntityMappers
import app.playback.events.AdSkipped as AdSkipEvent
import app.playback.events.Error
import app.playback.events.ErrorEvent
import app.playback.events.Loaded
import app.playback.events.PlaybackFinishedEvent as PlaybackFinished
import app.playback.events.PlayingEvent
import app.playback.events.TimeChangedEvent
import app.work2.AdController
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SequentialAdBreakController(
    private val adController: AdBreakController2,
    private val logger: SpanSerializer,
    private val adEventStore: AdsSession,
    private val eventBus: AdBreakEventBus,
) : AdPlayer {
    /**
     * Returns how much of the break's playout limit is left, e.g. a limit of 30 with 12 seconds
     * played gives 18. Returns null outside a break or when the config sets no limit.
     */
    override fun getAdProgress(): Double?
        {
            val state = currentState ?: return null
            val remaining = state.session.source.adConfig.value.playoutLimit ?: return null
            return remaining - state.accumulatedPlayout
        }
    /**
     * Set at the start of runAdBreak and cleared at its end or by reset.
     */
    private var currentState: SequentialAdBreakPlaybackState? = null


    override fun reset() {
        currentState = null
        adController.clear()
    }

    /**
     * Skips the current ad once the player has reached the ad's startTime. An ad without a
     * startTime is compared against infinity, so it is never skipped.
     */
    override fun isAdPlaying(): Boolean {
        var skipped = false
        val ad = adController.currentAd
        if(ad != null) {
            val player = adController.playerAdapter
            if (player.player.currentTime < (ad.startTime ?: Double.POSITIVE_INFINITY)) {
                adController.wrapperProvider.warn("Unable to skip ad: Ad is not skippable.")
            } else {
                adController.wrapperProvider.ad?.let { adHolder ->
                    val event = AdSkipEvent(adHolder)
                    adController.wrapperProvider.dispatcher.dispatchEvent(event)
                }


                // Ends the current ad by notifying listeners and resetting the controller. It then
                // resumes the suspended startPlayback through eventHandler with a PlayoutSuccess
                // that carries the position read before clearState.
                adController.adsSession.bus.post(AdSkippedEvent(ad))
                adController.reset()
                val currentTime = player.player.currentTime
                player.clearState()
                adController.eventHandler(PlayoutSuccess(currentTime))
                skipped = true

            }
        }
        // Marks the break so runAdBreak can stop after this ad when the skip policy is WholeBreak.
        if (skipped) {
            currentState?.skippingAdWithinAdBreak = true
        }
        return skipped
    }

    override fun resume() {
        val ad = adController.currentAd
        if (ad != null) {
            adController.playerAdapter.play()
        }
    }

    override fun pause() {
        val ad = adController.currentAd
        if (ad != null) {
            adController.playerAdapter.pause()
        }
    }

    /**
     * Plays one ad and, only when it fails before playback, replaces it with an ad from adBuffet
     * and tries again. This repeats until an ad yields another result or the loader gives null.
     */
    private suspend fun playWithFallback(
        state: SequentialAdBreakPlaybackState,
        ad: PlaylistItem,
        adBuffet: SuspendLoader?, // Dependency for fallback
    ): GalveZoResult {
        var currentAd = ad
        var result = startPlayback(state, currentAd)

        while (true) { // Loop to handle retry with new ad
            when (result) {
                is PlayedUntilError -> {
                    logger.reportError(result.error)
                    return result
                }
                is PlayoutSuccess -> return result
                is PlayoutLimitReached -> return result
                is FailedBeforePlayback -> {
                    // Fall back to an ad from the ad buffet, if one is available
                    val fallbackResult = adBuffet?.load()

                    if (fallbackResult != null) {
                        logger.warn("Unable to play back ad: Falling back to ad from ad buffet")
                        currentAd = fallbackResult

                        // Retry with the new ad and evaluate its result in the next iteration
                        result = startPlayback(state, currentAd)
                    } else {
                        // No buffet, or the buffet returned no ad
                        logger.reportError(result.error)
                        // A failure with no replacement ad is counted by runAdBreak as zero
                        // playout.
                        return FailedBeforePlayback(result.error)
                    }
                }
            }
        }
    }

    /**
     * Suspends until a controller callback calls eventHandler, which is the continuation's resume;
     * that call supplies the result for this ad.
     */
    private suspend fun startPlayback(
        playerSource: SequentialAdBreakPlaybackState,
        ad: PlaylistItem
    ): GalveZoResult {
        playerSource.session.source.playingItem = ad
        adEventStore.currentItem = ad
        val result = suspendCoroutine { continuation ->
            adController.currentAd = ad
            // Passed as a function reference, so the controller reads the remaining limit with
            // accumulatedPlayout as it stands after earlier ads.
            adController.positionProvider = playerSource::remainingPlayoutLimit
            adController.playbackStarted = false
            adController.eventHandler = continuation::resume
            val adSource = EntityMappers.toMediaItem(ad)?.let {
                AdController.createSource(it)
            }
            adController.adSource = adSource
            // Listeners are registered before updateSource starts loading the source.
            if (adSource != null) {
                adSource.subscribeState<Loaded>(adController::onAdSourceLoaded)
                adSource.subscribeState<ErrorEvent>(adController::onGalveZoError)

                adController.playerAdapter.apply {
                    // Listen for end/error
                    requestNext<PlaybackFinished>(adController::onPlaybackFinished)
                    requestNext<Error>(adController::onGalveZoError)
                    requestNext<PlayingEvent>(adController::onPlaying)
                    subscribe<TimeChangedEvent>(adController::onTimeChanged)

                    // Load data
                    this.updateSource(adSource)
                }


            } else {
                // When the item cannot be mapped to a media source, the continuation resumes at
                // once with FailedBeforePlayback so playWithFallback can try the loader.
                continuation.resume(FailedBeforePlayback(EntityMappers.buildGalveZoError(ad)))
            }
        }
        // Runs only after the continuation resumes, clearing the playing item in both holders.
        playerSource.session.source.playingItem = null
        adEventStore.currentItem = null
        return result
    }

    /**
     * The returned playout is the sum of playoutTime from every ad except those that failed before
     * playback. Example: with a limit of 30, ads playing 12 and 10 seconds leave 8. An ad that
     * then reports PlayoutLimitReached after 8 seconds adds them and ends the loop at 30.
     */
    override suspend fun runAdBreak(session: AdBreakContext): AdBreakPlaybackResult {
        val sessionState = SequentialAdBreakPlaybackState(session)
        currentState = sessionState
        val playerSource = session.state

        logger.attach(playerSource, session.source.stateFlow)

        eventBus.bus.post(AdBreakStarted(playerSource))


        // --- Main Loop ---
        val list = playerSource.items()
        for (adItem in list) {

            val result = playWithFallback(
                sessionState,
                adItem,
                session.getAdBreak()
            )

            when (result) {
                is PlayedUntilError -> sessionState.accumulatedPlayout += result.playoutTime
                is FailedBeforePlayback -> {}
                is PlayoutLimitReached -> {
                    sessionState.accumulatedPlayout += result.playoutTime
                    break
                }
                is PlayoutSuccess -> {
                    sessionState.accumulatedPlayout += result.playoutTime
                }
            }
            // skippingAdWithinAdBreak stays true once set until after the loop. Under WholeBreak
            // the break ends after the skipped ad, while other policies go on to the next item.
            if (
                sessionState.skippingAdWithinAdBreak
                &&
                session.source.adConfig.value.skipPolicy == SkipPolicy.WholeBreak
            ) {
                break
            }

        }

        sessionState.skippingAdWithinAdBreak = false



        // --- Cleanup ---
        logger.detach()
        // Posted after the loop ends, whether it ran out of items, hit the limit or stopped on a
        // skip.
        eventBus.bus.post(AdBreakFinished(session.state))
        currentState = null
        return AdBreakPlaybackResult(sessionState.accumulatedPlayout)
    }
}
