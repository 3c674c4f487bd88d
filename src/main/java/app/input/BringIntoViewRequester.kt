/*
 * Answers bring-into-view requests with whatever rect the shared ref holds at that moment,
 * ignoring the requested local rect, and does nothing when a child asks to be brought into view.
 */
package app.input

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalFoundationApi::class)
class BringIntoViewRequester(
    val bringIntoViewRect: Ref.ObjectRef<Rect>,
) : BringIntoViewResponder {
    override fun calculateRectForParent(localRect: Rect): Rect {
        return bringIntoViewRect.element
    }

    override suspend fun bringChildIntoView(localRect: () -> Rect?) {
    }
}
