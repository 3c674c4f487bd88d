/*
 * Implements one FlowCollector whose emit branches on the integer kind fixed at construction, and
 * casts owner, delegate and each value to the types that kind expects. The branches cover playback
 * job control, paging transforms, preference mapping, interaction tracking for Compose indication
 * and ripple state, video quality and ad break events, and running a block on a dispatcher. Kinds
 * 8 and 9 end the upstream collection by throwing AbortFlowException, and kind 10 goes through
 * startCollecting. State carries from one value to the next only through the owner and delegate
 * objects, such as refs, interaction lists and job fields.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads.flow

import ads.manager.AdModelConverter
import ads.manager.DefaultImaAdBreak
import ads.manager.ImaAdBreakMonitor
import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.AdBreakProvider
import ads.player.AdItem
import ads.player.AdScheduleScope
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PageEvent
import androidx.paging.PagingData
import player.buffer.BufferSettingsController
import app.errors.PlayerErrorCode
import app.playback.events.AdDiscardedEvent
import app.playback.events.VideoQualitiesChanged
import app.playback.events.VideoQualityAdded
import app.events.VideoQualityChanged
import app.playback.events.VideoQualityRemoved
import app.input.CyclicCounter
import app.messages.MessageStyle
import app.model2.ListSection
import app.paging.ContainsSelectionContinuation
import app.paging.MappedFlow
import app.paging.SearchViewModel
import app.playback.events.VideoQuality
import app.playback2.PlayState
import app.player.session.JobHolder
import app.prefs.PreferenceMapper
import app.screens.MessageViewModel
import app.screens.RefreshEvent
import app.settings.PreferenceMapping
import app.core.ServiceHolder
import com.google.ads.interactivemedia.v3.api.AdEvent
import dispatch.PlayerEventDispatcher
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// One collector class shared by several flows; `kind` selects what a collected value does.
class MultiStepCollector(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val delegate: Any?
) : FlowCollector<Any?> {

    // Kind 18: runs the block for each value on the controller's dispatcher
    constructor(owner: BufferSettingsController, block: suspend (Any?) -> Unit) : this(18, owner, block)

    // Kind 8: forwards values while the predicate holds, then aborts the flow
    constructor(predicate: suspend (Any?) -> Boolean, delegate: FlowCollector<Any?>) : this(8, predicate, delegate)

    // Kind 9: stores the first value matching the predicate and aborts the flow
    constructor(predicate: suspend (Any?) -> Boolean, delegate: Ref.ObjectRef<Any?>) : this(9, predicate, delegate)

    // Kind 10: emits START once, the first time the subscriber count is positive
    suspend fun startCollecting(count: Int) {
        // A count of zero or below does nothing, so START waits for the first positive count, and
        // once the flag is set every later count is ignored.
        if (count > 0) {
            val owner = owner as Ref.BooleanRef
            if (!owner.element) {
                // The flag is set before emitting, so START is never sent a second time, even if
                // the downstream emit throws.
                owner.element = true
                (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Every branch casts its arguments on each call, so building a collector with a kind and
     * argument types that do not match fails with ClassCastException at the first value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Keeps at most one active polling job while PLAYING and at most one active seek job
            // while PAUSED; any other state cancels both jobs.
            0 -> {
                val state = value as PlayState
                val scope = this.delegate as CoroutineScope
                val controller = this.owner as TimeShiftController

                if (state == PlayState.PLAYING) {
                    val job = controller.pollingJob
                    // A job is launched only when none exists or the stored one is no longer
                    // active, so repeated PLAYING values do not stack jobs.
                    if (job == null || !job.isActive) {
                        controller.pollingJob = scope.launch(block = ResetTimeShiftCoroutine(controller, null))
                    }
                } else {
                    // The cancelled job stays in the field, and its isActive check above lets the
                    // next PLAYING start a fresh job.
                    controller.pollingJob?.cancel(null)
                }

                if (state == PlayState.PAUSED) {
                    val job = controller.seekJob
                    if (job == null || !job.isActive) {
                        controller.seekJob = scope.launch(block = TimeShiftLoopCoroutine(controller, null))
                    }
                } else {
                    controller.seekJob?.cancel(null)
                }
            }

            1 -> {
                // Re-wraps the paging data with a transformed event flow
                val pagingData = value as PagingData<Any>
                // Only the event stream is replaced, by MappedFlow applied to the original flow;
                // the UI and hint receivers are passed through unchanged.
                val transform = ContainsSelectionContinuation(this.delegate as SearchViewModel, null)
                val mapped = PagingData(
                    MappedFlow(1, pagingData.flow, transform),
                    pagingData.uiReceiver,
                    pagingData.hintReceiver,
                    B3.G0_2.l
                )
                (this.owner as FlowCollector<Any?>).emit(mapped)
            }

            // Hands owner, delegate and value to a static call and keeps no state here.
            2 -> {
                B3.z0_2.b(this.owner as B3.z0_2, this.delegate as B3.M_2, value as B3.C_2)
            }

            3 -> {
                val event = value as PageEvent<*>
                // Log.isLoggable with level 2 checks verbose logging, and the message is built
                // only when that check passes.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val presenter = this.owner as C3.b_2
                // withContext suspends this collector until the block completes on the presenter's
                // context, so the next page event is not handled before the current one.
                withContext(presenter.a, B3.N0_2(event, presenter, this.delegate as PagingData<*>, null))
            }

            4 -> {
                val event = value as PageEvent<Any>
                // Each page event produces exactly one transformed event, which is forwarded
                // downstream.
                val transformed = event.a(this.delegate as ContainsSelectionContinuation)
                (this.owner as FlowCollector<Any?>).emit(transformed)
            }

            5 -> {
                val preferences = value as Preferences
                val mapping = this.delegate as PreferenceMapping
                // Preferences.get returns null for an absent key, so the mapper is then called
                // with null, and its result is emitted as it is.
                val result = (mapping.mapper as PreferenceMapper).invoke(preferences[mapping.key as Preferences.Key<Any>])
                (this.owner as FlowCollector<Any?>).emit(result)
            }

            6 -> {
                val interaction = value as Interaction
                // The list lives in the owner, so interactions that have started stay recorded
                // across emitted values.
                val interactions = this.owner as MutableObjectList<Interaction>
                if (interaction is HoverInteraction.Enter ||
                    interaction is FocusInteraction.Focus ||
                    interaction is PressInteraction.Press
                ) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    // Each end event removes the start interaction it refers to; if that start is
                    // not in the list nothing changes, and interaction types not listed here are
                    // ignored.
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }

                // Flags: 1 focused, 2 hovered, 4 pressed
                var flags = 0
                // The flags are rebuilt from the whole list on each value; for example, a hover
                // and a press that are both still active give 2 or 4 = 6.
                interactions.forEach { active ->
                    if (active is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (active is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (active is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                (this.delegate as L.N_2).b.f(flags)
            }

            7 -> {
                // True and false select two different string resources, and either one is shown
                // with the default style.
                val resId = if (value as Boolean) 2132017887 else 2132017889
                val text = (this.owner as Context).getString(resId)
                (this.delegate as MessageViewModel).messages.show(text, MessageStyle.DEFAULT, null)
            }

            8 -> {
                // Each value that passes the predicate is forwarded. The first value that fails is
                // dropped and ends the collection, so later values are never seen.
                val predicate = this.owner as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (this.delegate as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector as its owner.
                    throw AbortFlowException(this)
                }
            }

            9 -> {
                val predicate = this.owner as suspend (Any?) -> Boolean
                // Values that fail the predicate are skipped. The first match is stored and
                // collection stops, so the ref holds at most one value and is not touched if
                // nothing matches.
                if (predicate(value)) {
                    (this.delegate as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            10 -> {
                // Any Number is accepted and truncated to Int before the positive check.
                startCollecting((value as Number).toInt())
            }

            11 -> {
                // Animates only a change of the vertical position, otherwise jumps to the target
                val target = value as Offset
                val holder = this.owner as W.k_2
                val animatable = holder.h
                // Both offsets must be specified. For example, going from (0,10) to (5,10) keeps y
                // equal and snaps, while going from (0,10) to (0,20) launches the animation in the
                // delegate scope.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (this.delegate as CoroutineScope).launch(block = W.i_2(holder, target, null))
                } else {
                    animatable.snapTo(target)
                }
            }

            12 -> {
                val preferences = value as Preferences
                val setting = this.delegate as ServiceHolder
                val result = (setting.transform as (Any?) -> Any?).invoke(preferences[setting.key as Preferences.Key<Any>])
                // An absent key passes null to the transform. A null result falls back to the
                // holder's default cast to Boolean, so the flow emits that default whenever the
                // transform yields null.
                val newVal = result ?: (setting.defaultValue as Boolean)
                (this.owner as FlowCollector<Any?>).emit(newVal)
            }

            13 -> {
                val interaction = value as Interaction
                val rippleNode = this.owner as b0.a
                // Press interactions go to j1 once the node's flag i is true; until then they are
                // queued in j.
                if (interaction is PressInteraction) {
                    if (rippleNode.i) {
                        rippleNode.j1(interaction)
                    } else {
                        rippleNode.j.add(interaction)
                    }
                } else {
                    var stateLayer = rippleNode.f
                    // The state layer is created on the first non-press interaction and stored
                    // back in the node, so later values reuse the same list and Animatable, which
                    // starts at 0.
                    if (stateLayer == null) {
                        val rippleAlpha = rippleNode.e
                        val bounded = rippleNode.b
                        stateLayer = A0.a()
                        stateLayer.a = bounded
                        stateLayer.b = rippleAlpha
                        stateLayer.c = Animatable(0f)
                        stateLayer.d = ArrayList<Interaction>()
                        O0.l_2.k(rippleNode)
                        rippleNode.f = stateLayer
                    }

                    val interactions = stateLayer.d as ArrayList<Interaction>
                    // Hover, focus and drag starts add themselves, and their ends remove the start
                    // they refer to. Any other interaction returns early and leaves the animation
                    // untouched.
                    if (interaction is HoverInteraction.Enter) {
                        interactions.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Focus) {
                        interactions.add(interaction)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Start) {
                        interactions.add(interaction)
                    } else if (interaction is DragInteraction.Stop) {
                        interactions.remove(interaction.start)
                    } else if (interaction is DragInteraction.Cancel) {
                        interactions.remove(interaction.start)
                    } else {
                        return
                    }

                    // The most recent interaction that is still active decides the state. For
                    // example, hover then focus gives focus, and ending the focus falls back to
                    // the hover.
                    val newInteraction = interactions.lastOrNull()
                    // An animation is launched only when the top interaction changes, and the new
                    // top is recorded in e afterwards for the next comparison.
                    if (stateLayer.e as Interaction? != newInteraction) {
                        val scope = this.delegate as CoroutineScope
                        if (newInteraction != null) {
                            // The alpha supplier is read at the moment of the change, so a new
                            // result from it affects only later transitions.
                            val rippleAlpha = (stateLayer.b as () -> RippleAlpha).invoke()
                            val isHover = newInteraction is HoverInteraction.Enter
                            var targetAlpha = 0f
                            if (isHover) {
                                targetAlpha = rippleAlpha.hoveredAlpha
                            } else if (newInteraction is FocusInteraction.Focus) {
                                targetAlpha = rippleAlpha.focusedAlpha
                            } else if (newInteraction is DragInteraction.Start) {
                                targetAlpha = rippleAlpha.draggedAlpha
                            }
                            // Hover keeps the shared default spec, while focus and drag starts
                            // animate in with a 45 ms linear tween.
                            var incomingSpec: TweenSpec<Float> = b0.d_2.a
                            if (!isHover) {
                                if (newInteraction is FocusInteraction.Focus) {
                                    incomingSpec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                } else if (newInteraction is DragInteraction.Start) {
                                    incomingSpec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                }
                            }
                            scope.launch(block = b0.f_2(stateLayer, targetAlpha, incomingSpec, null))
                        } else {
                            // When the list empties, the exit spec depends on the interaction that
                            // was on top: a drag start gets a 150 ms linear tween, and hover or
                            // focus keep the default.
                            val previousInteraction = stateLayer.e as Interaction?
                            val isHover = previousInteraction is HoverInteraction.Enter
                            var outgoingSpec: TweenSpec<Float> = b0.d_2.a
                            if (!isHover && previousInteraction !is FocusInteraction.Focus &&
                                previousInteraction is DragInteraction.Start
                            ) {
                                outgoingSpec = TweenSpec(durationMillis = 150, easing = LinearEasing)
                            }
                            scope.launch(block = b0.g_2(stateLayer, outgoingSpec, null))
                        }
                        stateLayer.e = newInteraction
                    }
                }
            }

            14 -> {
                val b = this.owner as JobHolder
                val c = value as Pair<*, *>
                val d = c.first as List<VideoQuality>?
                val e = c.second as Boolean

                var g = b.items
                // While attached is true, the stored list counts as empty for the comparison
                // below.
                if (b.attached) g = null

                val h: List<VideoQuality> = emptyList()
                val i = g ?: h
                var j: List<VideoQuality> = h

                // A new list is kept only when it is non-null and the pair's flag is false;
                // otherwise an empty list is stored.
                if (d != null) {
                    if (!e) j = d
                }

                b.items = j
                b.attached = e

                // Lists compare by content, so the events fire only on a real change: removals
                // first, then additions, then one changed event with the old and new lists.
                if (i != j) {
                    val m = this.delegate as PlayerEventDispatcher

                    // Kotlin's list minus keeps elements absent from the other list. For example,
                    // old [A,B] and new [B,C] remove A and add C.
                    for (removed in i - j) {
                        m.dispatchEvent(VideoQualityRemoved(removed))
                    }

                    for (added in j - i) {
                        m.dispatchEvent(VideoQualityAdded(added))
                    }

                    m.dispatchEvent(VideoQualitiesChanged(i, j))
                }
            }

            15 -> {
                val adEvent = value as AdEvent
                val b = this.owner as AdItem
                val c = this.delegate as ImaAdBreakMonitor

                // Only ready and fetch-error ad break events are handled, and all other types are
                // ignored.
                when (adEvent.type) {
                    AdEvent.AdEventType.AD_BREAK_READY -> {
                        val adData = adEvent.adData
                        val contentDuration = b.contentDuration
                        val reporter = c.reporter
                        val adBreak = (b.breakState.flow as StateFlow<AdBreakProvider>).value
                        // A missing adBreakTime becomes 0.0, and so does an unparsable one, which
                        // also calls the error reporter, so both cases end up as a pre-roll.
                        val breakTimeStr = adData["adBreakTime"]
                        var breakTime = if (breakTimeStr != null) {
                            try {
                                breakTimeStr.toDouble()
                            } catch (e: NumberFormatException) {
                                reporter.invoke(
                                    PlayerErrorCode.AdvertisingGeneral,
                                    "Couldn't convert adBreakTime string to double. Value: 0.0"
                                )
                                0.0
                            }
                        } else {
                            0.0
                        }
                        val position: String
                        // 0.0 gives pre and -1.0 gives post, whose time becomes the content
                        // duration or positive infinity when that is null. Any other time is
                        // formatted with Locale.ROOT, so 30.5 becomes 30.500000 with a dot in
                        // every locale.
                        if (breakTime == 0.0) {
                            position = "pre"
                        } else if (breakTime == -1.0) {
                            breakTime = contentDuration ?: Double.POSITIVE_INFINITY
                            position = "post"
                        } else {
                            position = String.format(Locale.ROOT, "%f", breakTime)
                        }
                        val tag = AdTag("", AdTagType.Vast)
                        // The new break takes its id and ads from the break state flow's current
                        // value, and it is added before the converter sees the event and before
                        // the loaded flag is set.
                        b.addAdBreak(DefaultImaAdBreak(adBreak.id, breakTime, position, tag, adBreak.ads()))
                        AdModelConverter.handleAdEvent(b, adEvent, c.reporter)
                        b.setAdBreaksLoaded(true)
                    }

                    AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                        val dispatcherFn = c.dispatcher
                        dispatcherFn.dispatch(
                            AdDiscardedEvent(
                                PlayerErrorCode.AdBreakFetchingFailed,
                                "An ad break fetch error occurred. The ad break will not play back any ads."
                            )
                        )
                        // After the discard event is dispatched, the item is marked as failed.
                        b.fetchFailed = true
                    }

                    else -> {}
                }
            }

            16 -> {
                // Values that are not RefreshEvent are ignored. The counter advances by the
                // section's item count at the time of the event, so an empty section passes 0.
                if (value is RefreshEvent) {
                    val c = this.delegate as ListSection
                    val cnt = c.items.size
                    (this.owner as CyclicCounter).advance(cnt)
                }
            }

            17 -> {
                val trackList = value as List<Any?>
                val a = this.owner as AdScheduleScope
                val d = this.delegate as Ref.ObjectRef<List<Any?>>
                // The event pairs the previously stored list with the new one before the new list
                // replaces it, so each emission is compared with the one before it.
                a.dispatcher.dispatch(VideoQualityChanged(d.element, trackList))
                d.element = trackList
            }

            else -> {
                // Every kind not matched above, kind 18 included, runs the block inside
                // withContext on the controller's main dispatcher, and collection is suspended
                // until the block returns.
                val dispatcher = (this.owner as BufferSettingsController).coroutines.main
                val block = this.delegate as suspend (Any?) -> Unit
                withContext(dispatcher) { block(value) }
            }
        }
    }
}
