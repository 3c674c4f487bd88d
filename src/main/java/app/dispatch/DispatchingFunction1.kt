/*
 * Implements one Function1 whose integer kind picks one of many small callbacks. Each branch casts
 * both the argument and the captured object to the types that branch needs, so pairing a kind with
 * the wrong captured object fails with a ClassCastException. The branches cover zoom and pan
 * updates, focus loss, session closing, lazy list and grid drag scrolling, disposable-effect
 * factories, request tracking, playback speed, drawable drawing, context-menu building, selection
 * bounds, drag-and-drop type checks and media probing. Apart from kind and captured, every branch
 * keeps its state in the captured object or the argument.
 */
package app.dispatch

import android.content.ClipDescription
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Remeasurement
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult

import actions.DispatchingAction
import binding.BoundItem
import binding.ItemBinder
import callbacks.DispatchingFunction0
import checks.Preconditions
import content.ContentMediaType
import contextmenu.ContextMenuComponentsNode
import contextmenu.ContextMenuDataNode
import downloads.DownloadEventHandler
import effects.DisposeAction
import effects.EffectEntry
import effects.EffectHolder
import encoding.QueryEncoder
import extract.MediaExtraction
import format.TimeFormatter
import handles.HandleAnchor
import handles.HandleInfo
import handles.HandleSemantics
import http.HttpRequest
import httptracking.HttpRequestListener
import items.ItemList
import lazygrid.GridMeasureResult
import lazygrid.LazyGridScroller
import lazygrid.VisibleItems
import lazylist.GroupKeyTracker
import lazylist.LazyListScroller
import lazylist.ListMeasureResult
import lifecycle.SessionCloser
import media.MediaTrackGroup
import media.PlaybackSettings
import media.TrackFormat
import menubuilder.MenuBuilderScope
import panel.FocusPanel
import player.PlayerFunction0
import player.PlayerThreadRunner
import preview.PreviewSource
import probe.MediaProbeSession
import records.RequestDetails
import report.ProbeReport
import session.SessionHandle
import source.SourceEvent
import source.SourceInfo
import state.ObservedState
import textinput.CursorOffsetProvider
import textinput.HandleKind
import textinput.TextLayoutHolder
import textui.MediaTypesProvider
import textui.SelectionBoundsTracker
import tracking.TrackedRequest
import tracks.TrackGroupList
import util.StateChecks

import java.net.URLEncoder

import kotlin.jvm.functions.Function1
import kotlin.math.abs
import kotlin.math.roundToInt

