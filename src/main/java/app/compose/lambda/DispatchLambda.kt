/*
 * Implements one two-argument function whose behaviour is chosen by _kind, so a single class
 * serves many call sites. Some kinds route a hint to one of two HintStates. One submits RUM event
 * handling and publishes the resulting context. Several run composable bodies under Composer group
 * and skip rules, one records draw state, one compares tokens, and one forwards semantics nodes to
 * a collector. The rest build callbacks and hand them to a dispatch function. The captured first
 * and second values are cast per kind, so each kind must be paired with matching values or a cast
 * throws ClassCastException. Every kind except 8 returns Unit.
 */
package app.compose.lambda

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.window.PopupLayout
import app.accessibility.TreeCollector
import app.composable.ComposableLambda
import app.context.DatadogContext
import app.core.Context
import app.core.ProxyHolder
import app.graphics.OutlineLayer
import app.layout.BoxMeasurePolicy
import app.layout.LayoutHolder
import cytelin.UploadLock
import app.modifier.ModifierCompanion
import app.modifier.ModifierHelpers
import app.node.ComposeRuntime
import app.node.DrawBlock
import app.node.NodeCallbacks
import app.node.NodeUpdaters
import app.node.Owners
import app.popup.PopupLambdas
import app.popup.PopupLayoutLambda
import app.popup.PopupPolicies
import app.rum.context.ContextSnapshot
import app.rum.event.EventHandler
import app.rum.scope.ScopeCallback
import app.rum.scope.ScopeWriterNoVisible
import app.runtime.BooleanState
import app.runtime.ComposeEffects
import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.runtime.ComposerUtils
import app.runtime.changes.DeactivateGroupOperation
import app.semantics.SemanticsModifiers
import app.logging4.Settings2
import app.style.TextSpec
import app.text.SimpleText
import app.text.SimpleTextHolder
import app.tokens.Token
import app.tokens.TokenConstant
import app.trace.Writer
import app.trace.propagation.Propagator
import app.fn.Transformer
import app.upload.ReceiverBundleHolder
import values.UploadConfig
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import kotlin.jvm.internal.Lambda

