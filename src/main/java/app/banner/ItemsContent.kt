package app.banner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.login2.LocalHostController
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SectionLoadState
import app.nav.HostController
import app.ui.banner.SectionContent
import app.util5.rememberFocusModifier
import app.content.ContentViewModel
import app.account.AccountViewModel
import app.account.ViewModelBundle
import app.account.ImageLoaders
import app.carousel2.ItemStyle
import f0.Z_2
import f0.r_2

/**
 * Lazy-list item body for one section slot. Each per-item object is remembered and rebuilt only
 * when its keys change.
 */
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
    private val loadState: MutableState<SectionLoadState>,
    private val scrollController: LikeHandler,
    private val selectedItemState: MutableState<Any?>,
    private val focusedItemState: MutableState<Any?>,
    private val focusSource: Z_2,
    private val hasFocusState: MutableState<Boolean>
) :
        Function4<LazyItemScope,
                Int,
                r_2,
                Int,
                Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: r_2,
        changed: Int
    ) {
        var changed = changed
        // If the caller left the index bits (0x30) unset, compare the index here. Record 32 when
        // it changed and 16 when it did not.
        if (changed and 0x30 == 0) {
            changed =
                changed or (if (composer.d(index)) 32 else 16)
        }
        // Skip recomposing when no parameter is marked changed and the composer allows skipping.
        if (changed and 0x91 == 0x90 && composer.D()) {
            composer.U()
        } else {
            composer.a0(1849434622)
            // hasIntersection is remembered per item and starts false. It survives recomposition
            // until the slot is discarded.
            var hasIntersectionValue = composer.O()
            if (hasIntersectionValue === f0.m_2.a) {
                hasIntersectionValue = mutableStateOf(false)
                composer.l0(hasIntersectionValue)
            }
            val hasIntersection = hasIntersectionValue as MutableState<Boolean>
            composer.p(false)
            // Items stay null until the section is LOADED. They are always null in two-pane mode.
            // getOrNull returns null for an index past the end.
            val items = when (loadState.value) {
                SectionLoadState.LOADED ->
                    if (isTwoPane) null else pageState.items.getOrNull(index) as PageItem?
                else -> null
            }
            val pageLoadState = loadState.value
            composer.a0(-1224400529)
            // The selection effect is rebuilt when pageState changes or the index is marked
            // changed (bits & 112 == 32).
            val slotConsumer = composer.h(pageState) or (changed and 112 == 32)
            var rememberedValue = composer.O()
            if (slotConsumer || rememberedValue === f0.m_2.a) {
                rememberedValue = SlotSelectionEffect(selectedItemState, pageState, index, focusedItemState, hasIntersection, null)
                composer.l0(rememberedValue)
            }
            val slotSelectionEffect = rememberedValue as Function2<Any?, Any?, Any?>
            composer.p(false)
            f0.b_2.f(composer, pageLoadState, slotSelectionEffect)
            val hostController = composer.j(LocalHostController) as HostController
            val cardSize =
                if (isTwoPane) CardSize.RDL else pageState.cardSize
            val globalViewModel =
                (composer.j(ImageLoaders.LOADER) as ViewModelBundle).globalViewModel
            composer.a0(-1224400529)
            // The focus listener is rebuilt when the index, columnCount or pageState changes.
            val focusListenerChanged =
                (changed and 112 == 32) or (composer.d(columnCount) or composer.h(pageState))
            var focusListener = composer.O()
            if (focusListenerChanged || focusListener === f0.m_2.a) {
                focusListener = FocusStateListener(
                    columnCount,
                    selectedItemState,
                    pageState,
                    index,
                    focusedItemState,
                    focusSource,
                    hasIntersection
                )
                composer.l0(focusListener)
            }
            val onFocus = focusListener as Function1<Any?, Any?>
            composer.p(false)
            val focusModifier = androidx.compose.ui.focus.a.d(Modifier, onFocus)
            // The first item of the first row takes the entry focus requester until focus has been seen once
            val composed1 = rememberFocusModifier(
                focusModifier,
                index,
                if (!hasFocusState.value && columnCount == 0 && index == 0) {
                    enterFocusRequester
                } else {
                    exitFocusRequester
                },
                0,
                composer,
                4
            )
            composer.a0(-343222572)
            // Only the entry item gets a layout callback. It is remembered once with no keys, so
            // it keeps the first hasFocusState holder.
            val composed2: Modifier =
                if (!hasFocusState.value && columnCount == 0 && index == 0) {
                    composer.a0(5004770)
                    var layoutCallback = composer.O()
                    if (layoutCallback === f0.m_2.a) {
                        layoutCallback = LayoutStateCallback(hasFocusState, 22)
                        composer.l0(layoutCallback)
                    }
                    val onLayout = layoutCallback as Function1<Any?, Any?>
                    composer.p(false)
                    androidx.compose.ui.layout.a.d(Modifier, onLayout)
                } else {
                    Modifier
                }
            composer.p(false)
            val modifier = composed1.then(composed2)
            // Index 0 stays visible before loading finishes, so the entry focus target exists.
            val isVisible = loadState.value == SectionLoadState.LOADED || index == 0

            val itemProps = if (isTwoPane) null else items

            // A null favourites list gives null. When items is null, ids are compared against
            // null.
            val continueWatchingItem = (itemsList.getFavorites() as List<ContinueWatchingItem>?)
                ?.find { it.id == items?.id }

            // While loading, this shows NOT_CONNECTED until carouselState is configured and EMPTY
            // afterwards. Otherwise it shows OTHER only when showEmptyState is set, and null when
            // it is not.
            val style = if (isLoading) {
                if (!carouselState.isConfigured()) {
                    ItemStyle.NOT_CONNECTED
                } else {
                    ItemStyle.EMPTY
                }
            } else {
                if (showEmptyState) ItemStyle.OTHER else null
            }

            composer.a0(-1224400529)
            // The load action captures all of these values, so a change in any one of them
            // rebuilds it.
            val loadAndFetchState = items.let {
                composer.h(it)
            } or composer.f(loadState) or
                    composer.h(carouselState) or
                    composer.h(scrollController) or
                    composer.h(pageState) or
                    composer.h(globalViewModel) or
                    composer.h(hostController)
            var loadActionProvider = composer.O()
            if (loadAndFetchState || loadActionProvider === f0.m_2.a) {
                loadActionProvider = BannerLoadAction(
                    items,
                    carouselState,
                    scrollController,
                    pageState,
                    globalViewModel,
                    loadState,
                    hostController
                )
                composer.l0(loadActionProvider)
            }
            val loadAction = loadActionProvider as Function0<Any?>
            composer.p(false)
            // "changed shl 9 and 57344" moves the index bits (0x70) to 0xE000, the slot of
            // SectionContent's fifth argument, index.
            SectionContent(
                modifier,
                isVisible,
                itemProps,
                pageState,
                index,
                cardSize,
                continueWatchingItem,
                style,
                loadAction,
                composer,
                changed shl 9 and 57344,
                32
            )
        }
    }
}
