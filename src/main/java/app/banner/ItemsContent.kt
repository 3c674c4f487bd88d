/*
 * Renders one lazy-list banner item. It picks the page item for the index once the section is
 * loaded, wires focus handling and an entry focus requester for the first item, and passes item
 * data, card size, style and a load action to PlayerEffectLambda. The selected, focused,
 * focusSource and hasFocusState states are written by the focus listener, the selection effect and
 * the layout callback, and this code reads them again on recomposition.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import app.navigation.LocalHostController
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SectionLoadState
import app.ui.banner.BannerComposables
import app.ui.focus.listItemFocus
import app.content.ContentViewModel
import app.account.AccountViewModel
import app.carousel2.ItemStyle
import app.carousel2.PlayerEffectLambda
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.CoroutineScope
import viewmodel.LocalViewModelBundle

class ItemsContent(
    private val isTwoPane: Boolean,
    private val pageState: ListSection,
    private val columnCount: Int,
    private val enterFocusRequester: FocusRequester,
    private val exitFocusRequester: FocusRequester,
    private val itemsList: AccountViewModel,
    private val isLoading: Boolean,
    private val carouselState: ContentViewModel,
    private val showEmptyState: Boolean,
    private val loadState: State<SectionLoadState>,
    private val scrollController: LikeHandler,
    private val selectedItemState: MutableState<Any?>,
    private val focusedItemState: MutableState<Any?>,
    private val focusSource: MutableIntState,
    private val hasFocusState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Per-item flag shared by the selection effect and the focus listener, which writes the
        // current focus into it.
        val hasIntersection = remember { mutableStateOf(false) }
        val items = when (loadState.value) {
            // Two-pane mode never resolves an item, and an index past the list end gives null
            // instead of throwing.
            SectionLoadState.LOADED ->
                if (isTwoPane) null else pageState.items.getOrNull(index) as PageItem?
            else -> null
        }
        val pageLoadState = loadState.value
        // The selection effect is rebuilt when pageState or the index changes.
        val slotSelectionEffect = remember(pageState, index) {
            SlotSelectionEffect(selectedItemState, pageState, index, focusedItemState, hasIntersection, null)
        }
        // Keyed on the load state, so the selection effect restarts whenever loading moves to a
        // new state.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(pageLoadState, block = slotSelectionEffect as suspend CoroutineScope.() -> Unit)
        val hostController = LocalHostController.current
        val cardSize =
            if (isTwoPane) CardSize.RDL else pageState.cardSize
        val globalViewModel = LocalViewModelBundle.current.globalViewModel
        // columnCount is passed as the listener's index, so it acts only when focusSource equals
        // columnCount. The item index becomes its pageIndex, and selectedItemState and
        // focusedItemState fill each other's parameter slots.
        val onFocus = remember(index, columnCount, pageState) {
            FocusStateListener(
                columnCount,
                selectedItemState,
                pageState,
                index,
                focusedItemState,
                focusSource,
                hasIntersection
            )
        }
        val focusModifier = Modifier.onFocusChanged(onFocus)
        // The first item of the first row takes the entry focus requester until focus has been seen once
        val composed1 = focusModifier.listItemFocus(
            index,
            if (!hasFocusState.value && columnCount == 0 && index == 0) {
                enterFocusRequester
            } else {
                exitFocusRequester
            },
            0,
        )
        // Uses the same test as above, so once hasFocusState turns true both the entry requester
        // and the layout callback drop out.
        val composed2: Modifier =
            if (!hasFocusState.value && columnCount == 0 && index == 0) {
                // Any layout callback sets the flag (StateUpdater kind 22).
                val onLayout = remember { { _: LayoutCoordinates -> hasFocusState.value = true } }
                Modifier.onGloballyPositioned(onLayout)
            } else {
                Modifier
            }
        val modifier = composed1.then(composed2)
        // The first item is shown even before loading finishes, while the others wait for LOADED.
        val isVisible = loadState.value == SectionLoadState.LOADED || index == 0

        val itemProps = if (isTwoPane) null else items

        // Matches the favorites list against the resolved item by id, and a missing list gives
        // null.
        @Suppress("UNCHECKED_CAST")
        val continueWatchingItem = (itemsList.getFavorites() as List<ContinueWatchingItem>?)
            ?.find { it.id == items?.id }

        // While loading, the style is NOT_CONNECTED without configuration and EMPTY otherwise.
        // When not loading, it is OTHER if showEmptyState is set, and no style otherwise.
        val style = if (isLoading) {
            if (!carouselState.isConfigured()) {
                ItemStyle.NOT_CONNECTED
            } else {
                ItemStyle.EMPTY
            }
        } else {
            if (showEmptyState) ItemStyle.OTHER else null
        }

        // Rebuilt whenever the item, states, view models or host controller change, so the action
        // works on the current item.
        val loadAction = remember(items, loadState, carouselState, scrollController, pageState, globalViewModel, hostController) {
            BannerLoadAction(
                items,
                carouselState,
                scrollController,
                pageState,
                globalViewModel,
                loadState,
                hostController
            )
        }
        // isVisible and itemProps decide what the player content shows, and loadAction is handed
        // over as a plain no-argument function.
        @Suppress("UNCHECKED_CAST")
        PlayerEffectLambda(
            modifier,
            isVisible,
            itemProps,
            pageState,
            index,
            cardSize,
            continueWatchingItem,
            style,
            loadAction as () -> Unit,
            0,
            32,
        ).invoke(currentComposer, 0)
    }
}
