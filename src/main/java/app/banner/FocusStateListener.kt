package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.model2.BannerType
import app.model2.ListSection
import app.model2.PageItem
import f0.Z_2
import f0.f0_2
import w0.y_2

class FocusStateListener(
    private val index: Int,
    private val focusedItemState: MutableState<Any?>,
    private val pageState: ListSection,
    private val pageIndex: Int,
    private val selectedItemState: MutableState<Any?>,
    private val focusSource: Z_2,
    private val hasFocusState: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        // Only a focused event from the source whose value equals this listener's index updates
        // the item states. Every other event only updates hasFocusState.
        if ((focusSource as f0_2).e() == index && (focusState as y_2).b()) {
            val pageState = pageState
            val items = pageState.items as List<PageItem>
            // A non-IMMERSIF banner, or a pageIndex past the end of items, sets both states to
            // null.
            focusedItemState.value =
                (if (pageState.bannerType === BannerType.IMMERSIF)
                    items.getOrNull(pageIndex)
                else
                    null)?.immersiveData?.let {
                    BackgroundSpec(
                        it.backgroundImage?.url,
                        12,
                        null,
                        true
                    )
                }

            selectedItemState.value = if (pageState.bannerType === BannerType.IMMERSIF)
                items.getOrNull(pageIndex)?.immersiveData
            else
                null
        }
        // This runs for every event, matching or not, so hasFocusState always reflects the latest
        // event.
        hasFocusState.value = (focusState as y_2).b()
    }
}
