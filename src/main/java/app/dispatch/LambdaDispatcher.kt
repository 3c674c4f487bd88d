/*
 * Implements many one-argument callbacks in a single Function1 class. Each instance keeps up to
 * three captured values and an integer case selector. invoke casts the argument and the captures
 * to the types that case expects, then runs that case's body. Several cases register something and
 * return another callback object built from the same pieces, for the caller to run later. Most
 * other cases return Unit. The exceptions are case 6, which returns a styled range, and case 22,
 * which returns one of two transitions. Case 7 builds a case-6 instance of this class and calls it
 * once per range. Those calls share a BooleanRef that carries state from one call to the next.
 */
package app.dispatch

import adevents.AdFailureEvent
import adevents.AdProgressEvent
import aderrors.AdError
import aderrors.AdErrorDetails
import adjustments.SelectionAdjustment
import admapping.AdBreakMapper
import admodel.AdFormat
import adsession.AdSession
import adstate.AdPlaybackState
import adtiming.AdClock
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.textclassifier.TextClassification
import androidx.lifecycle.LifecycleOwner
import animation.SwapTransition
import backcallbacks.BackCallback
import backcallbacks.PredictiveBackCallback
import backnav.BackDispatcher
import callbacks.RemoveCallbackLambda
import checks.Preconditions
import collectionhelpers.CollectionHelpers
import composition.TrackedLambda
import content.ContentItem
import contextmenu.ClassificationMenuItem
import contextmenu.ContextMenuComponent
import contextmenu.ContextMenuData
import contextmenu.ContextMenuItem
import contextmenu.ContextMenuKeys
import contextmenu.ContextMenuSeparator
import contextmenu.ContextMenuState
import dragselect.DragSelectionHandler
import effects.ActionLambda
import effects.DisposeLambda
import effects.LifecycleEventLambda
import focus.FocusControllerImpl
import focus.FocusRequest
import focus.FocusStatus
import focus.FocusStatusImpl
import geometry.PackedOffset
import geometryutil.RectMath
import icons.MenuIconLambda
import imagemodel.ImageSourceModel
import imaging.ImageLoadBuilder
import kotlin.jvm.internal.Ref
import lazylist.LazyListBuilder
import lifecycleeffects.ResumeEffectScope
import lifecycleeffects.StartEffectScope
import lifecycleobservers.EffectObserverLambda
import listitems.ItemContentLambda
import listitems.ItemKeyLambda
import listitems.ObserverDisposeLambda
import media.MediaImage
import menu.MenuBuilder
import menu.MenuDefaults
import menuscope.MenuItemsScope
import navigation.Navigator
import packing.FloatPacking
import playerevents.PlayerError
import playerevents.PlayerPosition
import pointer.PointerChange
import pointer.PointerScopeNode
import results.ActivityResultData
import resumeeffects.PauseLambda
import richtext.LinkAnnotation
import richtext.MutableStyledRange
import richtext.SpanStyleData
import richtext.StyledRange
import richtext.StyledTextBuilder
import richtext.TextRanges
import rpc.CallbackCall
import rpc.RemoteHost
import rpcevents.CallTracker
import runtime.MutableValue
import saveable.SaveableEntry
import saveable.SaveableRegistry
import screen.ScreenModel
import screenlambdas.DialogActionTask
import screenlambdas.MenuLabelLambda
import screenstate.ScreenFlags
import selection.CopyTask
import selection.CutTask
import selection.HandleState
import selection.PasteTask
import selection.SelectionController
import selectionmath.SelectionRanges
import tasks.CancellableTask
import tasks.TaskBuilders
import tasks.TaskScope
import textfield.FieldAction
import textstate.EditableState
import textui.HandleKind
import textui.LinkInteraction
import textui.LinkStyleScope
import textui.SelectionActionLambda
import textui.TextMenuItem
import tiles.TileModel
import tracking.TrackingSink
import transitions.FadeFactory
import units.PackedSize
import units.PackedVelocity
import velocity.AxisVelocityTracker
import velocity.PointerVelocityTracker
import velocityinput.VelocityInput
import webui.DialogModel
import webui.DialogScope
import webui.WebController
import webview.WebScreenModel

/**
 * The three capture fields hold whatever the chosen case needs, in a fixed order per case, and
 * only invoke reads them. If the captures have the wrong types for the index, a ClassCastException
 * is thrown when the case casts them. Any index outside 0 through 28 falls to the else branch,
 * which treats the input as a packed size.
 */
