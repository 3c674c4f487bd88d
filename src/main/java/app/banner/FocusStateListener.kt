/*
 * Reacts to focus changes of a banner item. When focusSource matches index and focus is gained on
 * an IMMERSIF section, it publishes the item's background and immersive data into two states.
 */
package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.model2.BannerType
import app.model2.ListSection
import app.model2.PageItem
import androidx.compose.runtime.MutableIntState

class FocusStateListener(
    private val index: Int,
    private val focusedItemState: MutableState<Any?>,
    private val pageState: ListSection,
    private val pageIndex: Int,
    private val selectedItemState: MutableState<Any?>,
    private val focusSource: MutableIntState,
    private val hasFocusState: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        if (focusSource.intValue == index && focusState.isFocused) {
            val pageState = pageState
            // getOrNull turns a pageIndex past the end (for example 3 with two items) into null in
            // both states, and non-IMMERSIF sections also get null.
            val items = pageState.items as List<PageItem>
            focusedItemState.value =
                (if (pageState.bannerType === BannerType.IMMERSIF)
                    items.getOrNull(pageIndex)
                else
                    null)?.immersiveData?.let {
                    BackgroundSpec(
                        it.backgroundImage?.url,
                        true
                    )
                }

            selectedItemState.value = if (pageState.bannerType === BannerType.IMMERSIF)
                items.getOrNull(pageIndex)?.immersiveData
            else
                null
        }
        // Runs on every callback, so focus loss is recorded even when focusSource does not match.
        hasFocusState.value = focusState.isFocused
    }
}
