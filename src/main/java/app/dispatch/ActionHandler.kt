/*
 * Packs many small two-argument callbacks into one function class. The integer kind picks a branch
 * of invoke, and the captured values bsMode and details are cast to whatever that branch needs, so
 * a value of the wrong type only fails, with a ClassCastException, when invoked. Most branches are
 * composable bodies: they take the composer in arg1, check that arg2 is an Int without using it,
 * and pass both captured values plus a fixed ChangeFlags.updated value to one widget call. The
 * others compute something: scroll deltas (0), grid cell widths (4), lazy layout measuring (5),
 * text menu items (12), float state (14) and slot release (15).
 */
package app.dispatch

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import cards.SwimlaneItemContent
import checks.Errors
import classify.ClassificationResult
import classify.ClassifierLocals
import classify.TextClassifierHelper
import collection.EntryList
import content.SectionData
import content.SwimlaneData
import detailstate.DetailState
import detailview.DetailModel
import focus.FocusTarget
import frames.FrameHost
import gestures.GestureSupport
import graphics.ShapeSpec
import grid.FixedCells
import grid.GridSlots
import hosts.ContentHost
import hosts.RememberTracker
import images.ImageViews
import itemtypes.ContentTypeFactory
import items.ItemRenderer
import items.ItemSpec
import kotlin.jvm.internal.Ref
import labels.LabelStyle
import lambdas.ComposableBlock
import layoutbox.BoxSpec
import layouts.Panels
import lazylayout.ItemContentFactory
import lazylayout.LayoutMeasureScope
import lazylayout.MeasureBlock
import list.ItemScope
import measure.MeasureScopeHandle
import menu.MenuBuilder
import menutext.TextMenuItems
import model.PageModel
import modifier.ModifierChain
import modifier.Placement
import overlay.OverlayHost
import painting.ImageSource
import runtime.ChangeFlags
import runtime.NodeComposer
import runtime.NodeLifecycleCallback
import runtime.ObserverHolder
import runtime.RecomposeScopeEntry
import runtime.ReusableObserver
import runtime.SlotSupport
import runtime.SlotTableWriter
import selection.SelectionManager
import settings.SettingsRow
import tasks.TaskScope
import textmenu.ClassificationItem
import textmenu.MenuConfig
import textmenu.MenuState
import textrange.TextSpan
import textui.ApiSupport
import textui.DrawableIcon
import textui.ToolbarItems
import theme.ThemeColors
import units.DensityScope
import units.Direction
import units.SizeConstraints
import widgets.GroupWidgets
import widgets.LifecycleWidgets
import widgets.ListWidgets
import widgets.SectionWidgets

/**
 * Every constructor only stores kind, bsMode and details, and nothing else is held. One instance
 * can be invoked many times, and each call re-reads the same captured values.
 */
class ActionHandler : (Any?, Any?) -> Any? {
    val kind: Int
    val bsMode: Any?
    val details: Any?

    constructor(kind: Int, bsMode: Any?, details: Any?) {
        this.kind = kind
        this.bsMode = bsMode
        this.details = details
    }

    /**
     * Fixes kind to 14, the branch that expects exactly this pairing: an o_2 in details and a
     * FloatRef in bsMode.
     */
    constructor(details: androidx.compose.material.o_2, bsMode: Ref.FloatRef) {
        this.kind = 14
        this.details = details
        this.bsMode = bsMode
    }

    /**
     * Stores the same fields as the first constructor but takes them in a different order; the
     * third Int argument is never stored.
     */
    constructor(bsMode: Any?, details: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.bsMode = bsMode
        this.details = details
    }

