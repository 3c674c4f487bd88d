/*
 * Supplies two composable bodies chosen by index. Index 0 turns a modifier into one that records
 * its own size in a remembered Rect ref and answers bring-into-view requests with that rect
 * through a remembered BringIntoViewRequester. Any other index draws an 8 dp circle in the
 * selected or unselected color from LocalRadioStyle, or skips drawing when the composer allows it.
 */
package app.input

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import app.carousel2.ItemWithPayload
import app.carousel2.LocalRadioStyle
import kotlin.jvm.internal.Ref

class ComposedModifierFactory(
    val index: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * INSTANCE_DEFAULT takes the modifier branch and INSTANCE_ALT the indicator branch; any index
     * other than 0 also takes the indicator branch.
     */
    companion object {
        @JvmField
        val INSTANCE_DEFAULT = ComposedModifierFactory(0)
        @JvmField
        val INSTANCE_ALT = ComposedModifierFactory(1)
    }

    @OptIn(ExperimentalFoundationApi::class, InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.index) {
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceGroup(1539652612)
                // The same ref goes to the size listener, and to the requester when one is built here.
                var cachedRef = composer.rememberedValue()
                if (cachedRef == Composer.Empty) {
                    // The ref starts at Rect.Zero, so until the first size callback the requester
                    // reports an empty rect at the origin.
                    cachedRef = Ref.ObjectRef<Rect>().also { it.element = Rect.Zero }
                    composer.updateRememberedValue(cachedRef)
                }
                @Suppress("UNCHECKED_CAST")
                val rectRef = cachedRef as Ref.ObjectRef<Rect>
                // Each size change replaces the rect with one from the origin to the new size,
                // e.g. 200 by 40 px gives Rect(0, 0, 200, 40); the requester reads the ref on each
                // call, so it returns the latest recorded size.
                val positioned = modifier.onSizeChanged { rectRef.element = Rect(Offset.Zero, it.toSize()) }
                composer.startReplaceGroup(1849434622)
                var cached = composer.rememberedValue()
                if (cached == Composer.Empty) {
                    // A requester is built only when rememberedValue() returns Composer.Empty; otherwise the
                    // stored one is reused.
                    cached = BringIntoViewRequester(rectRef)
                    composer.updateRememberedValue(cached)
                }
                val requester = cached as BringIntoViewRequester
                composer.endReplaceGroup()
                val result = positioned.bringIntoViewResponder(requester)
                composer.endReplaceGroup()
                return result
            }
            else -> {
                val selected = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // If changed has no bits in 6, selected adds 4 or 2. E.g. changed 16 with changed(selected) false
                // gives dirty 18.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(selected)) 4 else 2) else changed
                // With dirty 18 and skipping true the drawing is replaced by skipToGroupEnd().
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // LocalRadioStyle is read twice, once per color; each read must be an
                    // ItemWithPayload or the cast throws.
                    val selectedColor = (composer.consume(LocalRadioStyle) as ItemWithPayload).indicatorSelected
                    val unselectedColor = (composer.consume(LocalRadioStyle) as ItemWithPayload).indicatorUnselected
                    // A false selected gives indicatorUnselected and a true one gives
                    // indicatorSelected.
                    val indicator: @Composable () -> Unit = {
                        Box(Modifier.size(8.dp).background(if (!selected) unselectedColor else selectedColor, CircleShape))
                    }
                    @Suppress("UNCHECKED_CAST")
                    (indicator as (Composer, Int) -> Unit)(composer, 0)
                }
                return Unit
            }
        }
    }
}