// Function1 whose behaviour is picked by [kind]; [captured] is the object that behaviour works on.
class DispatchingFunction1(
  val kind: Int,
  val captured: Any?,
) : Function1<Any?, Any?> {

  // The third argument is accepted but not kept.
  constructor(kind: Int, captured: Any?, extra: Any?) : this(kind, captured)

  /**
   * Branches that act only for their side effects return Unit. The else branch handles every kind
   * outside 0 through 28 as a media probe.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        // A null argument is stored as the target child, which clears any earlier target.
        val layoutCoordinate: LayoutCoordinates? = p1 as LayoutCoordinates?
        val zoomState: ZoomState = (captured as ZoomModel).zoomState
        zoomState.targetChild = layoutCoordinate
        // The zoom is reset only when a focused rectangle exists and the current rectangle does
        // not already contain it, so content already in view does not jump.
        if (zoomState.initializeToFocusedRect) {
          val focusedRect: Rect? = zoomState.focusedRect()
          if (focusedRect != null && !zoomState.containsRect(zoomState.currentRect, focusedRect)) {
            zoomState.resetToTargetRect = true
            zoomState.resetToTarget()
          }
        }

        // The flag is cleared even when no reset happened, so the focused-rectangle check runs
        // only once after the flag is set.
        zoomState.initializeToFocusedRect = false
        return Unit
      }
      1 -> {
        val offset: Offset = p1 as Offset
        val panState: PanState = captured as PanState
        return panState.adjustedOffset(panState.previewScale, offset, panState.currentPan)
      }
      2 -> {
        val focusState: FocusState = p1 as FocusState
        // Gaining focus does nothing; losing it dismisses the panel, but only while the panel is
        // active.
        if (!focusState.isFocused) {
          val panel: FocusPanel = captured as FocusPanel
          if (panel.isActive()) {
            panel.dismiss()
          }
        }

        return Unit
      }
      3 -> {
        val session: SessionHandle = captured as SessionHandle
        // The cause is read but not used; the session is closed whatever it is.
        val cause: Throwable? = p1 as Throwable?
        try {
          SessionCloser.close(session)
        } catch (e: IllegalStateException) {
          // The failure is ignored.
        }

        return Unit
      }
      4 -> {
        val context: Context = p1 as Context
        // The context is ignored and the captured view is returned unchanged, so every call yields
        // the same view instance.
        return captured as View
      }
      5 -> {
        val index: Int = p1 as Int
        val tracker: GroupKeyTracker = captured as GroupKeyTracker
        return tracker.keyForIndex(tracker.unprocessedGroupKeys, index)
      }
      6 -> {
        // The drag delta is negated before it is added to the pending scroll. For example, p1 = 10
        // gives f2 = -10. If the list cannot move that way, -0.0f is returned to report that
        // nothing was consumed.
        var f2: Float = -(p1 as Float)
        val zVar: LazyListScroller = captured as LazyListScroller
        if (f2 < 0.0f && !zVar.canScrollForward() || f2 > 0.0f && !zVar.canScrollBackward()) {
          return -0.0f
        }

        // A new drag may start only when less than half a pixel of earlier scroll is still
        // pending.
        if (!(abs(zVar.scrollToBeConsumed) <= 0.5f)) {
          Preconditions.throwIllegalState("entered drag with non-zero pending scroll")
        }

        zVar.hasScrolled = true
        // Amounts of up to half a pixel stay pending and are carried into the next call; larger
        // ones trigger a layout update.
        zVar.scrollToBeConsumed += f2
        if (abs(zVar.scrollToBeConsumed) > 0.5f) {
          val f22: Float = zVar.scrollToBeConsumed
          val roundToInt: Int = Math.round(f22)
          // Shifts the current measure result by the rounded delta instead of remeasuring. The
          // second argument is true only when no lookahead has occurred.
          var pageAt: ListMeasureResult? = zVar.layoutInfoState.value.copyWithScrollDelta(roundToInt, !zVar.hasLookaheadOccurred)
          if (pageAt != null) {
            val beyondBoundsInfo: ListMeasureResult? = zVar.approachLayoutInfo
            if (beyondBoundsInfo != null) {
              // When an approach layout exists, it must accept the same shift. If it cannot,
              // pageAt is set to null so the full remeasure path runs.
              val pageAt2: ListMeasureResult? = beyondBoundsInfo.copyWithScrollDelta(roundToInt, true)
              if (pageAt2 != null) {
                zVar.approachLayoutInfo = pageAt2
              } else {
                pageAt = null
              }

            }

          }

          if (pageAt != null) {
            zVar.applyMeasureResult(pageAt, zVar.hasLookaheadOccurred, true)
            zVar.placementInvalidator.value = Unit
            // The prefetcher receives the amount actually consumed in this step: the pending value
            // before the step minus what is still pending.
            zVar.notifyPrefetch(f22 - zVar.scrollToBeConsumed, pageAt)
          } else {
            // If no shifted result could be built, a remeasure is forced when a Remeasurement is
            // present, and prefetch uses the current layout info.
            val remeasurement: Remeasurement? = zVar.remeasurement
            remeasurement?.forceRemeasure()
            zVar.notifyPrefetch(f22 - zVar.scrollToBeConsumed, zVar.layoutInfo())
          }

        }

        if (!(abs(zVar.scrollToBeConsumed) <= 0.5f)) {
          // Anything still pending beyond half a pixel is treated as unconsumed and dropped. For
          // example, if f2 = -10 and -3 stays pending, f2 becomes -7 and 7 is returned, in the
          // caller's sign.
          f2 -= zVar.scrollToBeConsumed
          zVar.scrollToBeConsumed = 0.0f
        }

        return -f2
      }
      7 -> {
        val indexInVisibleItems: Int = p1 as Int
        return (captured as VisibleItems).itemAt(indexInVisibleItems)
      }
      8 -> {
        var f3: Float = -(p1 as Float)
        val yVar: LazyGridScroller = captured as LazyGridScroller
        // Follows the same steps as the list branch for a grid scroller, except that no
        // hasScrolled flag is set.
        if (f3 < 0.0f && !yVar.canScrollForward() || f3 > 0.0f && !yVar.canScrollBackward()) {
          return -0.0f
        }

        if (!(abs(yVar.scrollToBeConsumed) <= 0.5f)) {
          Preconditions.throwIllegalState("entered drag with non-zero pending scroll")
        }

        yVar.scrollToBeConsumed += f3
        if (abs(yVar.scrollToBeConsumed) > 0.5f) {
          val f32: Float = yVar.scrollToBeConsumed
          val roundToInt2: Int = f32.roundToInt()
          // A grid measure result is shifted by the rounded delta; the approach layout must accept
          // the same shift or a remeasure follows.
          var pageAt3: GridMeasureResult? = yVar.layoutInfoState.value.copyWithScrollDelta(roundToInt2, !yVar.hasLookaheadOccurred)
          if (pageAt3 != null) {
            val beyondBoundsInfo2: GridMeasureResult? = yVar.approachLayoutInfo
            if (beyondBoundsInfo2 != null) {
              val pageAt4: GridMeasureResult? = beyondBoundsInfo2.copyWithScrollDelta(roundToInt2, true)
              if (pageAt4 != null) {
                yVar.approachLayoutInfo = pageAt4
              } else {
                pageAt3 = null
              }

            }

          }

          if (pageAt3 != null) {
            yVar.applyMeasureResult(pageAt3, yVar.hasLookaheadOccurred, true)
            yVar.placementInvalidator.value = Unit
            yVar.notifyPrefetch(f32 - yVar.scrollToBeConsumed, pageAt3)
          } else {
            val remeasurement: Remeasurement? = yVar.remeasurement
            remeasurement?.forceRemeasure()
            yVar.notifyPrefetch(f32 - yVar.scrollToBeConsumed, yVar.layoutInfo())
          }

        }

        // The unconsumed remainder is subtracted and cleared so that the returned value is only
        // what the grid actually scrolled.
        if (!(abs(yVar.scrollToBeConsumed) <= 0.5f)) {
          f3 -= yVar.scrollToBeConsumed
          yVar.scrollToBeConsumed = 0.0f
        }

        return -f3
      }
      9 -> {
        // The effect scope is unused. The returned DisposeAction, built with kind 0 and the
        // holder, becomes the effect's dispose callback.
        val scope: DisposableEffectScope = p1 as DisposableEffectScope
        val holder: EffectHolder = captured as EffectHolder
        return DisposeAction(0, holder)
      }
      10 -> {
        // Same as the previous branch, but the DisposeAction is built with kind 2 around the
        // effect entry.
        val scope: DisposableEffectScope = p1 as DisposableEffectScope
        val entry: EffectEntry = captured as EffectEntry
        return DisposeAction(2, entry)
      }
      11 -> {
        // With no registry, every value counts as saveable.
        return (captured as SaveableStateRegistry?)?.canBeSaved(p1 as Any) ?: true
      }
      12 -> {
        p1 as BoundItem
        (captured as ItemBinder).adapter
        return null
      }
      13 -> {
        val request: TrackedRequest = p1 as TrackedRequest
        val sourceName: String = (captured as SourceInfo).name
        // Requests without details are left untouched. Otherwise the source name is set, the
        // attempt count is reset to 1, and the start time is stored both raw and formatted with
        // the meta's pattern.
        val details: RequestDetails? = request.details
        if (details != null) {
          val meta = details.meta
          meta.sourceName = sourceName
          details.attempt = 1L
          val timestamp: Long? = request.timestamp()
          details.startedAt = timestamp
          val cache = TimeFormatter.cache
          details.startedAtText = TimeFormatter.format(timestamp, meta.timePattern)
        }

        return Unit
      }
      14 -> {
        val i3: Int = p1 as Int
        return (captured as ItemList).valueAt(i3)
      }
      15 -> {
        val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
        // Publishes cursor handle semantics: a cursor handle at the provider's current offset with
        // a middle anchor.
        val key = HandleSemantics.infoKey
        val handle: HandleKind = HandleKind.Cursor
        val position = (captured as CursorOffsetProvider).cursorOffset()
        val anchor: HandleAnchor = HandleAnchor.Middle
        receiver.set(key, HandleInfo(handle, position, anchor, true))
        return Unit
      }
      16 -> {
        val layoutResult: TextLayoutResult? = p1 as TextLayoutResult?
        val holder: TextLayoutHolder? = captured as TextLayoutHolder?
        if (holder != null) {
          holder.layoutResult.value = layoutResult
        }

        return Unit
      }
      17 -> {
        val str: String = p1 as String
        val settings = (captured as QueryEncoder).settings
        // Encodes with UTF-8 form encoding, so a space becomes '+' and reserved characters become
        // percent escapes.
        return URLEncoder.encode(str, "UTF-8")
      }
      18 -> {
        val listener: HttpRequestListener = p1 as HttpRequestListener
        val request: HttpRequest = captured as HttpRequest
        try {
          // The add and the trimming run under the listener's lock. Entries are polled from the
          // head until the size is no more than maxRequests.
          synchronized(listener.lock) {
            listener.requests.offer(request)
            while (listener.requests.size > listener.maxRequests) {
              listener.requests.poll()
            }
          }
        } catch (e: Exception) {
          // Any failure is logged rather than thrown, so tracking cannot break the request path.
          Log.e("HttpRequestTracking", "Exception happened while adding http request: " + e.message)
        }

        return Unit
      }
      19 -> {
        val event: SourceEvent = p1 as SourceEvent
        val handler: DownloadEventHandler = captured as DownloadEventHandler
        // The handler and event are wrapped in a DispatchingFunction0 of kind 10 and run at once.
        // Its exceptions are logged, not rethrown.
        val action = DispatchingFunction0(10, handler, event)
        try {
          action.invoke()
        } catch (e2: Exception) {
          Log.e("M4.b", "Exception occurred in SourceEvent.DownloadFinished", e2)
        }

        return Unit
      }
      20 -> {
        val value: Float = p1 as Float
        val defaults = PlaybackSettings.DEFAULT
        val runner: PlayerThreadRunner = captured as PlayerThreadRunner
        // Reads the current settings on the player thread so that the existing pitch can be kept
        // while only the speed changes to the given value.
        val current: PlaybackSettings = runner.runOnPlayer(PlayerFunction0(runner, 0)) as PlaybackSettings
        val settings = PlaybackSettings(value, current.pitch)
        // The new settings are applied through a second call on the player thread.
        runner.runOnPlayer(DispatchingAction(5, runner, settings))
        return Unit
      }
      21 -> {
        val i4: Int = p1 as Int
        (captured as MutableIntState).intValue = i4
        return Unit
      }
      22 -> {
        val drawScope: DrawScope = p1 as DrawScope
        val canvas = drawScope.drawContext.canvas
        // The draw size is truncated to whole pixels; for example, 100.7 by 50.2 sets the bounds
        // to 100 by 50 before drawing to the native canvas.
        val width: Int = drawScope.size.width.toInt()
        val height: Int = drawScope.size.height.toInt()
        val drawable: Drawable = captured as Drawable
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas.nativeCanvas)
        return Unit
      }
      23 -> {
        val builderScope: MenuBuilderScope = p1 as MenuBuilderScope
        val node: ContextMenuComponentsNode = captured as ContextMenuComponentsNode
        // Calls the node's builder with the menu scope and the node's current LocalContext value.
        node.builder.invoke(builderScope, node.currentValueOf(LocalContext))
        return Unit
      }
      24 -> {
        (p1 as Function1<MenuBuilderScope, Any?>).invoke(captured as MenuBuilderScope)
        return Unit
      }
      25 -> {
        val otherNode: TraversableNode = p1 as TraversableNode
        // Only context-menu data nodes may carry this traverse key; any other node type throws.
        if (otherNode !is ContextMenuDataNode) {
          throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
        }

        // Each matching node's components builder is passed to the captured function, and true is
        // returned for every such node.
        val nodeBuilder: DispatchingFunction1 = otherNode.componentsBuilder
        (captured as DispatchingFunction1).invoke(nodeBuilder)
        return true
      }
      26 -> {
        val scope: DisposableEffectScope = p1 as DisposableEffectScope
        val observed: ObservedState = captured as ObservedState
        return DisposeAction(5, observed)
      }
      27 -> {
        val childCoordinates: LayoutCoordinates = p1 as LayoutCoordinates
        val tracker: SelectionBoundsTracker = captured as SelectionBoundsTracker
        // A missing selection bounds value is treated as Rect.Zero. A missing parent coordinate
        // throws.
        val value: Rect = tracker.selectionState.boundsState.value ?: Rect.Zero
        var bounds: Rect = Rect.Zero
        val parentCoordinates: LayoutCoordinates = tracker.coordinatesState.coordinates()
          ?: Preconditions.throwIllegalStateForNull("Required value was null.")
        // Bounds stay empty unless both coordinates are attached.
        if (parentCoordinates.isAttached && childCoordinates.isAttached) {
          val topLeft: Offset = value.topLeft
          // The top-left corner is mapped from the root of the parent's layout into the child's
          // local space, and the size is kept as it is.
          bounds = Rect(childCoordinates.localPositionOf(parentCoordinates.findRootCoordinates(), topLeft), value.size)
        }

        return bounds
      }
      28 -> {
        val event: DragAndDropEvent = p1 as DragAndDropEvent
        val clipDescription: ClipDescription = event.toAndroidDragEvent().clipDescription
        val mediaTypes: Iterable<ContentMediaType> = (captured as MediaTypesProvider).invoke() as Iterable<ContentMediaType>
        // Only a non-Collection iterable or a non-empty collection is scanned. An empty collection
        // skips the loop and returns false.
        if (mediaTypes !is Collection<*> || !mediaTypes.isEmpty()) {
          for (mediaType in mediaTypes) {
            // ContentMediaType.ANY accepts any drag. Otherwise the clip must declare at least one
            // listed MIME type.
            if (mediaType == ContentMediaType.ANY || clipDescription.hasMimeType(mediaType.mimeType)) {
              return true
            }

          }

        }

        return false
      }
      else -> {
        // The captured object is used only on the path where the session is not prepared.
        val session: MediaProbeSession = p1 as MediaProbeSession
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Waits up to five seconds for the session to finish or fail.
        while (!session.prepared && !session.failed) {
          // The wait is a busy loop that yields the thread and gives up after 5000 ms. After a
          // timeout or a failure, prepared is false and null is returned.
          if (System.currentTimeMillis() - currentTimeMillis >= 5000) break
          Thread.yield()
        }

        if (session.prepared) {
          val extraction: MediaExtraction? = session.extraction
          if (extraction != null) {
            val state: Int = extraction.state
            val count: Int
            // State 0 means there are no track group lists to read. Any other state takes the
            // count from the track summary.
            if (state == 0) {
              count = 0
            } else {
              StateChecks.checkState(state != 0)
              StateChecks.checkState(extraction.prepared)
              count = extraction.trackSummary.entries.size
            }

            val formats = ArrayList<TrackFormat>()
            // Each iteration requires state 2, a prepared extraction and selected tracks.
            for (groupIndex in 0 until count) {
              StateChecks.checkState(state == 2)
              StateChecks.checkState(extraction.prepared)
              StateChecks.checkState(extraction.tracksSelected)
              val groups: TrackGroupList = extraction.trackGroupLists[groupIndex]
              val groupFormats = ArrayList<TrackFormat>()
              for (trackIndex in 0 until groups.length) {
                val group: MediaTrackGroup = groups.get(trackIndex)
                // Within each track group, the first format that has metadata is chosen. Groups
                // with none contribute nothing.
                val index: Int? = (0 until group.length).firstOrNull { group.formats[it].metadata != null }
                val format: TrackFormat? = if (index != null) group.formats[index] else null
                if (format != null) {
                  groupFormats.add(format)
                }
              }

              // Only the first metadata-bearing format from each group list is kept.
              val firstFormat: TrackFormat? = groupFormats.firstOrNull()
              if (firstFormat != null) {
                formats.add(firstFormat)
              }
            }

            // The result is the first such format across all group lists, or null when none has
            // metadata.
            return formats.firstOrNull()
          }
        } else {
          val reporter = (captured as PreviewSource).reporter
          val reportCompanion = ProbeReport.Companion
        }
        return null
      }
    }
  }
}