class LambdaDispatcher(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Builds the fling-scroll callback. The session, task and holder become captures 1, 2 and 3,
     * in the order case 0 reads them, and caseIndex is set to 0.
     */
    constructor(
        session: FlingScrollSession,
        owner: FlingOwner,
        task: CancellableTask,
        holder: ScrollLogicHolder
    ) : this(session, task, holder, 0)

    /**
     * Reads the captures into locals once, then dispatches on caseIndex. Every branch ends in a
     * return.
     */
    override fun invoke(input: Any?): Any? {
        val captureA = capture1
        val captureB = capture2
        val captureC = capture3
        when (caseIndex) {
            0 -> {
                // The requested delta is turned into an offset along the session's axis and
                // dispatched through the holder's scroll logic. The consumed amount is then
                // converted back to the same sign convention so it can be compared with the
                // request.
                val scrollDelta = input as Float
                val session = captureA as FlingScrollSession
                // With reverseDirection set, the delta keeps its sign; otherwise it is negated.
                // The consumed value is multiplied by the same sign, which undoes the flip because
                // the sign squared is 1. For example, a delta of 10 with reverse off is sent as
                // -10, and a full consumption of -10 becomes 10 again.
                val sign = if (session.reverseDirection) 1.0f else -1.0f
                val signed = sign * scrollDelta
                val scrollLogic = session.scrollLogic
                val offset = scrollLogic.reverseIfNeeded(scrollLogic.toOffset(signed))
                val holderLogic = (captureC as ScrollLogicHolder).scrollLogic
                val consumedScroll = scrollLogic.toFloat(
                    scrollLogic.reverseIfNeeded(holderLogic.dispatchScroll(holderLogic.scrollScope, offset, 1))
                ) * sign
                // Only magnitudes are compared, so the task is cancelled whenever less was
                // consumed than requested, in either direction. For example, a delta of 10 with 4
                // consumed cancels it. Full consumption keeps the animation running.
                if (Math.abs(consumedScroll) < Math.abs(scrollDelta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed (${consumedScroll} < ${scrollDelta})"
                    (captureB as CancellableTask).cancel(TaskBuilders.cancellationException(message, null))
                }
                return Unit
            }
            1 -> {
                // Ends a drag. The last pointer change goes into the velocity tracker, and a
                // velocity is computed with the configured maximum fling speed passed to each
                // axis. The tracker is then reset, and a stopped event is offered to the drag
                // node's channel.
                val change = input as PointerChange
                val tracker = captureA as PointerVelocityTracker
                VelocityInput.addPointerChange(tracker, change, 0L)
                val maxFlingVelocity = (captureB as PointerScopeNode).viewConfiguration().maximumFlingVelocity()
                // The same maximum is packed into both axes, so the check below and both per-axis
                // calls receive equal values.
                val maximumVelocity = FloatPacking.pack(maxFlingVelocity, maxFlingVelocity)

                val maxX = PackedVelocity.xOf(maximumVelocity)
                // The negated comparisons also catch NaN, because NaN > 0 is false. A zero,
                // negative or NaN maximum is passed to reportIllegalArgument before any velocity
                // is computed.
                if (!(maxX > 0.0f) || !(PackedVelocity.yOf(maximumVelocity) > 0.0f)) {
                    Preconditions.reportIllegalArgument(
                        "maximumVelocity should be a positive value. You specified=" + PackedVelocity.describe(maximumVelocity)
                    )
                }

                val xTracker = tracker.xTracker as AxisVelocityTracker
                // Each axis tracker computes its own velocity, with that axis's maximum as the
                // argument. The two results are then packed into one value.
                val velocityX = xTracker.calculateVelocity(PackedVelocity.xOf(maximumVelocity))
                val maxY = PackedVelocity.yOf(maximumVelocity)
                val yTracker = tracker.yTracker as AxisVelocityTracker
                val velocity = FloatPacking.pack(velocityX, yTracker.calculateVelocity(maxY))

                // Reset both axis trackers for the next gesture
                xTracker.samples.fill(null)
                xTracker.index = 0
                yTracker.samples.fill(null)
                yTracker.index = 0
                tracker.lastEventTime = 0L

                val channel = (captureC as DragNode).dragEventChannel
                // With a null channel no event is sent, but the trackers have already been reset
                // either way.
                if (channel != null) {
                    // A NaN component is replaced by 0 on its axis alone. For example, (NaN, 250)
                    // is sent as (0, 250).
                    val safeVelocity = FloatPacking.pack(
                        if (PackedVelocity.xOf(velocity).isNaN()) 0.0f else PackedVelocity.xOf(velocity),
                        if (PackedVelocity.yOf(velocity).isNaN()) 0.0f else PackedVelocity.yOf(velocity)
                    )
                    channel.trySend(DragStoppedEvent(safeVelocity))
                }
                return Unit
            }
            2 -> {
                // Creates a LifecycleEventLambda over the screen model and navigator and passes it
                // to a on the owner's lifecycle. The returned DisposeLambda carries that same
                // owner, observer and model, so whoever runs it later can reach the exact observer
                // instance that was passed.
                val screenModel = captureB as ScreenModel
                val navigator = captureC as Navigator
                val observer = LifecycleEventLambda(0, screenModel, navigator)
                val lifecycleOwner = captureA as LifecycleOwner
                lifecycleOwner.lifecycle.a(observer)
                return DisposeLambda(lifecycleOwner, observer, screenModel, 0)
            }
            3 -> {
                // Adds one lazy-list item per element of the captured list. Keys come from an
                // ItemKeyLambda over the list, and content type comes from ContentTypeLambda(17).
                // Each item's body is an ItemContentLambda that also receives the focus request
                // and the screen model. An empty list adds zero items.
                val listBuilder = input as LazyListBuilder
                val list = captureA as List<*>
                val itemCount = list.size
                val keyProvider = ItemKeyLambda(0, list)
                val contentType = ContentTypeLambda(17)
                val screenModel = captureC as ScreenModel
                val focusRequest = captureB as FocusRequest
                val itemContent = ItemContentLambda(list, focusRequest, screenModel)
                listBuilder.items(itemCount, keyProvider, contentType, TrackedLambda(itemContent, true, 2129784198))
                return Unit
            }
            4 -> {
                // Records an ad failure on the session. The failure event is mapped to an ad
                // break, and the break start may be stamped. The error code, description and
                // severity are copied into the playback state, and the break is reported.
                val session = input as AdSession
                val adBreak = AdBreakMapper.toAdBreak(captureB as AdFailureEvent)
                val error = captureC as PlayerError
                val code = error.code
                // When the session has no playback state, a new AdPlaybackState is created and
                // used for the rest of this case.
                val state = session.playbackState ?: AdPlaybackState(null, 1)
                val currentAd = state.currentAd
                // The start time is stamped only when the current ad has an id and one of the
                // break's ads has that same id. Otherwise any earlier breakStartTime is left
                // unchanged.
                if (currentAd.id != null) {
                    // Remember when the break started if the current ad belongs to it
                    if (adBreak.ads.any { it.id == currentAd.id }) {
                        val startTime = session.currentPosition()
                        state.breakStartTime = startTime
                        state.breakStartTimestamp = AdClock.timestampFor(startTime, currentAd.timeOffset)
                    }
                }
                // A missing description becomes an empty string, so errorMessage is never set to
                // null here.
                val description = error.description ?: ""
                val details = AdErrorDetails(null, 7)
                val adError = AdError(code, description, details, null, 24)
                // The severity is read from an AdError built with the code, description and
                // details. That severity is the one stored in the state.
                val severity = adError.severity
                AdError(code, description, details, adError.cause, severity)
                state.errorCode = code
                state.errorMessage = description
                state.errorSeverity = severity
                // If no start time was ever stamped, 0 is passed as the break start.
                session.report(adBreak, state, state.breakStartTime ?: 0L)
                return Unit
            }
            5 -> {
                // Stores the player's current position for the progressed break, keyed by break
                // id. This overwrites any earlier position for the same id. Only VMAP-format
                // breaks are then loaded through the session.
                val session = input as AdSession
                val adBreak = AdBreakMapper.toAdBreak(captureB as AdProgressEvent)
                val position = (captureC as PlayerPosition).positionMs
                session.breakPositions.put(adBreak.id, position)
                if (adBreak.format == AdFormat.VMAP) {
                    session.loadBreak(adBreak, null)
                }
                return Unit
            }
            6 -> {
                // Maps one styled range to its replacement. The shared BooleanRef records whether
                // the previous range passed in equalled the reference. A range's style is replaced
                // only when three things hold: the previous call matched the reference, this
                // range's item is a SpanStyleData, and its start and end equal the reference's.
                // For example, with reference [3,7), a call on the reference sets the flag. A
                // following span range at [3,7) then gets the new style, while one at [3,8) is
                // returned unchanged.
                val range = input as StyledRange
                val matchedRef = captureA as Ref.BooleanRef
                val reference = captureB as StyledRange
                val result: StyledRange
                if (matchedRef.element && range.item is SpanStyleData) {
                    if (range.start == reference.start && range.end == reference.end) {
                        // Replace the span style of a range that matches the reference range
                        val style = (captureC as SpanStyleData?)
                            ?: SpanStyleData(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        result = StyledRange(style, range.start, range.end)
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // The flag is updated after the decision, so it always describes the range just
                // seen and affects only the next call. The first call sees the BooleanRef's
                // initial false.
                matchedRef.element = reference == range
                return result
            }
            7 -> {
                // Recomputes the styled text for a link range from the link's interaction flags.
                // Bit 1 enables the focused style, bit 2 the hovered style and bit 4 the pressed
                // style.
                val scope = input as LinkStyleScope
                val range = captureB as StyledRange
                val annotation = range.item as LinkAnnotation
                val style = annotation.styles()?.style
                val flags = (captureC as LinkInteraction).interactionFlags

                // The styles are merged as a chain: base, then focused, then hovered, then
                // pressed. When a step is null, the previous result is carried forward. For
                // example, flags 5 with no base style give focused.merge(null) at the hovered
                // step, and that result is then merged with the pressed style.
                var focusedStyle: SpanStyleData? =
                    if ((flags.intValue() and 1) != 0) annotation.styles()?.focusedStyle else null
                if (style != null) {
                    focusedStyle = style.merge(focusedStyle)
                }
                var hoveredStyle: SpanStyleData? =
                    if ((flags.intValue() and 2) != 0) annotation.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                val pressedStyle: SpanStyleData? =
                    if ((flags.intValue() and 4) != 0) annotation.styles()?.pressedStyle else null
                // If no earlier step produced a style, the pressed style alone is used, and it may
                // itself be null.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

                // A fresh flag and a fresh case-6 instance are made on each invocation, so match
                // state never carries over between recomputations.
                val matched = Ref.BooleanRef()
                val replaceStyle = LambdaDispatcher(matched, range, mergedStyle, 6)
                val builder = StyledTextBuilder(scope.text)
                val ranges = builder.ranges
                val size = ranges.size
                // Every range is passed through the case-6 callback in index order and written
                // back at the same index. The order matters because case 6 decides from the range
                // that came before.
                for (i in 0 until size) {
                    val updated = replaceStyle.invoke((ranges[i] as MutableStyledRange).toRange(Int.MIN_VALUE)) as StyledRange
                    ranges[i] = MutableStyledRange(updated.tag, updated.start, updated.end, updated.item)
                }
                // The rebuilt text is assigned to styledText. The scope's text was only read,
                // never changed.
                scope.styledText = builder.build()
                return Unit
            }
            8 -> {
                // On resume, clears the captured flag and loads the model's current URL into the
                // web controller. It then sends the pending event at most once per model and
                // returns a PauseLambda over the scope and the model.
                val scope = input as ResumeEffectScope
                (captureC as MutableValue).setValue(false)
                val screenModel = captureA as WebScreenModel
                // The cast requires urlState to hold a non-null String at this point.
                val url = screenModel.urlState.getValue() as String
                (captureB as WebController).load(url, true)
                // eventSent is set before the send, so a later resume skips the block.
                // pendingEvent is called again for the send instead of reusing the checked value.
                if (!screenModel.eventSent && screenModel.pendingEvent() != null) {
                    screenModel.eventSent = true
                    screenModel.services.eventTracker.send(screenModel.pendingEvent())
                }
                return PauseLambda(scope, screenModel, 0)
            }
            9 -> {
                val result = input as ActivityResultData
                // Apply the first speech recognition match to the text field
                if (result.resultCode == -1) {
                    val data: Intent? = result.data
                    if (data != null) {
                        // The string key is the one defined as RecognizerIntent.EXTRA_RESULTS.
                        // Index 0 of that list is the match applied.
                        val matches = data.getStringArrayListExtra("android.speech.extra.RESULTS")
                        if (matches != null && !matches.isEmpty()) {
                            val textState = captureA as EditableState
                            val buffer = textState.startEdit()
                            try {
                                val length = buffer.text.length
                                // The whole current text, from 0 to its length, is replaced, so
                                // the field ends up holding exactly the first match.
                                buffer.replace(0, length, matches[0])
                                textState.commitEdit(buffer)
                            } finally {
                                // finishEdit is in the finally block, so the edit is closed even
                                // if replace or commitEdit throws. commitEdit runs only on the
                                // normal path.
                                textState.finishEdit(false)
                            }
                            // Focus is requested only after a match was actually applied.
                            FocusRequest.requestFocus(captureB as FocusRequest)
                        }
                    }
                }
                (captureC as MutableValue).setValue(false)
                return Unit
            }
            10 -> {
                // Button 0 launches a DialogActionTask with the model, the dialog and the
                // navigator in the captured task scope. Button 1 dismisses the dialog, and any
                // other value does nothing.
                val dialog = input as DialogScope
                val button = dialog.clickedButton()
                if (button != 0) {
                    if (button == 1) {
                        dialog.dismiss()
                    }
                } else {
                    val model = captureB as DialogModel
                    val navigator = captureC as Navigator
                    val task = DialogActionTask(model, dialog, navigator, null)
                    TaskBuilders.launch(captureA as TaskScope, null, null, task, 3)
                }
                return Unit
            }
            11 -> {
                // Turns each context-menu component into a menu entry, in list order. A
                // ContextMenuItem gets a label, an optional icon and an action over the menu
                // state. A ClassificationMenuItem becomes either the classification's own entry or
                // one of its remote actions. A separator adds the shared separator entry.
                // Components of any other type are skipped.
                val menuBuilder = input as MenuBuilder
                val components = (captureA as ContextMenuData).components
                val size = components.size
                for (i in 0 until size) {
                    val component = components[i] as ContextMenuComponent
                    if (component is ContextMenuItem) {
                        val label = MenuLabelLambda(1, component)
                        // An icon attribute of 0 means no icon lambda is passed to addItem.
                        val leadingIcon = if (component.leadingIconAttr == 0) {
                            null
                        } else {
                            TrackedLambda(MenuIconLambda(4, component), true, -1930700965)
                        }
                        val menuState = captureC as ContextMenuState
                        MenuBuilder.addItem(menuBuilder, label, leadingIcon, ActionLambda(15, component, menuState), 6)
                    } else if (component is ClassificationMenuItem) {
                        // Below API 28, or when the context is null, classification items add
                        // nothing.
                        if (Build.VERSION.SDK_INT >= 28) {
                            val context = captureB as Context?
                            if (context != null) {
                                val actionIndex = component.actionIndex
                                val classification: TextClassification = component.classification
                                // A negative actionIndex selects the classification itself. Its
                                // label and icon come from the classification, and its action uses
                                // the context. A non-negative index selects the remote action at
                                // that position instead.
                                if (actionIndex < 0) {
                                    val label = MenuLabelLambda(2, classification)
                                    val icon: Drawable? = classification.icon
                                    val leadingIcon = if (icon != null) {
                                        TrackedLambda(MenuIconLambda(5, icon), true, -1123224187)
                                    } else {
                                        null
                                    }
                                    MenuBuilder.addItem(menuBuilder, label, leadingIcon, ActionLambda(16, context, classification), 6)
                                } else {
                                    // The index must be within the actions list, or the lookup
                                    // throws.
                                    val action: RemoteAction = classification.actions[actionIndex]
                                    val isPrimary = actionIndex == 0
                                    val label = MenuLabelLambda(3, action)
                                    // The first action always gets an icon. Later actions get one
                                    // only if shouldShowIcon() is true. For example, index 2 with
                                    // shouldShowIcon false gets no icon.
                                    val leadingIcon = if (!isPrimary && !action.shouldShowIcon()) {
                                        null
                                    } else {
                                        TrackedLambda(MenuIconLambda(6, action), true, -1261173016)
                                    }
                                    MenuBuilder.addItem(menuBuilder, label, leadingIcon, RemoteActionLambda(21, action), 6)
                                }
                            }
                        }
                    } else if (component is ContextMenuSeparator) {
                        menuBuilder.entries.add(MenuDefaults.separatorEntry)
                    }
                }
                return Unit
            }
            12 -> {
                // Tap in a text field. The first captured action always runs. The rest runs only
                // when the controller is enabled and focused: the field action runs, the cursor is
                // shown if the text is not empty, the handles are set to None, and the selection
                // collapses at the tapped offset.
                val position = input as PackedOffset
                (captureA as ActionLambda).invoke()
                val controller = captureB as SelectionController
                if (controller.enabled && controller.focused) {
                    (captureC as FieldAction).invoke()
                    if (controller.fieldState.currentValue().text.length > 0) {
                        controller.setCursorShown(true)
                    }
                    controller.setHandleState(HandleState.None)
                    val packedPosition = position.packedValue
                    val layoutHelper = controller.layoutHelper
                    // The packed tap position is mapped to a text offset through the layout
                    // helper, and the selection becomes a collapsed range at that offset.
                    controller.setSelection(SelectionRanges.collapsedAt(layoutHelper, layoutHelper.offsetAt(packedPosition)))
                }
                return Unit
            }
            13 -> {
                // Starts a cursor drag. The first ref is set to the centre of the caret bounds and
                // the second ref to 0, and dragActive is set to true. The window position of the
                // layout origin is stored next. When there are no layout coordinates, the packed
                // unspecified value is stored instead.
                val controller = captureB as SelectionController
                val startPosition = RectMath.centerOf(controller.caret().bounds())
                val dragStart = captureA as Ref.LongRef
                dragStart.element = startPosition
                (captureC as Ref.LongRef).element = 0L
                controller.dragActive.setValue(true)
                val coordinates = controller.layoutCoordinates()
                // 9205357640488583168L is the packed "unspecified" position
                val windowPosition = coordinates?.localToWindow(0L) ?: 9205357640488583168L
                controller.dragStartPosition.setValue(PackedOffset(windowPosition))
                // startDrag reads dragStart.element after the write above, so it receives the
                // caret centre just computed.
                controller.startDrag(HandleKind.Cursor, dragStart.element)
                return Unit
            }
            14 -> {
                // Appends the text context-menu entries between two separators: cut, copy, paste,
                // select all and, on API 26+, autofill. Each entry is added only when its
                // condition holds. The task and action objects are built whether or not their
                // entry is added.
                val scope = input as MenuItemsScope
                val separator = ContextMenuSeparator
                scope.items.add(separator)
                val controller = captureA as SelectionController
                // Cut needs both a non-collapsed selection and an editable field.
                val canCut = !TextRanges.isCollapsed(controller.fieldState.currentValue().selection) && controller.isEditable()
                val cutTask = CutTask(controller, null)
                val taskScope = captureB as TaskScope
                val cutAction = ActionLambda(taskScope, cutTask)
                // Cut, copy, paste and autofill all pass HandleState.None to their MenuItemAction,
                // while select all passes HandleState.Selection.
                val handleState = HandleState.None
                val context = captureC as Context
                val resources: Resources = context.resources
                val cutItem = MenuItemAction(cutAction, null, controller, handleState, 8)
                val items = scope.items
                if (canCut) {
                    items.add(
                        ContextMenuItem(
                            ContextMenuKeys.cut,
                            resources.getString(android.R.string.cut),
                            android.R.attr.actionModeCutDrawable,
                            cutItem
                        )
                    )
                }

                // Copy needs only a non-collapsed selection, so it is offered even when the field
                // is not editable.
                val selectionCollapsed = TextRanges.isCollapsed(controller.fieldState.currentValue().selection)
                val copyTask = CopyTask(controller, null)
                val copyAction = ActionLambda(taskScope, copyTask)
                val copyResources: Resources = context.resources
                val copyItem = MenuItemAction(copyAction, null, controller, handleState, 8)
                if (!selectionCollapsed) {
                    items.add(
                        ContextMenuItem(
                            ContextMenuKeys.copy,
                            copyResources.getString(android.R.string.copy),
                            android.R.attr.actionModeCopyDrawable,
                            copyItem
                        )
                    )
                }

                val canPaste: Boolean
                // Paste needs an editable field whose clipboard reports text. Otherwise
                // clipboardRefresh is invoked if it is set, but paste stays out of this menu
                // build.
                if (controller.isEditable()) {
                    if (controller.clipboard.hasText) {
                        canPaste = true
                    } else {
                        controller.clipboardRefresh?.invoke()
                        canPaste = false
                    }
                } else {
                    canPaste = false
                }
                val pasteTask = PasteTask(controller, null)
                val pasteAction = ActionLambda(taskScope, pasteTask)
                val pasteResources: Resources = context.resources
                val pasteItem = MenuItemAction(pasteAction, null, controller, handleState, 8)
                if (canPaste) {
                    items.add(
                        ContextMenuItem(
                            ContextMenuKeys.paste,
                            pasteResources.getString(android.R.string.paste),
                            android.R.attr.actionModePasteDrawable,
                            pasteItem
                        )
                    )
                }

                val fieldState = controller.fieldState
                val selection = fieldState.currentValue().selection
                // Select all is offered when the selection length differs from the text length.
                // For example, text of length 10 with selection 2..5 gives 3, which is not 10, so
                // the entry shows. Selection 0..10 hides it, and so does empty text with a
                // collapsed selection, since 0 equals 0.
                val canSelectAll =
                    TextRanges.rangeMax(selection) - TextRanges.rangeMin(selection) != fieldState.currentValue().text.length
                val selectionHandleState = HandleState.Selection
                // Two SelectionActionLambda instances are built, with case numbers 7 and 8. The
                // case-8 one is the first argument of MenuItemAction, and the case-7 one is the
                // second.
                val selectAllDone = SelectionActionLambda(controller, 7)
                val selectAllAction = SelectionActionLambda(controller, 8)
                val selectAllResources: Resources = context.resources
                val selectAllItem = MenuItemAction(selectAllAction, selectAllDone, controller, selectionHandleState, 8)
                if (canSelectAll) {
                    items.add(
                        ContextMenuItem(
                            ContextMenuKeys.selectAll,
                            selectAllResources.getString(android.R.string.selectAll),
                            android.R.attr.actionModeSelectAllDrawable,
                            selectAllItem
                        )
                    )
                }

                // Autofill is offered on API 26 and above, in an editable field with a collapsed
                // selection. Its key, title and icon come from TextMenuItem.Autofill.
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = TextMenuItem.Autofill
                    val canAutofill = controller.isEditable() && TextRanges.isCollapsed(controller.fieldState.currentValue().selection)
                    val autofillAction = SelectionActionLambda(controller, 9)
                    val autofillResources: Resources = context.resources
                    val autofillItem = MenuItemAction(autofillAction, null, controller, handleState, 8)
                    if (canAutofill) {
                        items.add(
                            ContextMenuItem(
                                autofill.key,
                                autofillResources.getString(autofill.titleRes),
                                autofill.iconAttr,
                                autofillItem
                            )
                        )
                    }
                }
                // The same separator object that opened the group also closes it.
                items.add(separator)
                return Unit
            }
            15 -> {
                // Passes capture 1 as is, capture 2 as a String and capture 3 as a Map to the
                // sink's track call. The Map cast is unchecked, so wrong key or value types are
                // not caught at this point.
                val sink = input as TrackingSink
                sink.track(captureA, captureB as String, captureC as Map<String, Any?>)
                return Unit
            }
            16 -> {
                // Handles a drag update for selection. The handler recomputes the selection at the
                // pointer position. When the field is enabled, laid out and not empty, the change
                // is consumed and the captured flag is set.
                val change = input as PointerChange
                val position = change.position
                val adjustment = captureB as SelectionAdjustment
                val handler = captureA as DragSelectionHandler
                val controller = handler.manager as SelectionController
                val layoutResult = controller.layoutHelper.layoutResult()
                var consumed = false
                if (controller.enabled && layoutResult != null) {
                    val fieldState = controller.fieldState
                    if (fieldState.currentValue().text.length != 0) {
                        // The current selection is read first, then updateSelection runs as the
                        // second argument. So updateSelection runs on every event that reaches
                        // here, and any resulting difference clears tapCandidate.
                        if (!TextRanges.rangesEqual(
                                fieldState.currentValue().selection,
                                handler.updateSelection(position, adjustment, layoutResult, false)
                            )
                        ) {
                            handler.tapCandidate = false
                        }
                        // The change is consumed even when the selection did not change, as long
                        // as the text is not empty. With empty text, a disabled controller or no
                        // layout, the change stays unconsumed and the flag is left as it was.
                        consumed = true
                    }
                }
                if (consumed) {
                    change.consume()
                    (captureC as Ref.BooleanRef).element = true
                }
                return Unit
            }
            17 -> {
                // Adds the callback to the back dispatcher with the owner and returns a
                // RemoveCallbackLambda over that same callback. Case 18 does the same for a
                // PredictiveBackCallback and passes a different case number to
                // RemoveCallbackLambda.
                val dispatcher = captureA as BackDispatcher
                val lifecycleOwner = captureB as LifecycleOwner
                val callback = captureC as BackCallback
                dispatcher.addCallback(lifecycleOwner, callback)
                return RemoveCallbackLambda(8, callback)
            }
            18 -> {
                val dispatcher = captureA as BackDispatcher
                val lifecycleOwner = captureB as LifecycleOwner
                val callback = captureC as PredictiveBackCallback
                dispatcher.addCallback(lifecycleOwner, callback)
                return RemoveCallbackLambda(9, callback)
            }
            19 -> {
                // One empty ObjectRef is handed to both the observer and the returned
                // DisposeLambda, so the two hold the same reference cell.
                val observerRef = Ref.ObjectRef<Any?>()
                val effectScope = captureB as StartEffectScope
                val effect = captureC as Function1<*, *>
                val observer = EffectObserverLambda(1, observerRef, effectScope, effect)
                val lifecycleOwner = captureA as LifecycleOwner
                lifecycleOwner.lifecycle.a(observer)
                return DisposeLambda(lifecycleOwner, observer, observerRef, 2)
            }
            20 -> {
                // Same shape as case 19, but with a resume scope. The observer and dispose lambdas
                // here use case numbers 2 and 1.
                val observerRef = Ref.ObjectRef<Any?>()
                val effectScope = captureB as ResumeEffectScope
                val effect = captureC as Function1<*, *>
                val observer = EffectObserverLambda(2, observerRef, effectScope, effect)
                val lifecycleOwner = captureA as LifecycleOwner
                lifecycleOwner.lifecycle.a(observer)
                return DisposeLambda(lifecycleOwner, observer, observerRef, 1)
            }
            21 -> {
                // Stores every focus status in the first captured state. If the status is focused
                // while the second state holds false, moveFocus(7) is called on the focus
                // controller. The status must be a FocusStatusImpl, or the cast throws.
                val focusStatus = input as FocusStatus
                (captureB as MutableValue).setValue(focusStatus)
                if ((focusStatus as FocusStatusImpl).isFocused() && !((captureC as MutableValue).getValue() as Boolean)) {
                    (captureA as FocusControllerImpl).moveFocus(7)
                }
                return Unit
            }
            22 -> {
                // Returns capture 2 when the flags are forward and capture 3 otherwise. The input
                // is not used.
                return if ((captureA as ScreenFlags).forward) captureB as SwapTransition else captureC as SwapTransition
            }
            23 -> {
                // The width is in the high 32 bits of the packed size and the height in the low 32
                // bits. The image is requested only when both are positive, and only the width
                // goes into the query. For example, (300 shl 32) or 200 gives w=300. A zero height
                // skips the load and leaves the state unchanged.
                val intrinsicSize = input as PackedSize
                val packed = intrinsicSize.packedValue
                if ((packed shr 32).toInt() > 0 && (packed and 0xFFFFFFFFL).toInt() > 0) {
                    val context = captureA as Context
                    val builder = ImageLoadBuilder(context)
                    val logo = (captureB as TileModel).content().logo
                    builder.data = "${logo?.url}?w=${(intrinsicSize.packedValue shr 32).toInt()}"
                    val imageLoad = builder.build()
                    (captureC as MutableValue).setValue(imageLoad)
                }
                return Unit
            }
            24 -> {
                val layoutSize = input as PackedSize
                val packed = layoutSize.packedValue
                // Same positivity check as case 23, but both dimensions go into the URL. For
                // example, 640 by 360 becomes ?width=640&height=360.
                if ((packed shr 32).toInt() > 0 && (packed and 0xFFFFFFFFL).toInt() > 0) {
                    val context = captureA as Context
                    val builder = ImageLoadBuilder(context)
                    val thumbnail = (captureB as ContentItem).thumbnail
                    val url = thumbnail?.url
                    val size = layoutSize.packedValue
                    builder.data = "${url}?width=${(size shr 32).toInt()}&height=${(size and 0xFFFFFFFFL).toInt()}"
                    val imageLoad = builder.build()
                    (captureC as MutableValue).setValue(imageLoad)
                }
                return Unit
            }
            25 -> {
                // Creates a j instance over the captured state and passes the owner and that
                // instance to e on the captured L_2 object. It returns an ObserverDisposeLambda
                // holding the same object and instance.
                val state = captureC as MutableValue
                val observer = androidx.lifecycle.j(2, state)
                val lifecycleOwner = captureB as LifecycleOwner
                val liveData = captureA as androidx.lifecycle.L_2<*>
                liveData.e(lifecycleOwner, observer)
                return ObserverDisposeLambda(9, liveData, observer)
            }
            26 -> {
                // Claims a key in the saveable registry. If the key is already among the active
                // entries, IllegalArgumentException is thrown before anything changes. Otherwise
                // any saved value under the key is removed and the entry becomes active. The
                // returned DisposeLambda holds the registry, the key and the entry.
                val registry = captureA as SaveableRegistry
                if (registry.activeEntries.containsKey(captureB)) {
                    val message = "Key $captureB was used multiple times "
                    throw IllegalArgumentException(message)
                }
                registry.savedValues.remove(captureB)
                val activeEntries = registry.activeEntries
                val entry = captureC as SaveableEntry
                activeEntries.set(captureB, entry)
                return DisposeLambda(registry, captureB, entry, 3)
            }
            27 -> {
                val callbackCall = input as CallbackCall
                val binding = (captureA as CallTracker).bridge.binding
                val serviceNames = callbackCall.serviceNames
                CollectionHelpers.snapshotOf(serviceNames)
                captureB as CallbackCall
                binding.host as RemoteHost
                return Unit
            }
            28 -> {
                val packed = (input as PackedSize).packedValue
                // Both dimensions must be positive. Each is then clamped on its own; for example,
                // 2560 by 900 requests width=1920&height=900. The builder also gets a
                // FadeFactory(100) transition.
                val width = (packed shr 32).toInt()
                if (width > 0) {
                    val height = (packed and 0xFFFFFFFFL).toInt()
                    if (height > 0) {
                        // Request at most a 1920x1080 image
                        val cappedWidth = if (width > 1920) 1920 else width
                        val cappedHeight = if (height > 1080) 1080 else height
                        val context = captureA as Context
                        val builder = ImageLoadBuilder(context)
                        builder.data = "${(captureB as MediaImage).url}?width=${cappedWidth}&height=${cappedHeight}"
                        builder.transitionFactory = FadeFactory(100)
                        val imageLoad = builder.build()
                        (captureC as MutableValue).setValue(imageLoad)
                    }
                }
                return Unit
            }
            else -> {
                // Handles every caseIndex not listed above. It uses the same positive-size check
                // as case 23 and requests the image at the source's baseUrl, with only the width
                // parameter.
                val intrinsicSize = input as PackedSize
                val packed = intrinsicSize.packedValue
                if ((packed shr 32).toInt() > 0 && (packed and 0xFFFFFFFFL).toInt() > 0) {
                    val context = captureA as Context
                    val builder = ImageLoadBuilder(context)
                    val width = (intrinsicSize.packedValue shr 32).toInt()
                    builder.data = "${(captureB as ImageSourceModel).baseUrl}?width=${width}"
                    val imageLoad = builder.build()
                    (captureC as MutableValue).setValue(imageLoad)
                }
                return Unit
            }
        }
    }
}
