/*
 * Builds one function object whose behaviour is chosen by the integer kind fixed at construction,
 * so many small callbacks can share a single class. Each call to invoke runs only the branch for
 * that kind. Most branches first cast the argument to the type they expect and then return a value
 * or Unit. Kinds 27 and 28 restart an ad break on an AdBreakTracker from the playback state it has
 * saved. A kind with no branch of its own formats a Byte as hex text.
 */
package app.dispatch

import android.view.View
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import ads.analytics.AdBreakTracker
import ads.loader.ItemSource
import ads.loader.ListPosition
import app.ads.LinearAdSurrogate
import app.nav.NavDestinationEntry
import app.nav.RouteOptions
import app.playback.events.SourceRemoved
import device.PlaybackState
import elements.ElementGroup
import events.PlaybackEvent
import grid.Span
import grid.SpanDefaults
import items.ItemHolder
import metrics.PositionIndex
import models.ViewModelHolder
import registry.SourceRegistry
import text.Texts
import util.HashUtil

/**
 * Kind is not checked when the object is built; a kind with no branch falls to the else arm, so
 * kind 99 given the Byte 10 returns "0a".
 */
class FunctionDispatch(val kind: Int) : (Any?) -> Any? {

    // The first argument is ignored; this form always dispatches to kind 19.
    constructor(kind: Int, source: ItemSource) : this(19)

