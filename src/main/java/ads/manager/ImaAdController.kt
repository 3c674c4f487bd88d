/*
 * Plays queued IMA ad breaks one at a time around content playback. loadAd queues an AdItem, and
 * playNextAdBreak polls it into currentAdBreak, subscribes coroutines to its slot entry, and then
 * starts it when loaded or waits for it to load. startAdBreak and finishAdBreak decide whether to
 * start IMA, wait for a cue point or move to the next break. Because playNextAdBreak does nothing
 * while a break is current, paths that move on clear currentAdBreak first. Play and
 * playback-finished events retry scheduling, ads managers are looked up per item under the
 * registry's lock, and onStop cancels the scope and marks every held item destroyed.
 */
package ads.manager

import app.ads.flow.TimeSource
import app.ads.flow.Timeline
import ads.events.AdBreakEvent
import app.adevents.AdEventSource as AdEventEmitter
import ads.ima.startImaAdsManager
import ads.model.AdTagType
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.player.AdItem
import ads.player.GalveZo
import ads.player.AdTrackingController
import ads.player.AdViewGroupListener
import ads.player.AdsConfig
import ads.player.LoadState
import ads.state.AdBreakStateHolder
import ads.util.isErrorOrDestroyed
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import alsania.PlaybackController2
import scope.createLogger
import media.config.PlayerConfig
import app.warnings.WarningCode as ErrorCode2
import app.playback.PlayerStore
import app.playback.events.AdBreakFinished
import app.playback.events.AdDiscardedEvent
import app.playback.events.Info
import app.playback.events.PlayEvent
import app.playback.events.PlaybackFinishedEvent as PlaybackFinished
import app.caststate.isCastActive
import app.seeking.seekAfterAdBreak
import session.SessionContext
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType
import com.google.ads.interactivemedia.v3.api.AdsManager
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import player.events.PlayerWrapper
import scope.ServiceScope
import tracking.AdStateTracker
import ads.events.AdBreakFinished as AdBreakFinishedEvent
import connection.ConnectionState
import ads.player.PlaybackListener
import java.util.concurrent.LinkedBlockingQueue
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ImaAdController(
    val playerWrapper: PlayerWrapper,
    val sessionState: PlayerStore,
    sessionContext: SessionContext,
    val eventBus: MainHandlerDispatcher,
    val config: PlayerConfig,
    val adBreakSource: AdsConfig,
    val clock: TimeSource,
    val contentPlayer: Timeline,
    val scheduler: PlaybackController2,
    val galveZoHandler: AdTrackingController,
    val adBreakState: AdBreakStateHolder,
    val imaSdkProvider: SlotRegistry,
    val adsManagerRegistry: SessionMap,
    val eventEmitter: AdEventEmitter
) : GalveZo, AdViewGroupListener {

    /**
     * At most one break is current; while it is set, playNextAdBreak leaves the queue alone.
     */
    var currentAdBreak: AdItem? = null

    var breakListener: PlaybackListener? = null

    var playbackListener: AdEventForwarder? = null

    var adBreakActive = false

    var destroyed = false

    /**
     * When set, finishAdBreak resets the pending state and publishes finish events, and
     * discardCurrentAdBreak also asks IMA to discard the break.
     */
    var pendingStart = false

    /**
     * Set by startAdBreak when a cue point has passed but the item is not ready; it keeps
     * isPlaying true.
     */
    @JvmField
    var waitingForBreak = false

    val scope: ServiceScope = sessionContext.createLogger("ImaPlayer")

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A FIFO of breaks waiting to play; onStop drains it and marks each one destroyed.
     */
    val adBreakJobs = LinkedBlockingQueue<AdItem>()

    /** The queue of breaks under the name AdItem.setPlayed uses. */
    @JvmField
    val imaAdsManagers: LinkedBlockingQueue<AdItem> = adBreakJobs

    /**
     * When false, finishAdBreak skips scheduling the next break once and resets this to true.
     */
    var scheduleNext = true

    /**
     * An insertion-ordered map from each item to its two subscription jobs; the key check in
     * subscribeToAdBreak makes subscribing happen once per item.
     */
    val adBreakListeners = LinkedHashMap<AdItem, AdListenerJobs>()

    val adBreakListener = ImaSessionHolder(this)

    init {
        eventBus.addCallback(PlayEvent::class, ::onPlay)
        eventBus.addCallback(PlaybackFinished::class, ::onPlaybackFinished)
        // emitAdRequests runs in the controller's scope, so the cancel in onStop ends it.
        scope.launch {
            emitAdRequests(this@ImaAdController)
        }
    }

    private fun onPlay(event: PlayEvent) {
        playNextAdBreak()
    }

    private fun onPlaybackFinished(event: PlaybackFinished) {
        playNextAdBreak()
    }

    override fun onStop() {
        // Unsubscribing and cancelling come before the items are destroyed, so no new play event
        // starts a break while they are being torn down.
        this.destroyed = true
        eventBus.unsubscribeAll(::onPlay)
        eventBus.unsubscribeAll(::onPlaybackFinished)
        scope.cancel()

        currentAdBreak?.let { it.setState(LoadState.DESTROYED) }
        while (this.adBreakJobs.peek() != null) {
            this.adBreakJobs.poll()?.setState(LoadState.DESTROYED)
        }

        breakListener?.let { playerWrapper.removeListener(it) }
    }

    /**
     * Skips the current ad through its ads manager and drops skippable metadata; with no current
     * break or no manager it does nothing.
     */
    override fun release() {
        currentAdBreak?.let { item ->
            val adsManager = getAdsManager(item)
            if (adsManager != null) {
                adsManager.skip()
                item.getAdMetadata()?.let { metadata ->
                    if (metadata.isSkippable()) {
                        item.setAdMetadata(null)
                    }
                }
            }
        }
    }

    override fun isPlaying(): Boolean {
        return waitingForBreak || currentAdBreak != null || !adBreakJobs.isEmpty()
    }

    /**
     * Errored or destroyed items are ignored. Items that are already loaded are subscribed at
     * once, before they become current, and each accepted item is queued and scheduling is
     * retried.
     */
    override fun loadAd(ad: AdItem) {
        if (ad.getState().isErrorOrDestroyed()) return
        if (ad.getState() == LoadState.LOADED) {
            subscribeToAdBreak(ad)
        }
        adBreakJobs.add(ad)
        playNextAdBreak()
    }

    override fun onAdViewGroupChanged(adUiViewGroup: ViewGroup?) {
        val currentAd = this.currentAdBreak ?: return
        // The break is discarded when isPaused() differs from whether a view group is given, e.g.
        // not paused with a new group, or paused with none; the other two cases keep it.
        if (!currentAd.isPaused() || adUiViewGroup == null) {
            if (currentAd.isPaused() || adUiViewGroup != null) {
                discardCurrentAdBreak()
                eventBus.dispatchEvent(
                    AdDiscardedEvent(
                        ErrorCode2.AdDiscarded,
                        "Discarding current ad because the ad view group changed since the ad was loaded."
                    )
                )
            }
        }
    }

    override fun getDuration(): Double {
        return playerWrapper.player.getDuration()
    }

    fun startAdBreak(ad: AdItem, adPending: Boolean) {
        // The tag type of the break's current source is AdBreakDetails.primaryAd (ad.getAdSource());
        // AdBreakDetails is left out, and the type only feeds the no-op read below.
        val tagType: AdTagType? = null
        val wait = !(tagType == AdTagType.Vmap && !ad.isPlayed())
        val playbackAdConfig = config.advertisingConfig.ima.adBreakConfig
        if (wait) {
            ad.getConfigState().value
        }
        // Content tracking starts unless the current manager is not ready and the current item is
        // absent or unplayed.
        if (adPending) {
            if (!isAdsManagerReady(getAdsManager(currentAdBreak))) {
                val localCurrentAd = currentAdBreak
                if (localCurrentAd != null && localCurrentAd.isPlayed()) {
                    galveZoHandler.onStart()
                }
            } else {
                galveZoHandler.onStart()
            }
        }
        // A ready manager starts at once. A played item has its flag cleared and is started
        // anyway, though notifyAdBreakReady returns early if no manager exists. Otherwise, cue
        // points decide.
        val playedAd = currentAdBreak
        if (playedAd != null) {
            val adsManager = getAdsManager(playedAd)
            if (adsManager != null && isAdsManagerReady(adsManager)) {
                notifyAdBreakReady(playedAd)
            } else if (playedAd.isPlayed()) {
                playedAd.setPlayed(false)
                notifyAdBreakReady(playedAd)
            } else {
                val currentTime: Double = sessionState.snapshot.progressState.state.value
                val contentDuration = contentPlayer.getDuration().takeIf { it != 1.0 } ?: 0.0
                // Negative cue points stand for the end of the content
                val cuePointReached = getAdsManager(playedAd)?.adCuePoints
                    ?.any { (if (it < 0.0f) contentDuration.toFloat() else it) <= currentTime } == true
                // E.g. cue points [-1.0, 30.0], duration 120.0, time 45.0: -1.0 maps to 120.0 and
                // is not reached, but 30.0 is. The break is then dropped without scheduling
                // another, and waitingForBreak records whether it was not yet ready.
                if (cuePointReached) {
                    waitingForBreak = !playedAd.isReady()
                    playedAd.setReady(false)
                    currentAdBreak = null
                } else {
                    // No cue point has been reached yet, so the break is dropped and the next
                    // queued one is tried.
                    currentAdBreak = null
                    playNextAdBreak()
                }
            }
        }
        // Tracking stops only when nothing is current, queued or awaited.
        if (!isPlaying()) {
            galveZoHandler.onStop()
        }
    }

    /**
     * Seeks the content past the current break, taking the break duration as zero when it is
     * unknown, and schedules the next break from the seek's callback; finish events and the
     * listeners' onEnded calls follow.
     */
    fun finishAdBreak() {
        currentAdBreak?.let {
            val adBreakOffset = it.getOffsetOr0(contentPlayer.getDuration()).toDuration(DurationUnit.SECONDS)
            val adBreakDuration = (it.getStateFlow().value as InternalAdItem).timing.duration()
            seekAfterAdBreak(
                scheduler,
                sessionState,
                contentPlayer,
                adBreakOffset,
                adBreakDuration ?: Duration.ZERO
            ) { playNextAdBreak() }
        }
        // Read before currentAdBreak is cleared on the next line, since afterwards the config
        // would be out of reach.
        val details = currentAdBreak?.getConfigState()?.value as AdBreakProvider?
        currentAdBreak = null
        if (this.pendingStart) {
            this.pendingStart = false
            // The check and the reset happen under adBreakState's lock, so AdBreakFinished is
            // dispatched only when the state was not already None.
            synchronized(this.adBreakState) {
                if (adBreakState.value as PendingState != PendingState.None) {
                    adBreakState.value = PendingState.None
                    (adBreakState.dispatcher as MainHandlerDispatcher).dispatchEvent(AdBreakFinished(details))
                }
            }
            // This event is published whenever pendingStart was set and details exist, even if the
            // state was already None.
            details?.let { eventEmitter.bus.publish(AdBreakFinishedEvent(it)) }
        }
        val it = playerWrapper.listeners.iterator()
        while (it.hasNext()) {
            it.next().onEnded()
        }
        // A false scheduleNext consumes one scheduling step; otherwise the next break is tried and
        // tracking is stopped if none remains.
        if (!this.scheduleNext) {
            scheduleNext = true
        } else {
            playNextAdBreak()
            if (!isPlaying()) galveZoHandler.onStop()
        }
    }

    fun getAdsManager(item: AdItem?): AdsManager? {
        if (item == null) return null
        // Reads under the registry's monitor, the same lock that clearAdsManager takes for
        // removal.
        synchronized(adsManagerRegistry) {
            return adsManagerRegistry.adsManagers[item]
        }
    }

    /**
     * A ready manager is destroyed. Otherwise the item is marked unplayed and, when pendingStart
     * is set, IMA is asked to discard the break. currentAdBreak is left set here; playNextAdBreak
     * clears it itself after calling this.
     */
    fun discardCurrentAdBreak() {
        val currentAd = this.currentAdBreak ?: return
        val adsManager = getAdsManager(currentAd)
        if (adsManager != null) {
            if (isAdsManagerReady(adsManager)) {
                adsManager.destroy()
            } else {
                if (this.pendingStart) {
                    adsManager.discardAdBreak()
                }
                currentAd.setPlayed(false)
            }

            currentAd.getAdMetadata()?.let { metadata ->
                if (metadata.isSkippable()) {
                    currentAd.setAdMetadata(null)
                }
            }

            // The metadata cleanup and this info event happen only when a manager was found.
            eventBus.dispatchEvent(Info("The IMA ad break ${currentAd.getStateFlow()} was discarded."))
        }
    }

    fun subscribeToAdBreak(ad: AdItem) {
        if (adBreakListeners.containsKey(ad)) return
        // The item's state flow must hold an InternalAdItem; its id selects the slot entry whose
        // tag responses and ad events the two coroutines collect.
        val channels = imaSdkProvider.entryFor((ad.getStateFlow().value as InternalAdItem).id)
        adBreakListeners[ad] = AdListenerJobs(
            listOf(
                scope.launch {
                    subscribeToAdTagResponse(channels, this@ImaAdController, ad)
                },
                scope.launch {
                    subscribeToAdEvents(channels, this@ImaAdController, ad)
                }
            )
        )
        ad.getPlaybackListeners().add(adBreakListener)
    }

    fun notifyAdBreakReady(ad: AdItem) {
        val adsManager = getAdsManager(ad) ?: return
        // Points the forwarder at this item, then starts IMA on the main thread: inline when
        // already there, and posted to mainHandler otherwise.
        playbackListener?.player = ad
        val task = Runnable { startImaAdsManager(adsManager) }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    fun playNextAdBreak() {
        if (currentAdBreak != null) return
        val newAd = this.adBreakJobs.poll() ?: return
        this.currentAdBreak = newAd
        subscribeToAdBreak(newAd)
        // While casting with cast enabled, each polled break is discarded and the next one tried,
        // so the recursion drains the whole queue.
        if (isCastActive(sessionState.reducer.remoteConnectionState.state.value as ConnectionState) && config.remoteControlConfig.isCastEnabled) {
            discardCurrentAdBreak()
            this.currentAdBreak = null
            playNextAdBreak()
            return
        }
        when (newAd.getState()) {
            LoadState.LOADED -> startAdBreak(newAd, true)
            // A loading break stays current, which blocks further scheduling, while
            // awaitAdBreakLoaded waits in the scope.
            LoadState.NOT_LOADED, LoadState.LOADING -> {
                scope.launch { awaitAdBreakLoaded(newAd, this@ImaAdController) }
                galveZoHandler.onStart()
            }
            // Unplayable states skip to the next queued break.
            LoadState.DESTROYED, LoadState.ERROR, LoadState.READY_FOR_RESCHEDULING -> {
                this.currentAdBreak = null
                playNextAdBreak()
            }
        }
    }

    override fun pause() {
        // Pause and play do nothing when there is no current break or no manager.
        val adsManager = getAdsManager(currentAdBreak)
        if (adsManager != null) {
            adsManager.pause()
        }
    }

    override fun play() {
        val adsManager = getAdsManager(currentAdBreak)
        if (adsManager != null) {
            adsManager.resume()
        }
    }

    // The names under which AdEventEmitter and AdLoadStateJob call this controller.
    val isReleased: Boolean
        get() = destroyed

    /**
     * Setting this to null lets the next playNextAdBreak call poll the queue.
     */
    var currentAdItem: AdItem?
        get() = currentAdBreak
        set(value) {
            currentAdBreak = value
        }

    val adListenerJobs: MutableMap<AdItem, AdListenerJobs>
        get() = adBreakListeners

    val loadStateListener: ImaSessionHolder
        get() = adBreakListener

    val eventPublisher: AdEventEmitter
        get() = eventEmitter

    fun adsManagerFor(item: AdItem?): AdsManager? = getAdsManager(item)

    /** IMA reports the current ad playing (started, resumed) or not (paused, break ended). */
    var isAdPlaying = false

    /** Cleared on ALL_ADS_COMPLETED: the break's last ad has completed. */
    var hasRemainingAds = true

    var isAdLoaded = false

    /**
     * Thin aliases of subscribeToAdBreak, startAdBreak and the queue emptiness check.
     */
    fun onAdItemLoaded(ad: AdItem) = subscribeToAdBreak(ad)

    fun playAdItem(ad: AdItem, adPending: Boolean) = startAdBreak(ad, adPending)

    fun hasPendingAdItems(): Boolean = !adBreakJobs.isEmpty()

    /** The current item's ads manager is dropped (AdLoadStateJob, after the item failed to load). */
    fun clearAdsManager() {
        // The manager is removed under the registry lock and destroyed after the lock is released;
        // nothing happens without a current break.
        val item = currentAdBreak ?: return
        synchronized(adsManagerRegistry) {
            adsManagerRegistry.adsManagers.remove(item)
        }?.destroy()
    }

    /** The content's playback around ad breaks (AdLoadStateJob resumes it). */
    val contentPlayback: AdTrackingController
        get() = galveZoHandler

    /**
     * An ad of the current break completed: with none remaining, the break is finished
     * (ALL_ADS_COMPLETED clears [hasRemainingAds] first).
     */
    fun onAdCompleted() {
        isAdPlaying = false
        // Metadata is cleared on every completion, whether or not the break finishes.
        currentAdBreak?.setAdMetadata(null)
        if (!hasRemainingAds) finishAdBreak()
    }

    /** The ads config (AdEventEmitter reads its IMA UI preferences). */
    val adsConfig: AdsConfig
        get() = adBreakSource

    /** The player's ad events of this controller's ads. */
    val adTracker = AdStateTracker(eventBus)

    /**
     * AdEventEmitter calls this once IMA's started ad is the current item's active ad. No file
     * holds its body (an open end).
     */
    fun onActiveAdChanged() {
    }
}