// Shared two-argument lambda; _kind selects which behaviour runs.
class DispatchLambda(
    val _kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes _kind to 5 and places the spec in first and the content in second, which is the
     * pairing kind 5 casts back.
     */
    constructor(spec: TextSpec, content: ComposableLambda, flags: Int) : this(5, spec, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any _kind outside 0 to 10 takes the else branch, not just one specific value.
        when (_kind) {
            // Kind 0: first is the FetchMode. PREPEND stores the hint on p1 and any other mode
            // stores it on p2. A null hint still overwrites pendingHint but is never passed to the
            // sink.
            0 -> {
                val primary = p1 as HintState
                val secondary = p2 as HintState
                val mode = first as FetchMode
                val newHint = second as Hint?
                if (mode == FetchMode.PREPEND) {
                    primary.pendingHint = newHint
                    if (newHint != null) primary.sink.accept(newHint)
                } else {
                    secondary.pendingHint = newHint
                    if (newHint != null) secondary.sink.accept(newHint)
                }
            }

            // Kind 1: first is the monitor and second is the raw event. p2 is the callback handed
            // on to ScopeWriterNoVisible.
            1 -> {
                val ctx = p1 as DatadogContext
                val bundle = p2 as Function1<Any?, Unit>
                val rum = first as DatadogRumMonitor

                // When rum.f reports shutdown, the whole branch is skipped, so no event is handled
                // and no context is updated.
                if (!rum.f.isShutdown()) {
                    val core = rum.a_6
                    val logger = core.logger()
                    val rawEvent = second as RumRawEvent
                    val eventName = kotlin.jvm.internal.z_2.a.b(rawEvent.javaClass).j().toString()
                    val writer = ScopeWriterNoVisible(rum, rawEvent, ctx, bundle)
                    val handler = EventHandler(eventName, writer)
                    val eventHandlingName = "Rum event handling"

                    // The handler is submitted through submitSafe on rum.f, and that result is
                    // passed to getSafe, which logs under "Rum get context". Its output is cast to
                    // a nullable ContextSnapshot.
                    val snapshot = Context.getSafe(
                        Context.submitSafe(rum.f, eventHandlingName, logger, handler),
                        "Rum get context",
                        core.logger()
                    ) as ContextSnapshot?
                    if (snapshot != null) {
                        // Only a non-null snapshot is published, under the feature name "rum" and
                        // wrapped in a ScopeCallback with selector 1.
                        core.updateFeatureContext("rum", false, ScopeCallback(snapshot, 1))
                    }
                }
            }

            // Kind 2: runs second only while the LayoutHolder's activeState is true, inside a
            // reuse group keyed by that flag.
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Bit 0 of changed and whether the low two bits differ from 2 feed shouldExecute.
                // For example, changed = 2 gives (0, false) and changed = 3 gives (1, true). A
                // false result skips the whole group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val animation = first as LayoutHolder
                    val visible = animation.activeState.value as Boolean
                    composer.startReuseGroup(visible)
                    // reusing holds the result of changed(visible). When the content is hidden,
                    // this value picks between deactivating the old group and merely skipping it.
                    val reusing = composer.changed(visible)
                    if (visible) {
                        val content = second as Function2<Composer, Int, Any?>
                        content.invoke(composer, 0)
                    } else {
                        // A nonzero childrenComposing count means nodes were emitted first, and
                        // this is reported before the deactivation proceeds.
                        if (composer.childrenComposing != 0) {
                            ComposerUtils.reportError("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        // While inserting there is no old group in the reader, so nothing is
                        // skipped or deactivated.
                        if (!composer.inserting) {
                            if (!reusing) {
                                composer.skipReaderToGroupEnd()
                            } else {
                                // Record deactivation of the current group and drop its pending invalidations.
                                val reader = composer.reader
                                val start = reader.currentGroup
                                val end = reader.currentEnd
                                val changeWriter = composer.changeWriter
                                // Pending changes are realized before the deactivation is pushed,
                                // so the operation is recorded after them in the change list.
                                changeWriter.realizePending(false)
                                changeWriter.changeList.operations.push(DeactivateGroupOperation.instance)
                                // Invalidations between start and end belong to the hidden group.
                                // Removing them keeps that group from being recomposed while it is
                                // inactive.
                                ComposerUtils.removeRange(composer.invalidations, start, end)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Once the reader's parent is the group that started reuse, reuse mode is
                    // cleared and reusingGroup is reset to -1.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.reusing = false
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 3: stores the canvas and layer and runs the DrawBlock under read observation,
            // but only when the layout node is placed.
            3 -> {
                val metrics = p1 as androidx.compose.ui.graphics.n_2
                val in2 = p2 as OutlineLayer
                val runtime = first as ComposeRuntime
                if (runtime.layoutNode.isPlaced) {
                    runtime.drawCanvas = metrics
                    runtime.drawLayer = in2
                    val snapshotObserver = Owners.requireOwner(runtime.layoutNode)
                        .snapshotObserver
                    // Reads made inside the draw block are observed with runtime as the scope, and
                    // NodeCallbacks.invalidateParentLayer is passed as their change callback.
                    snapshotObserver.observeReads(
                        runtime,
                        NodeCallbacks.invalidateParentLayer,
                        second as DrawBlock
                    )
                    runtime.drawSkipped = false
                } else {
                    // On an unplaced node, drawSkipped is set and drawCanvas and drawLayer keep
                    // their previous values.
                    runtime.drawSkipped = true
                }
            }

            // Kind 4: renders the holder's spec with second as content unless the low two bits
            // equal 2 and the composer is skipping. For example, changed = 2 with isSkipping()
            // true jumps to the group end.
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.isSkipping()) {
                    val holder = first as SimpleTextHolder
                    SimpleText.render(holder.spec, second as ComposableLambda, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 5: always renders. The changed argument passed on comes from
            // updateChangedFlags(1), not from p2.
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedBit = ComposeEffects.updateChangedFlags(1)
                SimpleText.render(
                    first as TextSpec,
                    second as ComposableLambda,
                    composer,
                    changedBit
                )
            }

            // Kind 6: gives dispatch a ProxyCallback with selector 12, built from the two captured
            // holders.
            6 -> {
                val meta = p1 as DatadogContext
                val dispatch = p2 as Function1<Any?, Unit>
                val bundle1 = first as ReceiverBundleHolder
                val bundle2 = second as ProxyHolder
                dispatch(ProxyCallback(12, bundle1, bundle2))
            }

            // Kind 7: gives dispatch a DateRangeMetadata with selector 1, carrying the lock, the
            // config and the context from p1.
            7 -> {
                val day = p1 as DatadogContext
                val dispatch = p2 as Function1<Any?, Unit>
                val config = second as UploadConfig
                val digits = first as UploadLock
                dispatch(DateRangeMetadata(digits, config, day, 1))
            }

            // Kind 8: returns a Boolean that is true only when p1 equals first and p2 equals
            // second. Because && short-circuits, second is not cast when the first comparison
            // fails.
            8 -> {
                val left = p1 as Token
                val right = p2 as Token
                val kept = (left == first as TokenConstant) && (right == second as TokenConstant)
                return kept
            }

            // Kind 9: emits the popup's layout node. It builds semantics, observer and draw
            // modifiers, creates or reuses a node, applies the measure policy, locals, key hash
            // and modifier, and then composes the content.
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val pe = ModifierCompanion
                    val empty = ComposerDefaults.empty
                    // Each rememberedValue call reads the next slot in order, so these remember
                    // blocks must keep the same order on every run.
                    var nodeFactory = composer.rememberedValue()
                    if (nodeFactory === empty) {
                        nodeFactory = PopupLambdas.popupSemantics
                        composer.updateRememberedValue(nodeFactory)
                    }
                    val focusableModifier = SemanticsModifiers.semantics(
                        pe,
                        false,
                        nodeFactory as Function1<Any?, Unit>
                    )

                    val layout = first as PopupLayout
                    // The observer is rebuilt whenever a different PopupLayout instance arrives,
                    // so it is always built from the current layout.
                    val layoutChanged = composer.changedInstance(layout)
                    var observer = composer.rememberedValue()
                    if (layoutChanged || observer === empty) {
                        observer = PopupLayoutLambda(layout, 1)
                        composer.updateRememberedValue(observer)
                    }
                    val observerModifier = androidx.compose.ui.layout.a.e(
                        focusableModifier,
                        observer as Function1<Any?, Unit>
                    )

                    // Passes 1.0f when layout.canCalculatePosition holds and 0.0f otherwise.
                    val alphaModifier = androidx.compose.ui.draw.f_2.a(
                        observerModifier,
                        if (layout.canCalculatePosition) 1.0f else 0.0f
                    )

                    val layer = second as BooleanState
                    // The content is read from the state's value on each run, so a new lambda
                    // stored there is used on the next execution.
                    val content = layer.value as Function2<Composer, Int, Unit>

                    var policy = composer.rememberedValue()
                    if (policy === empty) {
                        policy = PopupPolicies.measurePolicy
                        composer.updateRememberedValue(policy)
                    }
                    val measurePolicy = policy as BoxMeasurePolicy

                    // The compound key hash and current locals are read before startNode, so they
                    // describe this group's position.
                    val identity = composer.compoundKeyHash.hashCode()
                    val rc = composer.currentLocalMap()
                    val modifier = ModifierHelpers.materializeModifier(composer, alphaModifier)
                    val mLayout = NodeUpdaters.factory

                    // A node is created through the factory only while inserting. On later runs
                    // the existing node is reused and only the setters below update it.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(mLayout)
                    } else {
                        composer.useNode()
                    }

                    ComposeEffects.set(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)

                    ComposeEffects.set(composer, rc, NodeUpdaters.setLocalMap)

                    val mIdentity = NodeUpdaters.setKeyHash
                    // The key hash is written on insert, or when the remembered value no longer
                    // equals it.
                    if (composer.inserting || composer.rememberedValue() != identity) {
                        Settings2.applyKeyHash(identity, composer, identity, mIdentity)
                    }

                    ComposeEffects.set(composer, modifier, NodeUpdaters.setModifier)

                    // Content runs after every setter, so its children attach to a fully
                    // configured node. end(true) then closes the node group.
                    content.invoke(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 10: adds the node to the collector and signals changes, unless
            // filterHolder.b.b(node.m()) returns true.
            10 -> {
                val groupId = p1 as Int
                val node = p2 as SemanticsNode
                val filterHolder = first as androidx.compose.ui.platform.N0_2
                if (!filterHolder.b.b(node.m())) {
                    val nodeAction = second as TreeCollector
                    nodeAction.add(groupId, node)
                    nodeAction.changes.trySend(Unit)
                }
            }

            else -> {
                // Any other kind drops the captured Writers whose type() is in
                // Transformer.ignoredTypes, injects propagation into the rest, and dispatches them
                // in a DateRangeMetadata with selector 6.
                val meta = p1 as DatadogContext
                val dispatch = p2 as Function1<Any?, Unit>
                val filtered = ArrayList<Any?>()
                val requestStates = first as ArrayList<Writer>
                val allowed = Transformer.ignoredTypes
                for (state in requestStates) {
                    val type = (state as Writer).type()
                    // Despite its name, allowed lists the types that are removed. Only writers
                    // whose type is absent from it are kept.
                    if (type !in allowed) {
                        filtered.add(state)
                    }
                }

                // mapped holds the same Writer objects in their original order after injection. An
                // empty input still dispatches an empty list.
                val mapped = ArrayList<Writer>(filtered.size)
                val transformer = second as Transformer
                for (item in filtered) {
                    Propagator.inject(transformer.propagator, item as Writer, false)
                    mapped.add(item)
                }

                dispatch(
                    DateRangeMetadata(mapped, transformer, meta, 6)
                )
            }
        }
        return Unit
    }
}
