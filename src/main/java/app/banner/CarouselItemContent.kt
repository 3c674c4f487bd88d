package app.banner

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.VideoBannerViewModel
import app.content.ContentViewModel
import app.core.trackItemClick
import app.model2.ListSection
import app.model2.Page
import app.model2.PageItem
import app.model2.SectionLoadState
import app.model2.SectionStyle
import app.model2.SectionType
import app.theme.appColors
import carouselstate.CarouselState
import pagesections.PageSections
import railcomponents.PageCarousel
import railcomponents.SingleItemRail

/**
 * Contenu d'un item de rail
 */
class CarouselItemContent(
    val startPadding: Float,
    val pagerState: MutableIntState,
    val focusedItem: MutableState<Any?>,
    val visibleState: MutableState<Any?>,
    val loadedState: MutableState<Boolean>,
    val density: Density,
    val carouselState: AccountViewModel,
    val contentViewModel: VideoBannerViewModel,
    val navigator: LikeHandler,
    val viewModel: ContentViewModel,
    val focusRequester: FocusRequester,
    val isLive: Boolean,
    val isFirstRow: Boolean,
    val isHighlighted: Boolean,
    val hasLoadedFirst: Boolean
) {
    /**
     * Renders the section at index of the current page: a hero banner as a carousel, a rail as a
     * row of cards, a FIP hero banner as its single item. Any other type, or a null page, leaves
     * the root box empty.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val viewModel = this.viewModel
        val modifier = Modifier
        // Set once the box is laid out. The section is reported visible on its first layout and
        // no longer visible when the item leaves the list.
        val isPositioned = remember { mutableStateOf(false) }
        val page: Page? = viewModel.getPageState()
        // index must be within page.sections. A null page yields no section, so nothing is drawn
        // inside the box.
        val rail: ListSection? = if (page != null) page.sections[index] else null
        val boxModifier = Modifier.onGloballyPositioned {
            if (!isPositioned.value && rail != null) {
                isPositioned.value = true
                viewModel.notifySectionVisible(rail, true, index)
            }
        }
        DisposableEffect(Unit) {
            onDispose {
                if (isPositioned.value && rail != null) viewModel.notifySectionVisible(rail, false, index)
            }
        }
        Box(boxModifier) {
            if (rail != null) {
                // Rendering depends on the section's type: carousel, rail or single item
                when (rail.type) {
                    // Carousel branch: the saved CarouselState, the init and focus effects and the
                    // focus handler are all built here.
                    SectionType.HEROBANNER -> {
                        val carousel = rememberSaveable(saver = CarouselState.SAVER) { CarouselState() }
                        val bannerViewModel = contentViewModel
                        // Each end of a banner video moves the carousel on to its next item (the
                        // first commit's LoadPageCoroutine). Keyed on Unit, unlike the focus effect,
                        // which restarts with activeIndex.
                        LaunchedEffect(Unit) {
                            LoadPageCoroutine(bannerViewModel, carousel.counter, rail).run()
                        }
                        val activeIndex = carousel.indexState.intValue
                        // While this row has the focus, the background follows the item shown.
                        LaunchedEffect(activeIndex, rail) {
                            if (pagerState.intValue == index) {
                                focusedItem.value = backgroundOf(rail.items.getOrNull(activeIndex))
                            }
                        }
                        // Target alpha is 1.0 only while the first row has the focus, otherwise
                        // 0.0.
                        val carouselAlpha = animateFloatAsState(
                            if (pagerState.intValue == 0) 1.0f else 0.0f, tween(500), label = "carouselAlpha",
                        )
                        val itemCount = rail.items.size
                        val carouselModifier = Modifier.height(399.dp)
                            .onFocusChanged { state ->
                                if (state.hasFocus) {
                                    pagerState.intValue = index
                                    focusedItem.value = backgroundOf(rail.items.getOrNull(carousel.indexState.intValue))
                                    visibleState.value = null
                                    bannerViewModel.currentUrl = rail.items.getOrNull(carousel.indexState.intValue)?.trailer
                                }
                            }
                            .alpha(carouselAlpha.value)
                        PageCarousel.render(
                            itemCount,
                            carouselModifier,
                            carousel,
                            { Text("‹", color = appColors().textPrimary) },
                            { Text("›", color = appColors().textPrimary) },
                            { page ->
                                SingleItemRail.render(
                                    Modifier.padding(start = 65.dp, top = 40.dp).height(342.dp),
                                    rail.items[page], carouselState.getFavorites(), focusRequester, null, null,
                                    isHighlighted, hasLoadedFirst, itemClick(rail),
                                )
                            },
                            // The carousel counts as loaded once its overlay is drawn.
                            { loadedState.value = true },
                        )
                    }
                    SectionType.RAIL, SectionType.REPRISEDELECTURE -> {
                        val loadState = viewModel.collectSectionState(rail)
                        // Landscape banner means style BANNER, orientation LANDSCAPE and no header.
                        // Only then is the end padding 1040 instead of 40 and a clip applied.
                        val isLandscapeBanner = app.util5.AppHelpers.isLandscapeBanner(rail)
                        val vertical = 0f
                        val endPadding = if (isLandscapeBanner) 1040f else 40f
                        val contentPadding = PaddingValues(startPadding.dp, vertical.dp, endPadding.dp, vertical.dp)
                        val startPaddingDp = contentPadding.calculateStartPadding(LocalLayoutDirection.current)
                        val startPaddingPx = with(density) { startPaddingDp.toPx() }
                        // Fallback applies to a resume-reading section with no loaded items or no
                        // connected user. It also applies to a live page whose connected user has
                        // zero loaded items. Example: a resume section with 3 loaded items and a
                        // connected user, not live, gets no fallback.
                        val loadedCount = loadedItemCount(rail)
                        val isResumeSection = rail.type == SectionType.REPRISEDELECTURE &&
                            (loadedCount == 0 || !viewModel.isConfigured())
                        val showPlaceholder = isLive && viewModel.isConfigured() && loadedCount == 0
                        val showFallback = isResumeSection || showPlaceholder
                        val currentLoadState = loadState.value
                        val size = rail.items.size
                        // The count is recalculated when the load state, the items size or the
                        // loaded count changes. LOADED uses all rail.items, and any other state uses
                        // loadedItemCount. Example: LOADING with 12 items of which 4 are loaded
                        // gives 4.
                        val itemCount = remember(currentLoadState, size, loadedCount) {
                            if (loadState.value == SectionLoadState.LOADED) rail.items.size else loadedCount
                        }
                        val railModifier = modifier.onFocusChanged { if (it.hasFocus) pagerState.intValue = index }
                        // Landscape banners are clipped at their start padding, so cards scrolled
                        // past it are not drawn over the page's edge.
                        val clip = if (isLandscapeBanner) {
                            GenericShape { size, _ -> addRect(Rect(startPaddingPx, 0f, size.width, size.height)) }
                        } else {
                            null
                        }
                        val railItemContent = remember(
                            showFallback, itemCount, loadState, rail, focusRequester, carouselState, isResumeSection,
                            viewModel, showPlaceholder, navigator, isFirstRow,
                        ) {
                            SwimlaneContent(
                                showFallback,
                                itemCount,
                                rail,
                                isFirstRow,
                                index,
                                focusRequester,
                                carouselState,
                                isResumeSection,
                                viewModel,
                                showPlaceholder,
                                loadState,
                                navigator,
                                focusedItem,
                                visibleState,
                                pagerState,
                                loadedState
                            )
                        }
                        PageSections.rail(railModifier, rail.title, contentPadding, clip, railItemContent)
                    }
                    // Single-item branch: only rail.items[0] is rendered, so the section must hold
                    // at least one item.
                    SectionType.HEROBANNERFIP -> {
                        val alpha = animateFloatAsState(if (pagerState.intValue == 0) 1.0f else 0.0f, tween(500), label = "alpha")
                        // Same alpha rule as the carousel: 1.0 only while the first row has the
                        // focus.
                        val bannerModifier = Modifier.height(434.5.dp).padding(bottom = 52.dp).alpha(alpha.value)
                            .onFocusChanged { state ->
                                if (state.hasFocus) {
                                    pagerState.intValue = index
                                    focusedItem.value = backgroundOf(rail.items.getOrNull(0))
                                    visibleState.value = null
                                }
                            }
                        Box(bannerModifier, contentAlignment = Alignment.Center) {
                            val itemModifier = Modifier.padding(start = 65.dp).height(342.dp)
                            // Throws IndexOutOfBoundsException when the section has no items.
                            val firstItem: PageItem = rail.items[0]
                            val favorites = carouselState.getFavorites()
                            val onItemClick = remember(viewModel, rail, navigator) { itemClick(rail) }
                            SingleItemRail.render(
                                itemModifier,
                                firstItem,
                                favorites,
                                focusRequester,
                                null,
                                null,
                                isHighlighted,
                                hasLoadedFirst,
                                onItemClick,
                            )
                        }
                        // Set to true every time this branch is composed, after SingleItemRail has
                        // been rendered.
                        loadedState.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    /** A click on an item: the modules learn of it, then its first call to action runs. */
    private fun itemClick(rail: ListSection): (PageItem) -> Unit = { item ->
        val cta = item.cta?.firstOrNull()
        if (cta != null) {
            trackItemClick(viewModel.appContainer.actionHistory, item)
            navigator.toggleLike(cta, item.parentalLocked)
        }
    }

    /** The number of items of the section known so far (the count of its lazy load). */
    private fun loadedItemCount(rail: ListSection): Int = viewModel.sectionCounts[rail.id]?.value ?: rail.items.size

    private fun backgroundOf(item: PageItem?): BackgroundSpec? =
        item?.backgroundImage?.let { BackgroundSpec(it.url, false, videoUrl = item.trailer) }
}
