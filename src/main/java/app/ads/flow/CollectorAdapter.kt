/*
 * Routes values from several flows to their consumers through one FlowCollector type: caseIndex
 * picks a branch in emit, and that branch casts the incoming value and the target to the types it
 * expects. The branches turn window durations into DurationChange events and forward bundles to a
 * channel. Others launch tracking calls for ad break and ad events on the tracker's scope, signal
 * content completion when playback finishes, update an image painter's state, or emit doubles into
 * a MutableStateFlow. getFunctionDelegate builds a function reference from the same index and
 * target, and equals and hashCode rely on that reference. The caller must pair each index with
 * matching target and value types, since a mismatch throws ClassCastException at the first cast.
 */
package app.ads.flow

import adevents.AbsoluteOffset
import ads.events.AdBreakError
import ads.events.AdBreakEvent
import ads.events.AdBreakFinished
import ads.events.AdBreakStarted
import ads.events.AdClicked
import adevents.AdErrorEvent
import ads.events.AdEvent
import adevents.AdImpression
import ads.events.AdItem
import adevents.AdPaused
import adevents.AdQuartile
import adevents.AdResumed
import adevents.AdSeeked
import adevents.AdSkipped
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Click
import ads.events.Complete
import ads.events.Error
import ads.events.FirstQuartile
import ads.events.Impression
import ads.events.Midpoint
import ads.events.Mute
import ads.events.Pause
import adevents.PercentageOffset
import ads.events.Progress
import adevents.Quartile
import ads.events.Resume
import adevents.Seeked
import ads.events.Skip
import ads.events.Start
import ads.events.ThirdQuartile
import adevents.TimeRangeEvent
import adevents.Unmute
import adevents.ViewabilityEvent
import ads.events.ViewableImpression
import adevents.VolumeChanged
import ads.manager.SessionScope
import checks.isExternallyHandled
import coil.compose.AsyncImagePainter
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgChannel
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType
import com.google.ads.interactivemedia.v3.impl.b_2
import com.google.ads.interactivemedia.v3.impl.h_2
import interstitial.InterstitialLinearAd
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import macros.ErrorCodeMacro
import app.compose.lambda.ChannelSender
import app.compose.lambda.ReceiverBundle
import playback.Playback
import app.playback.events.DurationChange
import tracking.continuations.AdBreakTracker
import tracking.continuations.AdEventTracker
import tracking.AdType