    /**
     * Branches that cast p1 do so before any side effect, so a wrong argument type throws
     * ClassCastException and leaves all state unchanged.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The context is read through the modifier node, so this kind only works on a node
                // that is attached and can read composition locals.
                val context = (p1 as CompositionLocalConsumerModifierNode).currentValueOf(LocalContext)
                // Devices that report the leanback feature get the leanback spec; all other
                // devices get the standard bounds spec.
                if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                    BoundsSpec.standard
                } else {
                    LeanbackSpec.instance
                }
            }

            1 -> {
                // Any non-null PlaybackEvent gives true; null or another type fails the cast.
                p1 as PlaybackEvent
                true
            }

            // Events whose type is 2 give false, and every other type gives true.
            2 -> {
                (p1 as PlaybackEvent).type != 2
            }

            3 -> {
                // The extras must carry the saved-state and view-model-store owners that
                // createSavedStateHandle needs, otherwise it throws.
                val handle = (p1 as CreationExtras).createSavedStateHandle()
                ViewModelHolder(handle)
            }

            4 -> {
                (p1 as RouteOptions).launchSingleTop = true
                // The options are changed in place and nothing is returned, as a builder lambda
                // expects.
                Unit
            }

            5 -> {
                val destination = p1 as NavDestinationEntry
                val parent = destination.parent
                // Returns the parent only when its graph id equals this entry's node id; an entry
                // with no parent also gives null.
                if (parent != null && parent.graph.id == destination.node.id) parent else null
            }

            6 -> {
                val destination = p1 as NavDestinationEntry
                val parent = destination.parent
                // Same rule as kind 5.
                if (parent != null && parent.graph.id == destination.node.id) parent else null
            }

            7 -> {
                (p1 as NavDestinationEntry).node.id
            }

            8 -> {
                // Only the type is checked; the Float value is not used.
                p1 as Float
                Unit
            }

            9 -> {
                // Clears the current value stored in the shared SourceRegistry entry for the
                // removed source.
                SourceRegistry.entryFor((p1 as SourceRemoved).source).current = null
                Unit
            }

            10 -> {
                p1 as LinearAdSurrogate
                Unit
            }

            11 -> {
                // Kinds 11 to 13 and 20 never return; each throws what HashUtil.unexpected builds
                // from the argument.
                throw HashUtil.unexpected(p1)
            }

            12 -> {
                throw HashUtil.unexpected(p1)
            }

            13 -> {
                throw HashUtil.unexpected(p1)
            }

            14 -> {
                // Kinds 14 and 15 only check that the argument is a View.
                p1 as View
                Unit
            }

            15 -> {
                p1 as View
                Unit
            }

            16 -> {
                // The cast is to Int?, so null is passed on to Texts.format rather than failing
                // here.
                Texts.format(p1 as Int?, "Voir plus player -")
            }

            17 -> {
                // The argument must be a non-null Int, but the result is the same label for every
                // value.
                p1 as Int
                "VideoQuality"
            }

            18 -> {
                val values = p1 as List<*>
                // The list needs at least two numeric elements; toInt truncates, so [3, 7.9] gives
                // ListPosition(3, 7).
                val first = (values[0] as Number).toInt()
                val second = (values[1] as Number).toInt()
                ListPosition(first, second)
            }

            19 -> {
                // This is the branch that the secondary constructor selects.
                p1 as ItemHolder
                Unit
            }

            20 -> {
                throw HashUtil.unexpected(p1)
            }

            21 -> {
                // Once the Int cast succeeds, the result is always null.
                p1 as Int
                null
            }

            22 -> {
                val values = p1 as List<*>
                // Decodes the list the same way as kind 18, but builds a Span, so [2L, 5] gives
                // Span(2, 5).
                val index = (values[0] as Number).toInt()
                val length = (values[1] as Number).toInt()
                Span(index, length)
            }

            23 -> {
                p1 as Int
                // The value read from SpanDefaults.none is discarded, and the result is a new
                // empty list.
                SpanDefaults.none
                emptyList<Any?>()
            }

            24 -> {
                p1 as Int
                // The result is the constant -1 for every Int.
                SpanDefaults.none
                -1
            }

            25 -> {
                (p1 as ElementGroup).iterator()
            }

            26 -> {
                // No cast is made here, so any argument is accepted; the result is true only for
                // null.
                p1 == null
            }

            27 -> {
                (p1 as AdBreakTracker).let { tracker ->
                    val window = tracker.lastAdBreak
                    val savedPlayback = tracker.currentPlayback
                    // Nothing happens unless the tracker holds both a last ad break and a saved
                    // playback.
                    if (window != null && savedPlayback != null) {
                        savedPlayback.pauseTimeMs = 1L
                        // The position is refreshed from the tracker before the label below is
                        // computed from it.
                        savedPlayback.playbackPositionTimeMs = tracker.currentPosition()
                        PositionIndex.cache
                        savedPlayback.videoQualityLabel = PositionIndex.overlapsExclusive(
                            savedPlayback.playbackPositionTimeMs,
                            savedPlayback.ad.windowIndex
                        )
                        // Both fields are cleared before startAdBreak, which receives the saved
                        // playback as an argument instead.
                        tracker.pausedOffset = null
                        tracker.currentPlayback = null
                        // The break restarts at the refreshed playback position.
                        tracker.startAdBreak(window, savedPlayback, savedPlayback.playbackPositionTimeMs)
                    }
                }
                Unit
            }

            28 -> {
                (p1 as AdBreakTracker).let { tracker ->
                    val playback = tracker.currentPlayback
                    val window = tracker.lastAdBreak
                    // Unlike kind 27, this kind leaves the stored playback unchanged and passes a
                    // copy to the new break.
                    if (playback != null && window != null) {
                        // Copy of the current playback state; only the copy's id is changed afterwards
                        val clonedPlayback = PlaybackState(
                            playback.startTime,
                            playback.startMonotonicTime,
                            playback.pauseTime,
                            playback.pauseMonotonicTime,
                            playback.endTime,
                            playback.id,
                            playback.timeExcludingAds,
                            playback.requestCount,
                            playback.requestDurationMs,
                            playback.timeToFirstFrame,
                            playback.pauseTimeMs,
                            playback.playbackPositionTimeMs,
                            playback.realtimeTimePositionMs,
                            playback.bufferPositionMs,
                            playback.absolutePositionMs,
                            playback.m3u8Stalls,
                            playback.droppedFrames,
                            playback.videoWidth,
                            playback.videoQualityKbps,
                            playback.videoHeight,
                            playback.videoQualityLabel,
                            playback.droppedFramesRate,
                            playback.playbackSpeed,
                            playback.networkLatencyMs,
                            playback.loadLatencyMs,
                            playback.sessionCreationTime,
                            playback.firstFrameSystemTime,
                            playback.downloadVelocity,
                            playback.w3cVideoSize,
                            playback.someDownloaded,
                            playback.pauseReason,
                            playback.lastId,
                            playback.ad
                        )
                        
                        clonedPlayback.id = 1L
                        
                        tracker.pausedOffset = null
                        tracker.currentPlayback = null
                        // The start value is the ad's window index, not a playback time as in kind
                        // 27.
                        tracker.startAdBreak(window, clonedPlayback, playback.ad.windowIndex)
                    }
                }
                Unit
            }

            else -> {
                // Formats the byte as two lowercase hex digits with zero padding, so 10 gives "0a"
                // and -1 gives "ff".
                String.format("%02x", p1 as Byte)
            }
        }
    }
}