    /**
     * Returns Unit from every branch except 4, which returns GridSlots, and 5, which returns
     * whatever the measure block produces.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val unit = Unit
        when (this.kind) {
            0 -> {
                val arg1 = arg1 as Float
                arg2 as Float
                // bsMode holds the last applied position and details is the scroll target; arg2 is
                // cast to Float only to check its type.
                val previousValue = this.bsMode as Ref.FloatRef

                val androidActionHandler = this.details as ScrollTarget

                val previous = previousValue.element
                // Scrolls by the change since the last call and moves the stored position by what
                // scrollBy returns, not by what was asked. Example: from 10 with arg1 25, a
                // request of 15 that consumes 12 leaves 22, so the next delta is measured from 22.
                previousValue.element = androidActionHandler.scrollBy(arg1 - previous) + previous
                return unit
            }
            1 -> {
                val composer = arg1 as NodeComposer
                arg2 as Int

                val shizukuRemoteProcess = this.details as PageModel
                val continuation = this.bsMode as FocusTarget

                // Kinds 1, 2, 6-11, 13 and 16-23 share this shape: a widget call fed the two
                // captured values, the composer and a fixed ChangeFlags.updated value.
                Panels.focusPanel(ChangeFlags.updated(1), shizukuRemoteProcess, composer, continuation)
                return unit
            }
            2 -> {
                val composer = arg1 as NodeComposer
                arg2 as Int

                val flags = ChangeFlags.updated(1)
                val flowCollector = this.details as PageModel

                Panels.modifiedPanel(this.bsMode as ModifierChain, flowCollector, composer, flags)
                return unit
            }
            3 -> {
                val listScope = arg1 as ItemScope
                val firstFocusRequester = arg2 as FocusTarget
                val composable = this.bsMode as SwimlaneData

                // Creates one list item per swimlane entry. The key factory BandwidthMeterType(16)
                // and the content type factory ContentTypeFactory(0) are built again on each
                // invoke.
                val i = composable.items.size
                val keyFactory = BandwidthMeterType(16)
                val selectedItems = ContentTypeFactory(0)

                // Builds every row with the same focus requester taken from arg2, the same
                // swimlane and the page model from details.
                val itemContent = ComposableBlock(
                    SwimlaneItemContent(firstFocusRequester, composable, this.details as PageModel, 0), true, 432400465
                )

                listScope.items(i, keyFactory, selectedItems, itemContent)

                return unit
            }
            4 -> {
                val composable = arg1 as DensityScope
                val constraints = arg2 as SizeConstraints

                // An unbounded width cannot be split among columns, so an error is raised before
                // any arithmetic is done.
                if (SizeConstraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    Errors.raise("LazyVerticalGrid's width should be bound by parent.")
                }

                val usableWidthPx = SizeConstraints.maxWidth(constraints.value)

                val horizontalPadding = this.details as androidx.compose.foundation.layout.h_2
                val horArrangSpacePx =
                    composable.toPixels(horizontalPadding.a())

                // The column count comes from the FixedCells in bsMode. The h_2 in details
                // supplies both the spacing and the call that places the columns.
                val itemCount = (this.bsMode as FixedCells).count

                val totalHorArrangSpacePx =
                    horArrangSpacePx * (itemCount - 1) // The space should not count as start and end

                val occupiedWidth =
                    usableWidthPx - totalHorArrangSpacePx

                // Example: width 1000, spacing 16 px and 3 columns give 2 gaps of 32 px in total,
                // 968 px left, a base of 322 and a remainder of 2, so the widths are 323, 323 and
                // 322.
                val baseWidth = occupiedWidth / itemCount
                val extraWidth = occupiedWidth % itemCount

                val availableWidths = ArrayList<Int>(itemCount)

                for (i3 in 0..<itemCount) {
                    // The first extraWidth columns get one extra pixel each, which makes the
                    // widths add up exactly to occupiedWidth.
                    availableWidths.add((if (i3 < extraWidth) 1 else 0) + baseWidth)
                }

                val intArray = availableWidths.toIntArray()
                val listPositions = IntArray(intArray.size)

                // Fills listPositions in place from the full usable width and the computed widths,
                // always passing Direction.Ltr.
                horizontalPadding.c(
                    composable,
                    usableWidthPx,
                    intArray,
                    Direction.Ltr,
                    listPositions
                )

                // Pairs the widths with their positions; both arrays hold itemCount entries.
                return GridSlots(intArray, listPositions)
            }
            5 -> {
                val scope = arg1 as MeasureScopeHandle
                val maxConstraints = arg2 as SizeConstraints
                // Combines the item content factory in bsMode with the scope handle. That scope
                // and the raw packed constraints then go to the MeasureBlock in details, whose
                // return value is the branch result.
                val measureScope = LayoutMeasureScope(this.bsMode as ItemContentFactory, scope)
                val maxWidth = maxConstraints.value

                val baseFilter = this.details as MeasureBlock
                return baseFilter.measure(measureScope, maxWidth)
            }
            6 -> {
                val composable = arg1 as NodeComposer
                arg2 as Int

                val state = ChangeFlags.updated(7)
                val content = this.details as ComposableBlock

                val viewModelRegistry = this.bsMode as OverlayHost

                // Kinds 7 and 19 do the same with a ContentHost and a FrameHost, each passing the
                // content block in details and ChangeFlags.updated(7).
                viewModelRegistry.render(content, composable, state)

                return unit
            }
            7 -> {
                val currentComposer = arg1 as NodeComposer
                arg2 as Int

                val snapshotStateList = ChangeFlags.updated(7)
                val content = this.details as ComposableBlock

                val consoleMessageBasedAlert = this.bsMode as ContentHost

                consoleMessageBasedAlert.render(content, currentComposer, snapshotStateList)

                return unit
            }
            8 -> {
                val composer = arg1 as NodeComposer
                arg2 as Int

                val snapshotStateList = ChangeFlags.updated(1)

                ToolbarItems.item(
                    this.bsMode as MenuState, this.details as MenuConfig, composer, snapshotStateList
                )

                return unit
            }
            9 -> {
                val flagsMap = arg1 as NodeComposer
                arg2 as Int

                val profileInfo = ChangeFlags.updated(49)
                val drawable = this.details as Drawable
                (this.bsMode as DrawableIcon).draw(drawable, flagsMap, profileInfo)

                return unit
            }
            10 -> {
                val firstClass = arg1 as NodeComposer
                arg2 as Int

                val targetClass = ChangeFlags.updated(9)

                Panels.detailPanel(this.bsMode as DetailModel, this.details as DetailState, firstClass, targetClass)

                return unit
            }
            11 -> {
                val changed = arg1 as NodeComposer
                arg2 as Int
                val changed3 = ChangeFlags.updated(7)

                GestureSupport.clickableRow(
                    this.bsMode as Function0<*>, this.details as Function1<*, *>, changed, changed3
                )

                return unit
            }
            12 -> {
                val template = arg1 as MenuBuilder
                val context = arg2 as Context

                val packageManagerWrapper = this.bsMode as SelectionManager

                // Editability, text and selection are read once at the start from the current
                // state, and both menu paths below use these values.
                val min = packageManagerWrapper.isEditable()
                val state = packageManagerWrapper.state
                val minimumColorDepth = state.currentValue().text
                val intrinsic = state.currentValue().selection
                val selectionRange = TextSpan(intrinsic)

                // Adds the standard menu items when it is invoked. It is built with kind 14 and
                // the task scope from details, and each path below invokes it exactly once.
                val filter3 = ActionInvoker(
                    packageManagerWrapper,
                    this.details as TaskScope,
                    context,
                    14
                )
                // read for its side effect only
                ClassifierLocals.current

                // Classification items need API 28 or later and non-null text. If either is
                // missing, or the classifier is not a TextClassifierHelper, control drops to the
                // plain path at the end.
                if (Build.VERSION.SDK_INT >= 28 && minimumColorDepth != null) {
                    val localWidth = packageManagerWrapper.classifier
                    if (localWidth is TextClassifierHelper) {
                        val lock = localWidth.lock

                        // tryLock never waits. If the lock is already held, no cached
                        // classification is used and only the standard and default items are
                        // added.
                        val intRect2: TextClassification? = if (lock.tryLock()) {
                            val intRect = (localWidth.lastResult.value as ClassificationResult?)?.let { lastResult ->
                                if (TextSpan.same(intrinsic, lastResult.selection) && minimumColorDepth == lastResult.text) {
                                    lastResult.classification
                                } else null
                            }
                            // Unlocks only on the path that acquired the lock, before the result
                            // is used.
                            lock.unlock(null)

                            intRect
                        } else null

                        val intRect3 = intRect2
                        if (intRect3 == null) {
                            filter3.invoke(template)
                        } else {
                            val empty = intRect3.actions.isEmpty()
                            val owner = localWidth.owner

                            // When there are actions, action 0 goes first. When there are none, a
                            // single item with index -1 is added, but only if the classification
                            // has an icon or label and also an intent or click listener.
                            if (!empty) {
                                template.items.add(ClassificationItem(owner, intRect3, 0))
                            } else if ((intRect3.icon != null || !TextUtils.isEmpty(intRect3.label)) &&
                                (intRect3.intent != null || intRect3.onClickListener != null)
                            ) {
                                template.items.add(ClassificationItem(owner, intRect3, -1))
                            }

                            // The standard items are placed after that leading classification
                            // item.
                            filter3.invoke(template)

                            val actions: List<RemoteAction> = intRect3.actions
                            val length = actions.size

                            // Index 0 was already added, so only later actions are appended. With
                            // three actions the menu reads action 0, the standard items, action 1,
                            // action 2. Every action, including index 0, still goes through
                            // checkAction.
                            for (actionIndex in 0..<length) {
                                ApiSupport.checkAction(actions[actionIndex])
                                if (actionIndex > 0) {
                                    template.items.add(ClassificationItem(owner, intRect3, actionIndex))
                                }
                            }
                        }

                        // The defaults get the packed selection on this path, while the plain path
                        // below passes the raw selection value.
                        TextMenuItems.addDefaults(
                            template, context, min, minimumColorDepth, selectionRange.packed
                        )

                        return unit
                    }
                }

                // Reached on API levels below 28, with null text, or with another classifier type.
                // Default items are added only when text exists.
                filter3.invoke(template)
                if (minimumColorDepth != null) {
                    TextMenuItems.addDefaults(
                        template, context, min, minimumColorDepth, intrinsic
                    )
                }
                return unit
            }
            13 -> {
                val changed = arg1 as NodeComposer
                arg2 as Int

                val snapshotStateList = ChangeFlags.updated(1)

                androidx.compose.foundation.x_2.b(
                    this.bsMode as ModifierChain, this.details as Function1<*, *>, changed, snapshotStateList
                )

                return unit
            }
            14 -> {
                val arg1Float = arg1 as Float
                val arg2Float = arg2 as Float

                // Passes both floats to the i and j members of details.a, then stores only arg1 in
                // the FloatRef held in bsMode.
                val composable = (this.details as androidx.compose.material.o_2).a

                composable.i.f(arg1Float)
                composable.j.f(arg2Float)

                val previousValue = this.bsMode as Ref.FloatRef

                previousValue.element = arg1Float

                return unit
            }
            15 -> {
                // arg1 is the index passed to clearSlot and arg2 is the value being released.
                // bsMode is the tracker of remembered objects and details is the slot table
                // writer.
                val intValue = arg1 as Int
                val observer = this.bsMode as RememberTracker

                // Lifecycle callbacks are only queued on the tracker's releasing list; their slot
                // is not cleared here.
                if (arg2 is NodeLifecycleCallback) {
                    (observer.releasing as EntryList).add(arg2)
                } else {
                    val resolvedRef = this.details as SlotTableWriter

                    if (arg2 is ObserverHolder) {
                        // Holders that wrap a ReusableObserver are left in their slot and are not
                        // forgotten. Any other holder has its slot cleared first, and then the
                        // tracker is told to forget it.
                        if (arg2.observer !is ReusableObserver) {
                            SlotSupport.clearSlot(resolvedRef, intValue, arg2)
                            observer.forgetting(arg2)
                        }
                    } else if (arg2 is RecomposeScopeEntry) {
                        // Recompose scope entries are cleared and then released. Values of any
                        // other type are left untouched.
                        SlotSupport.clearSlot(resolvedRef, intValue, arg2)
                        arg2.release()
                    }
                }

                return unit
            }
            16 -> {
                val savedStateRegistryOwner = arg1 as NodeComposer
                arg2 as Int

                val composer = ChangeFlags.updated(7)

                LifecycleWidgets.lifecycleEffect(
                    this.bsMode as androidx.lifecycle.B,
                    this.details as Function1<*, *>,
                    savedStateRegistryOwner,
                    composer
                )

                return unit
            }
            17 -> {
                val composable = arg1 as NodeComposer
                arg2 as Int
                val extension = ChangeFlags.updated(7)

                SectionWidgets.section(
                    this.bsMode as ModifierChain, this.details as SectionData, composable, extension
                )

                return unit
            }
            18 -> {
                val reason = arg1 as NodeComposer
                arg2 as Int

                val composer = ChangeFlags.updated(1)
                LifecycleWidgets.labelledText(this.bsMode as String, this.details as LabelStyle, reason, composer)

                return unit
            }
            19 -> {
                val composable = arg1 as NodeComposer
                arg2 as Int
                val state = ChangeFlags.updated(7)

                val content = this.details as ComposableBlock

                val viewModelRegistry = this.bsMode as FrameHost

                viewModelRegistry.render(content, composable, state)
                return unit
            }
            20 -> {
                val composable = arg1 as NodeComposer
                arg2 as Int

                val extension = ChangeFlags.updated(71)

                (this.bsMode as SettingsRow).row(
                    this.details as ThemeColors, composable, extension
                )

                return unit
            }
            21 -> {
                val composable = arg1 as NodeComposer
                arg2 as Int

                val snapshotStateList = ChangeFlags.updated(385)

                ImageViews.image(
                    this.bsMode as ImageSource,
                    this.details as Placement,
                    composable,
                    snapshotStateList
                )

                return unit
            }
            22 -> {
                val changed = arg1 as NodeComposer
                arg2 as Int
                val switchableAuthState = ChangeFlags.updated(1)

                ListWidgets.itemRow(
                    this.bsMode as ShapeSpec,
                    this.details as List<*>,
                    changed,
                    switchableAuthState
                )

                return unit
            }
            23 -> {
                val content = arg1 as NodeComposer
                arg2 as Int

                val switchableAuthState = ChangeFlags.updated(1)
                val block = this.details as ComposableBlock

                GroupWidgets.wrappedContent(
                    this.bsMode as BoxSpec, block, content, switchableAuthState
                )

                return unit
            }
            else -> {
                // Every kind not matched above, including 24 and up and any negative value, lands
                // here and expects an ItemRenderer and an ItemSpec.
                val changed = arg1 as NodeComposer
                arg2 as Int
                val switchableAuthState = ChangeFlags.updated(1)

                (this.bsMode as ItemRenderer).render(this.details as ItemSpec, changed, switchableAuthState)

                return unit
            }
        }
    }
}