// caseIndex selects which collector this adapter stands for; target is that collector's receiver.
class CollectorAdapter(
    val caseIndex: Int,
    val target: Any
) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Exactly one branch runs per value, chosen by caseIndex 0 to 5, and any other index falls
     * through to the last branch. No branch checks types before casting, so value and target must
     * match the index.
     */
    override suspend fun emit(value: Any?) {
        if (when (caseIndex){ 0-> true; else -> false}){
            val mediaItem = value as WindowInformation?
            val processor = target as DurationProcessor
            // A null window means no known duration and is stored as -1.0. Otherwise milliseconds
            // become seconds, so 90000 becomes 90.0.
            val duration: Double = if (mediaItem == null) -1.0 else mediaItem.duration / 1000.0
            val windowInfo = WindowInfo(duration, isLive = mediaItem is LiveWindowInformation)

            // Nothing happens while the new WindowInfo equals the stored one. Any change is stored
            // before the publish check, so lastWindow follows the latest window even when no event
            // goes out.
            if (processor.lastWindow != windowInfo) {
                val lastVideoDuration = processor.lastWindow
                processor.lastWindow = windowInfo

                // No event is published when the previous duration was unknown (-1.0) or the new
                // window is live. A live previous window with a known duration reports its old
                // duration as positive infinity, so switching to a 120.0 s window publishes
                // DurationChange(+∞, 120.0).
                if (lastVideoDuration.duration != -1.0 && !windowInfo.isLive) {
                    val oldDuration = lastVideoDuration.run { if (isLive) Double.POSITIVE_INFINITY else duration }
                    processor.events.publish(DurationChange(oldDuration, duration))
                }
            }
        }else{
            if (when (caseIndex){ 1-> true; else -> false}){
                val receiverBundle = value as ReceiverBundle
                val sender = target as ChannelSender
                // send is called directly inside emit, so this collector takes no next value until
                // send returns.
                sender.channel.send(receiverBundle)
            }else{
                if (when (caseIndex){ 2-> true; else -> false}){
                    val adEvent = value as AdBreakEvent
                    val publisher = target as AdBreakTracker
                    // Break start and end pings carry no macros; only the error branch adds the
                    // event's error code as a macro.
                    val noMacros = emptySet<Any>()
                    when (adEvent) {
                        is AdBreakStarted -> {
                            val adBreak = adEvent.adBreak
                            // Each matching tracking item is tracked in its own coroutine on the
                            // tracker's scope, so emit returns without waiting. A break with no
                            // matching items launches nothing.
                            adBreak.trackingEvents.filterIsInstance<BreakStart>().forEach {
                                publisher.scope.launch { publisher.track(it as AdItem, noMacros, adBreak) }
                            }
                        }
                        is AdBreakFinished -> {
                            val adBreak = adEvent.adBreak
                            adBreak.trackingEvents.filterIsInstance<BreakEnd>().forEach {
                                publisher.scope.launch { publisher.track(it as AdItem, noMacros, adBreak) }
                            }
                        }
                        is AdBreakError -> {
                            val adBreak = adEvent.adBreak
                            val macros = setOf(ErrorCodeMacro(adEvent.errorCode))
                            adBreak.trackingEvents.filterIsInstance<Error>().forEach {
                                publisher.scope.launch { publisher.track(it as AdItem, macros, adBreak) }
                            }
                        }
                    }
                }else{
                    if (when (caseIndex){ 3-> true; else -> false}){
                        val adEvent = value as AdEvent
                        val publisher = target as AdEventTracker
                        // Chosen once from the event's ad and passed with every item tracked for
                        // this event.
                        val type: AdType = if (adEvent.ad is InterstitialLinearAd) AdType.Interstitial else AdType.Vast
                        // n holds the tracking items to fire for this event, or null when there is
                        // nothing to fire.
                        val n = when(adEvent) {
                            is AdPaused -> lg.f_2.j(adEvent, Pause::class)
                            is AdResumed -> lg.f_2.j(adEvent, Resume::class)
                            is AdSkipped -> lg.f_2.j(adEvent, Skip::class)
                            is AdImpression -> {
                                val i = lg.f_2.j(adEvent, Impression::class)
                                // Impression items, ordered by the given comparator, come first
                                // and are followed by the start items, so one impression event
                                // tracks both kinds.
                                i.sortedWith(Eg.f_2(5)) + lg.f_2.j(adEvent, Start::class)
                            }
                            is AdClicked -> lg.f_2.j(adEvent, Click::class)
                            is AdQuartile -> {
                                // This type, like the one in the volume branch, is local to its
                                // block and shadows the outer AdType; the track call below still
                                // uses the outer value.
                                val type = when(adEvent.quartile) {
                                    Quartile.Q25 -> FirstQuartile::class
                                    Quartile.Q50 -> Midpoint::class
                                    Quartile.Q75 -> ThirdQuartile::class
                                    Quartile.Q100 -> Complete::class
                                }
                                lg.f_2.j(adEvent, type)
                            }
                            is VolumeChanged -> {
                                val type = when {
                                    // When the muted state did not change the result is null, so a
                                    // plain volume change tracks nothing.
                                    adEvent.muted == adEvent.wasMuted -> null
                                    adEvent.muted -> Mute::class
                                    else -> Unmute::class
                                }
                                type?.let { lg.f_2.j(adEvent, it) }
                            }
                            is AdErrorEvent -> lg.f_2.j(adEvent, Error::class)
                            is TimeRangeEvent -> lg.f_2.j(adEvent, Progress::class).filter {
                                // If playback did not move forward (previousTime at or past
                                // currentTime), no progress item fires.
                                if (adEvent.previousTime?.let { position -> position >= adEvent.currentTime } == true) return@filter false
                                val duration = adEvent.duration
                                val startPercent = adEvent.previousTime?.div(duration)
                                val endPercent = adEvent.currentTime / duration
                                // An item is kept when its offset lies in the half-open range
                                // (previous, current]. Percentage offsets are compared with time
                                // divided by duration, and absolute offsets with the times
                                // themselves. Example: previous 10, current 12 and duration 40
                                // give (0.25, 0.3], so offset 0.3 fires and 0.25 does not. With no
                                // previousTime, every offset up to current qualifies.
                                when(val offset = (it as Progress).offset) {
                                    is PercentageOffset -> {
                                        startPercent?.let {
                                            !(it < offset.value)
                                        } == true ||
                                                !(offset.value <= endPercent)
                                    }
                                    is AbsoluteOffset -> {
                                        adEvent.previousTime?.let {
                                            !(it < offset.value)
                                        } == true ||
                                                !(offset.value <= adEvent.currentTime)
                                    }
                                }.not()
                            }
                            is AdSeeked -> lg.f_2.j(adEvent, Seeked::class)
                            is ViewabilityEvent -> lg.f_2.j(adEvent, ViewableImpression::class)
                                .sortedWith(Eg.f_2(6))
                                .filter { (it as ViewableImpression).viewable == adEvent.id }
                        }
                        // A null n skips tracking; otherwise each item gets its own coroutine on
                        // the tracker's scope, with the event and the ad type.
                        n?.forEach {
                            val item = it as AdItem
                            publisher.scope.launch { publisher.track(item, adEvent, type) }
                        }
                    }else{
                        if (when (caseIndex){ 4-> true; else -> false}){
                            val playback = value as Playback
                            val sessionScope = target as SessionScope
                            when (playback) {
                                // Only Finished acts. Content completion is signalled when the
                                // mode is not handled externally, or regardless of mode when the
                                // tweaks config is enabled.
                                Playback.Finished -> {
                                    if (!isExternallyHandled(sessionScope.store.currentState().mode.flow.value)
                                        || sessionScope.settings.tweaksConfig.enabled
                                    ) {
                                        sessionScope.lastValue.forEach {
                                            // Entries with a null controller are skipped; a
                                            // non-null controller of another type makes this cast
                                            // throw.
                                            val webTracker = it.session.imaController as h_2?
                                            if (webTracker != null) {
                                                // Built from MsgChannel.adsLoader and
                                                // MsgType.contentComplete and passed to c.a, once
                                                // for each entry that has a controller.
                                                val r = b_2(
                                                    MsgChannel.adsLoader,
                                                    MsgType.contentComplete,
                                                    "*",
                                                    null
                                                )
                                                webTracker.c.a(r)
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }else{
                            if (when (caseIndex){ 5-> true; else -> false}){
                                val state = value as AsyncImagePainter.State
                                val imagePainter = target as AsyncImagePainter
                                imagePainter.updateState(state)
                            }else{
                                // Default branch for any index other than 0 to 5. A
                                // MutableStateFlow ignores a value equal to its current one, so
                                // repeated doubles cause no new emission.
                                val it = value as Double
                                val stateFlow = target as MutableStateFlow<Double>
                                stateFlow.emit(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cases must stay in step with emit: indices other than 0 to 5 share the MutableStateFlow
     * reference, matching emit's default branch. Each case casts target, so a mismatched target
     * throws here too.
     */
    override fun getFunctionDelegate(): Function<*> = when (caseIndex) {
        0 -> AdaptedFunctionReference(
            2, target as DurationProcessor, DurationProcessor::class.java, "updateLastKnownDuration",
            "updateLastKnownDuration(Lcom/bitmovin/player/core/time/WindowInformation;)V", 4
        )
        1 -> FunctionReferenceImpl(
            2, target as ChannelSender, ChannelSender::class.java, "send",
            "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        )
        2 -> AdaptedFunctionReference(
            2, target as AdBreakTracker, AdBreakTracker::class.java, "handleTrackingEvent",
            "handleTrackingEvent(Lcom/bitmovin/player/advertising/tracking/AdBreakEvent;)V", 4
        )
        3 -> AdaptedFunctionReference(
            2, target as AdEventTracker, AdEventTracker::class.java, "handleTrackingEvent",
            "handleTrackingEvent(Lcom/bitmovin/player/advertising/tracking/AdEvent;)V", 4
        )
        4 -> AdaptedFunctionReference(
            2, target as SessionScope, SessionScope::class.java, "processPlaybackUpdate",
            "processPlaybackUpdate(Lcom/bitmovin/player/core/state/playback/Playback;)V", 4
        )
        5 -> AdaptedFunctionReference(
            2, target as AsyncImagePainter, AsyncImagePainter::class.java, "updateState",
            "updateState(Lcoil/compose/AsyncImagePainter\$State;)V", 4
        )
        else -> FunctionReferenceImpl(
            2, target as MutableStateFlow<*>, MutableStateFlow::class.java, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        )
    }

    /**
     * Accepts any collector that is also a FunctionAdapter, not only this class, and compares only
     * the delegates. hashCode uses the same delegate, so equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
