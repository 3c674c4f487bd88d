/*
 * Lays out amount indicators in a horizontal row, vertically centered with spacing in dp between
 * them, and calls the content lambda once per index with whether that index equals selected.
 * Change bits collected into dirty decide whether the row is rebuilt or skipped, and defaults bits
 * swap in 8f spacing and Defaults.DEFAULT_PARAMS content. After the group ends, a RenderInvoker
 * holding the same arguments is handed to the restart scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

class IndicatorRow {
    companion object {
        @JvmField
        val instance = IndicatorRow()
    }

    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    fun renderIndicators(
        amount: Int,
        selected: Int,
        modifier: Modifier,
        spacing: Float,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        var spacingValue = spacing
        composer.startRestartGroup(206242366)
        // Each argument adds one of two bits: amount 2 if unchanged or 4 if changed, selected 16
        // or 32, modifier 128 or 256, and the caller's changed is ORed in as well; e.g. a changed
        // amount leaves 2 clear, so dirty and 0x2493 is 9360 and the row is rebuilt.
        var dirty = (if (composer.changed(amount)) 4 else 2) or changed or
            (if (composer.changed(selected)) 32 else 16) or (if (composer.changed(modifier)) 256 else 128)
        val spacingDefault = defaults and 8
        // With defaults bit 8 set, dirty gets 0xc00, which contains the 1024 bit, so the skip test
        // below can still pass.
        if (spacingDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(spacingValue)) 2048 else 1024)
        }
        val contentDefault = defaults and 0x10
        var indicator: ComposableLambda
        // A defaulted content sets 0x6000, which includes 8192, so like a defaulted spacing it
        // does not by itself prevent skipping.
        if (contentDefault != 0) {
            dirty = dirty or 0x6000
            indicator = content
        } else if ((changed and 0x6000) == 0) {
            indicator = content
            dirty = dirty or (if (composer.changedInstance(content)) 16384 else 8192)
        } else {
            indicator = content
        }
        // With every check false, dirty holds 2+16+128+1024+8192 = 9362, the value that allows the
        // skipToGroupEnd() path.
        if ((dirty and 0x2493) != 9362 || !composer.skipping) {
            if (spacingDefault != 0) {
                // Defaults are applied only on the rebuild path; when skipping, the passed spacing
                // and content go to RenderInvoker unchanged.
                spacingValue = 8f
            }
            if (contentDefault != 0) {
                indicator = Defaults.DEFAULT_PARAMS
            }
            // The measure policy uses spacingValue as dp, so the default 8f gives 8.dp gaps
            // between indicators.
            val rowPolicyOf: @Composable () -> MeasurePolicy = { rowMeasurePolicy(Arrangement.spacedBy(spacingValue.dp), Alignment.CenterVertically) }
            @Suppress("UNCHECKED_CAST")
            val rowPolicy: MeasurePolicy = (rowPolicyOf as (Composer, Int) -> MeasurePolicy)(composer, 48)
            val hashCode = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            // A new layout node is created while inserting; otherwise the node already at this
            // position is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered and applied only on insertion or when it differs from the
            // stored one.
            if (composer.inserting || composer.rememberedValue() != hashCode) {
                composer.updateRememberedValue(hashCode)
                composer.apply(hashCode, setHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(796415324)
            // An amount of 0 or less draws nothing; a selected value outside 0 until amount leaves
            // every indicator unselected.
            for (index in 0 until amount) {
                // Each indicator gets (dirty shr 9) and 0x70 as changed; with dirty 9362 that is
                // 18 and 0x70, which is 16.
                indicator.invoke(index == selected, composer, (dirty shr 9) and 0x70)
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        val scope: ScopeUpdateScope? = composer.endRestartGroup()
        if (scope != null) {
            @Suppress("UNCHECKED_CAST")
            scope.updateScope(RenderInvoker(this, amount, selected, modifier, spacingValue, indicator, changed, defaults) as (Composer, Int) -> Unit)
        }
    }
}
