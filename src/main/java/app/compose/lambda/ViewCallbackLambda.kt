/*
 * Implements a two-argument function over one captured target, with _kind choosing the branch.
 * Kind 0 offers a hint to two HintStates, kinds 1 to 4 run composable content for views and
 * popups, kind 5 folds modifiers, and kind 6 compares animation states. Any other kind adds a
 * semantics node to a collector. Each branch casts target to its own type, so the kind and the
 * target must match or the cast throws.
 */
package app.compose.lambda

import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.window.PopupLayout
import app.accessibility.TreeCollector
import app.animation.AnimationSpecs
import app.animation.AnimationState
import app.modifier.ModifierCompanion
import app.modifier.ModifierElement
import app.modifier.ModifierFactory
import app.modifier.ModifierHelpers
import app.modifier.ModifierNode
import app.popup.PopupLambdas
import app.runtime.BooleanState
import app.runtime.ComposeEffects
import app.runtime.Composer
import app.runtime.ComposerDefaults
import app.semantics.SemanticsModifiers
import kotlin.jvm.internal.Lambda

// Shared two-argument lambda over a single captured value; _kind selects which behaviour runs.
class ViewCallbackLambda(
    val _kind: Int,
    val target: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Reorders the arguments so that the view becomes target under the given kind.
     */
    constructor(view: AbstractComposeView, flags: Int, kind: Int) : this(kind, view)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (_kind) {
            0 -> {
                val primary = p1 as HintState
                val secondary = p2 as HintState
                val newHint = target as Hint
                // Unlike DispatchLambda kind 0, the same hint can reach both states. Each state is
                // replaced only where shouldReplace allows it for its direction: PREPEND for p1
                // and APPEND for p2.
                if (HintUtils.shouldReplace(newHint, primary.pendingHint, FetchMode.PREPEND)) {
                    primary.pendingHint = newHint
                    primary.sink.accept(newHint)
                }
                if (HintUtils.shouldReplace(newHint, secondary.pendingHint, FetchMode.APPEND)) {
                    secondary.pendingHint = newHint
                    secondary.sink.accept(newHint)
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // changed = 2 gives shouldExecute(0, false) and changed = 3 gives (1, true). A
                // false result skips to the group end.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val p = target as AbstractComposeView
                    p.a(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The changed argument passed to the view comes from updateChangedFlags(1), not
                // from p2.
                val changed1 = ComposeEffects.updateChangedFlags(1)
                (target as ComposeView).a(changed1, composer)
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val pe = ModifierCompanion
                    // The container semantics callback is stored in the slot once and read back on
                    // later runs.
                    var focusHandler = composer.rememberedValue()
                    if (focusHandler === ComposerDefaults.empty) {
                        focusHandler = PopupLambdas.containerSemantics
                        composer.updateRememberedValue(focusHandler)
                    }
                    androidx.compose.ui.window.a.b(
                        SemanticsModifiers.semantics(pe, false, focusHandler as Function1<Any?, Unit>),
                        (target as BooleanState).value as Function2<Composer, Int, Unit>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedBit = ComposeEffects.updateChangedFlags(1)
                (target as PopupLayout).a(changedBit, composer)
                return Unit
            }

            5 -> {
                val node = p1 as ModifierNode
                val modifier = p2 as ModifierElement
                // Kind 5 acts as a fold step. A ModifierFactory element is expanded by invoking
                // its factory with the composer and then materialized; any other element is
                // appended unchanged.
                val materialized = if (modifier is ModifierFactory) {
                    val factory = modifier.factory
                    val cache = ModifierCompanion
                    val resolvedComposer = target as Composer
                    val materializedNode = factory.invoke(
                        cache,
                        resolvedComposer,
                        0
                    ) as ModifierNode
                    ModifierHelpers.materialize(resolvedComposer, materializedNode)
                } else {
                    modifier
                }
                return node.then(materialized)
            }

            6 -> {
                val from = p1 as AnimationState
                val to = p2 as AnimationState
                // Returns true only when both states are PostExit and the transition is not
                // active. Every other pair returns false.
                val keepLayer = (to == AnimationState.PostExit) &&
                    (from == AnimationState.PostExit) &&
                    !(target as AnimationSpecs).transition.active
                return keepLayer
            }

            else -> {
                // Every kind other than 0 to 6 adds the node to the collector without any filter
                // and without signalling changes.
                val groupId = p1 as Int
                val node = p2 as SemanticsNode
                (target as TreeCollector).add(groupId, node)
                return Unit
            }
        }
    }
}
