package app.ads

import ads.AdBreakPlaybackResult
import ads.AdPlayer
import ads.AdBreakContext
import ads.model2.InternalAdItem
import ads.player.AdItem
import ads.player.AdTrackingController
import ads.player.LoadState
import ads.player.PlaybackListener
import alsania.PlaybackController2
import app.ads.flow.TimeSource
import app.playback.PlayerStore
import app.playback.events.AdDiscardedEvent
import app.selection.EventDispatcher
import app.util4.AppUtils
import app.warnings.WarningCode
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.CoroutineScope
import player.events.PlayerApi
import scope.ServiceScope
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/*
 * AdBreakController's and AdBreakController2's names for members the built classes hold under
 * others. The controller's config (CueEventSurrogateCompanion) is the own ad player's ServiceHolder
 * (ModuleFactory 5): its two NullResultLoaders are the replace strategies by kind (1 the default,
 * 2 the mixed one), its dispatcher the warning emitter, its time source, playback controller and
 * store the content the breaks replace. A playable break is a loaded PlayerEventSource (the own
 * loader's DefaultAdBreak); the tracker (PlayerViewModel) is the break's AdBreakLoader.
 */
typealias PlayableAdBreak = PlayerEventSource
internal typealias PlayerViewModel = AdBreakLoader
typealias CueEventSurrogateCompanion = ServiceHolder
typealias LinearAdSurrogate = GalveZoResult

internal val ServiceHolder.defaultStrategy: NullResultLoader get() = player2
internal val ServiceHolder.mixedStrategy: NullResultLoader get() = primaryLoader
internal val ServiceHolder.eventEmitter: MainHandlerDispatcher get() = playerDispatcher
internal val ServiceHolder.timeline: TimeSource get() = timeSource
internal val ServiceHolder.player: PlaybackController2 get() = playbackController
internal val ServiceHolder.source: PlayerStore get() = playerStore

/** No file says what follows a replaced span; nothing more is done. */
internal fun ServiceHolder.onContentReplaced() = Unit

internal fun MainHandlerDispatcher.emit(event: app.playback.events.PlaybackEvent) = dispatchEvent(event)

/** The controller's warning (a mix of interstitial and client-side breaks), as the player's ad warning. */
internal fun WarningEvent(message: String) = AdDiscardedEvent(WarningCode.AdvertisingGeneral, message)

/** The span of content that played breaks replace. */
internal data class ReplacedContent(val start: Duration, val duration: Duration)

/**
 * Moves the content past the span the breaks replaced (a seek to its end, when the content has not
 * passed it yet), then calls [onReplaced]; an empty span replaces nothing.
 */
internal fun replaceContent(timeline: TimeSource, player: PlaybackController2, source: PlayerStore,
                            start: Duration, duration: Duration, onReplaced: () -> Unit) {
    if (!duration.isPositive()) return
    val end = (start + duration).toDouble(DurationUnit.SECONDS)
    if (timeline.currentTime < end) player.seek(end)
    onReplaced()
}

/** The content a played break replaces: its replace duration, else the media time it played. */
internal fun PlayedAdBreak.replacedContentDuration(): Duration =
    adBreak.replaceContentDuration?.toDuration(DurationUnit.SECONDS) ?: playedMediaDuration

internal val AdBreakPlaybackResult.playedMediaDuration: Duration get() = playout.toDuration(DurationUnit.SECONDS)

internal fun AdItem.updateState(state: LoadState) = setLoadState(state)
internal val InternalAdItem.destroyAfterPlayback: Boolean get() = discardAfterPlayback
internal val InternalAdItem.ads: List<*> get() = sources

internal fun PlaybackListener.onAdBreakFinished() = onEnded()
internal fun AdTrackingController.onAdBreaksFinished() = trackEnd()
internal val PlayerApi.duration: Double get() = getDuration()
internal fun AdBreakLoader.stopTracking() = dispose()

/** The controller's own scope, a child of the player's. */
internal fun ServiceScope.createScope(): CoroutineScope = AppUtils.createLogger(this, "AdBreakController")

/** The ad break player (ads.AdPlayer) under AdBreakController's names. */
internal fun AdPlayer.currentRemainingPlayoutLimit(): Double? = adProgress
internal suspend fun AdPlayer.playAdBreak(context: AdBreakContext): AdBreakPlaybackResult = runAdBreak(context)
internal fun AdPlayer.play() = resume()
/** The ad player's skip: ImaAdPlayer.skipAd calls the ad player's release, SequentialAdBreakController skips in isAdPlaying. */
internal fun AdPlayer.release() {
    isAdPlaying()
}

/** AdBreakController2's single ad under SequentialAdBreakController's names. */
internal var AdBreakController2.currentAd: ads.model2.PlaylistItem?
    get() = adBreak
    set(value) {
        adBreak = value
    }
internal val AdBreakController2.wrapperProvider: app.core.SpanSerializer get() = playbackController
internal fun AdBreakController2.clear() = dispose()

/** Takes a listener off every event type of the dispatcher (the handlers take differing event types). */
@Suppress("UNCHECKED_CAST")
internal fun EventDispatcher.removeAll(handler: Function1<*, Unit>) =
    unsubscribeAll(handler as (app.playback.events.Event) -> Unit)
