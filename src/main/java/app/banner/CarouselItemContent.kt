package app.banner

import M0.O_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.material.X_2
import androidx.compose.ui.platform.p0_2
import carouselitem.CarouselPageContent
import carouselstate.CarouselState
import carouseltransitions.CarouselSlots
import f0.T_2
import f0.W0_2
import f0.Z_2
import f0.a0_2
import f0.f0_2
import f0.m0_2
import pagemodel.ImageOrientation
import app.model2.ListSection
import pagemodel.LoadState
import app.model2.Page
import app.model2.PageItem
import app.model2.SectionStyle
import pagemodel.SectionType
import pagesections.PageSections
import app.content.ContentViewModel
import railcomponents.PageCarousel
import railcomponents.SingleItemRail
import railfocus.FocusTracker
import app.account.AccountViewModel
import sharedviewmodel.BannerState
import app.account.VideoBannerViewModel
import uisupport.ContentClip
import uisupport.StateFactory

/**
 * Contenu d'un item de rail
 */
class CarouselItemContent(
    val startPadding: Float,
    val pagerState: Z_2,
    val focusedItem: a0_2,
    val visibleState: a0_2,
    val loadedState: a0_2,
    val density: l1.c_2,
    val carouselState: AccountViewModel,
    val contentViewModel: VideoBannerViewModel,
    val navigator: ContentNavigator,
    val viewModel: ContentViewModel,
    val focusRequester: w0.r_2,
    val isLive: Boolean,
    val isFirstRow: Boolean,
    val isHighlighted: Boolean,
    val hasLoadedFirst: Boolean
) : ug.o_2 {
    /**
     * Renders the section at index of the current page. Only displayType ordinals 0, 1 and 3
     * produce content. Any other ordinal, a null page or a null section leaves the root box empty.
     */
    override fun k(
        v0: Any?,
        v1: Any?,
        v2: Any?,
        v3: Any?
    ): Any? {
        val `$this$items` = v0 as F.c_2
        val index = (v1 as Number).toInt()
        val `$composer` = v2 as f0.r_2
        var `$changed` = (v3 as Number).toInt()
        // When neither bit of 0x30 is set, the index bits are filled in: 32 if
        // `$composer`.d(index) is true, otherwise 16. Later branches compare (changed and 0x70)
        // with 32.
        if ((`$changed` and 0x30) == 0) {
            `$changed` =
                `$changed` or if (`$composer`.d(index)) 32 else 16
        }
        val unit = hg.A_2.a
        // Skips only when (changed and 0x91) is exactly 144, meaning bits 0x80 and 0x10 are set
        // and bit 0x01 is clear. For example 0x90 skips, while 0x91 and 0xA0 do not.
        if ((`$changed` and 0x91) == 144 && `$composer`.D()) {
            `$composer`.U()
            return unit
        }
        val viewModel = this.viewModel
        val itemInfo = F.u_2(viewModel, index, 4)
        `$composer`.a0(-1323733926)
        val modifier = s0.n_2.a
        `$composer`.a0(1849434622)
        // The positioned flag is created once with false and then reused. It is rebuilt only when
        // the stored slot is the same object as f0.m_2.a.
        var positionedHolder = `$composer`.O()
        val empty: T_2 = f0.m_2.a
        if (positionedHolder === empty) {
            positionedHolder = f0.b_2.s(false)
            `$composer`.l0(positionedHolder)
        }
        val isPositioned = positionedHolder as a0_2
        `$composer`.p(false)
        // Both ItemVisibilityCallbacks instances receive the same itemInfo and isPositioned
        // holder. Variant 0 feeds the layout modifier and variant 1 is passed with unit as key.
        val boxModifier = androidx.compose.ui.layout.a.f(ItemVisibilityCallbacks(itemInfo, isPositioned, 0))
        val topStart = s0.c_2.a
        val measurePolicy: O_2 = androidx.compose.foundation.layout.o_2.d(topStart, false)
        val keyHash = `$composer`.T.hashCode()
        val localMap: m0_2 = `$composer`.l()
        val materialized = s0.a.c(`$composer`, boxModifier)
        val constructor: ug.a = O0.g_2.b
        // Root box layout node
        `$composer`.e0()
        if (`$composer`.S) {
            `$composer`.k(constructor)
        } else {
            `$composer`.o0()
        }
        val setMeasurePolicy = O0.g_2.e
        f0.b_2.w(`$composer`, measurePolicy, setMeasurePolicy)
        val setLocalMap = O0.g_2.d
        f0.b_2.w(`$composer`, localMap, setLocalMap)
        val setKeyHash = O0.g_2.f
        // The key hash is applied on first insertion, or when the stored value differs from
        // keyHash.
        if (`$composer`.S || `$composer`.O() != keyHash) {
            q0.u_2.t(keyHash, `$composer`, keyHash, setKeyHash)
        }
        val setModifier = O0.g_2.c
        f0.b_2.w(`$composer`, materialized, setModifier)
        val boxScope = androidx.compose.foundation.layout.s_2.a
        f0.b_2.d(unit, ItemVisibilityCallbacks(itemInfo, isPositioned, 1), `$composer`)
        val page: Page? = viewModel.currentPage()
        // index must be within page.sections. A null page yields no section, so nothing is drawn
        // inside the box.
        val rail: ListSection? = if (page != null) page.sections[index] else null
        `$composer`.a0(2001909509)
        if (rail != null) {
            val carouselState = this.carouselState
            val focusRequester = this.focusRequester
            val navigator = this.navigator
            val focusedItem = this.focusedItem
            val pagerState = this.pagerState
            val visibleState = this.visibleState
            val loadedState = this.loadedState
            // Rendering depends on the section's display type: carousel, rail or single item
            when (rail.displayType.ordinal) {
                // Carousel branch: the saved CarouselState, the banner, init and focus effects and
                // the focus handler are all built here.
                0 -> {
                    `$composer`.a0(-1504113258)
                    `$composer`.a0(-854991366)
                    val inputs = arrayOfNulls<Any>(0)
                    val saver = CarouselState.SAVER
                    `$composer`.a0(5004770)
                    val initChanged = `$composer`.d(0)
                    var initializer = `$composer`.O()
                    if (initChanged || initializer === f0.m_2.a) {
                        initializer = StateFactory(2)
                        `$composer`.l0(initializer)
                    }
                    val stateInit = initializer as ug.a
                    `$composer`.p(false)
                    val carousel = p0.k_2.b(inputs, saver, stateInit, `$composer`, 0) as CarouselState
                    `$composer`.p(false)
                    `$composer`.a0(1849434622)
                    // previousBanner starts as null and is kept across recompositions.
                    // BannerStateEffect receives it together with the current bannerState and
                    // carousel.
                    var previousHolder = `$composer`.O()
                    if (previousHolder === empty) {
                        previousHolder = f0.b_2.s(null)
                        `$composer`.l0(previousHolder)
                    }
                    val previousBanner = previousHolder as a0_2
                    `$composer`.p(false)
                    val bannerViewModel = contentViewModel
                    val bannerState: BannerState? = bannerViewModel.bannerState.value
                    `$composer`.a0(-1746271574)
                    // The banner effect is rebuilt whenever bannerState or the carousel instance
                    // differs, or on first use.
                    val bannerChanged = `$composer`.h(bannerState) or `$composer`.f(carousel)
                    var bannerEffect = `$composer`.O()
                    if (bannerChanged || bannerEffect === empty) {
                        bannerEffect = BannerStateEffect(bannerState, carousel, previousBanner, null)
                        `$composer`.l0(bannerEffect)
                    }
                    val onBannerState = bannerEffect as ug.m_2
                    `$composer`.p(false)
                    f0.b_2.f(`$composer`, bannerState, onBannerState)
                    `$composer`.a0(-1746271574)
                    val initEffectChanged = `$composer`.h(bannerViewModel) or `$composer`.f(carousel) or
                        `$composer`.h(rail)
                    var initEffect = `$composer`.O()
                    if (initEffectChanged || initEffect === empty) {
                        initEffect = CarouselInitEffect(bannerViewModel, carousel, rail, null)
                        `$composer`.l0(initEffect)
                    }
                    val onInit = initEffect as ug.m_2
                    `$composer`.p(false)
                    // Passed unit as its key, unlike the banner and focus effects, which pass
                    // bannerState and activeIndex.
                    f0.b_2.f(`$composer`, unit, onInit)
                    val activeIndex = carousel.indexState.e()
                    `$composer`.a0(-1224400529)
                    val sectionChanged = `$composer`.h(rail) or `$composer`.f(carousel)
                    val indexBits = `$changed` and 0x70
                    // indexBits is 32 only in the case filled in at the top when
                    // `$composer`.d(index) was true. That case, or a different section or
                    // carousel, rebuilds the focus effect for the current index.
                    val focusEffectChanged = (indexBits == 32) or sectionChanged
                    var focusEffect = `$composer`.O()
                    if (focusEffectChanged || focusEffect === empty) {
                        focusEffect = CarouselFocusEffect(rail, carousel, index, focusedItem, pagerState, null)
                        `$composer`.l0(focusEffect)
                    }
                    val onActiveIndex = focusEffect as ug.m_2
                    `$composer`.p(false)
                    f0.b_2.f(`$composer`, activeIndex, onActiveIndex)
                    // Target alpha is 1.0 only when pagerState.e() returns 0, otherwise 0.0.
                    val carouselAlpha: W0_2 = v.g_2.b(
                        if ((pagerState as f0_2).e() == 0) 1.0f else 0.0f,
                        v.d_2.p(500, 0, null, 6),
                        "carouselAlpha",
                        `$composer`,
                        3120,
                        20
                    )
                    val itemCount = rail.items.size
                    val carouselModifier = b0_2.c(b0_2.a, 399f)
                    `$composer`.a0(-1224400529)
                    val sameIndex = indexBits == 32
                    // Same rebuild rule as the focus effect: a different section or carousel, or
                    // indexBits equal to 32.
                    val handlerChanged = `$composer`.h(rail) or sameIndex or `$composer`.f(carousel)
                    var focusHandler = `$composer`.O()
                    if (handlerChanged || focusHandler === empty) {
                        focusHandler = CarouselFocusHandler(index, visibleState, rail, carousel, focusedItem, pagerState)
                        `$composer`.l0(focusHandler)
                    }
                    val onFocusChanged = focusHandler as (Any?) -> Unit
                    `$composer`.p(false)
                    PageCarousel.render(
                        itemCount,
                        androidx.compose.ui.draw.f_2.a(
                            androidx.compose.ui.focus.a.d(carouselModifier, onFocusChanged),
                            (carouselAlpha.value as Number).toFloat()
                        ),
                        carousel,
                        CarouselSlots.leading,
                        CarouselSlots.trailing,
                        n0.g_2.d(166702198, CarouselPageContent(4, rail, carousel), `$composer`),
                        n0.g_2.d(
                            -1050264335,
                            CarouselOverlayContent(focusRequester, rail, carouselState, viewModel, navigator, loadedState),
                            `$composer`
                        ),
                        `$composer`,
                        14453760
                    )
                    `$composer`.p(false)
                }
                1 -> {
                    `$composer`.a0(-1493707612)
                    val loadState = viewModel.sectionLoadState(rail, `$composer`)
                    // Landscape banner means style BANNER, orientation LANDSCAPE and no header.
                    // Only then is the end padding 1040 instead of 40 and a clip applied.
                    val isLandscapeBanner = rail.style == SectionStyle.BANNER &&
                        rail.orientation == ImageOrientation.LANDSCAPE && rail.header == null
                    val vertical = 0f
                    val endPadding = if (isLandscapeBanner) 1040f else 40f
                    val contentPadding = S_2(startPadding, vertical, endPadding, vertical)
                    val startPaddingDp = androidx.compose.foundation.layout.e_2.e(
                        contentPadding,
                        `$composer`.j(p0_2.n) as l1.m_2
                    )
                    val startPaddingPx = density.c0(startPaddingDp)
                    // Fallback applies to a resume-reading section with no loaded items or no
                    // connected user. It also applies to a live page whose connected user has zero
                    // loaded items. Example: a resume section with 3 loaded items and a connected
                    // user, not live, gets no fallback.
                    val isResumeSection = rail.type == SectionType.REPRISEDELECTURE &&
                        (viewModel.loadedItemCount(rail) == 0 || !viewModel.isUserConnected())
                    val showPlaceholder = isLive && viewModel.isUserConnected() && viewModel.loadedItemCount(rail) == 0
                    val showFallback = isResumeSection || showPlaceholder
                    val currentLoadState = loadState.value as LoadState
                    val size = rail.items.size
                    `$composer`.a0(-1633490746)
                    val countChanged = `$composer`.d(currentLoadState.ordinal) or `$composer`.d(size)
                    // The count is recalculated only when the load-state ordinal or the items size
                    // changes. LOADED uses all rail.items, and any other state uses
                    // loadedItemCount. Example: LOADING with 12 items of which 4 are loaded gives
                    // 4.
                    var countHolder = `$composer`.O()
                    if (countChanged || countHolder === empty) {
                        countHolder = if (loadState.value as LoadState == LoadState.LOADED) {
                            rail.items.size
                        } else {
                            viewModel.loadedItemCount(rail)
                        }
                        `$composer`.l0(countHolder)
                    }
                    val itemCount = (countHolder as Number).toInt()
                    `$composer`.p(false)
                    `$composer`.a0(-1633490746)
                    val indexBits = `$changed` and 0x70
                    val indexChanged = indexBits == 32
                    var focusHandler = `$composer`.O()
                    if (indexChanged || focusHandler === empty) {
                        // Rebuilt only when indexBits is 32 or on first use. pagerState is not
                        // part of the rebuild condition.
                        focusHandler = FocusTracker(index, pagerState, 1)
                        `$composer`.l0(focusHandler)
                    }
                    val onFocusChanged = focusHandler as (Any?) -> Unit
                    `$composer`.p(false)
                    val railModifier = androidx.compose.ui.focus.a.d(modifier, onFocusChanged)
                    `$composer`.a0(-1572149276)
                    val clip: ContentClip?
                    if (isLandscapeBanner) {
                        val shape = A.e_2.a
                        `$composer`.a0(5004770)
                        val paddingChanged = `$composer`.c(startPaddingPx)
                        var offsetProvider = `$composer`.O()
                        if (paddingChanged || offsetProvider === empty) {
                            offsetProvider = X_2(1, startPaddingPx)
                            `$composer`.l0(offsetProvider)
                        }
                        val startOffset = offsetProvider as ug.a
                        `$composer`.p(false)
                        clip = ig.G_2.m(shape, startOffset)
                    } else {
                        clip = null
                    }
                    `$composer`.p(false)
                    `$composer`.a0(-1224400529)
                    val contentChanged = `$composer`.g(showFallback) or `$composer`.d(itemCount) or indexChanged or
                        `$composer`.f(loadState) or `$composer`.h(rail) or `$composer`.f(focusRequester) or
                        `$composer`.h(carouselState) or `$composer`.g(isResumeSection) or `$composer`.h(viewModel) or
                        `$composer`.g(showPlaceholder) or `$composer`.h(navigator)
                    val isFirstRow = this.isFirstRow
                    // isFirstRow is added to the rebuild condition, so a change in first-row
                    // status creates new item content.
                    val rememberChanged = contentChanged or `$composer`.g(isFirstRow)
                    var itemContent = `$composer`.O()
                    if (rememberChanged || itemContent === empty) {
                        itemContent = RailItemContent(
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
                        `$composer`.l0(itemContent)
                    }
                    val railItemContent = itemContent as ug.m_2
                    `$composer`.p(false)
                    PageSections.rail(railModifier, rail.title, contentPadding, clip, railItemContent, `$composer`, 0, 0)
                    `$composer`.p(false)
                }
                // Single-item branch: only rail.items[0] is rendered, so the section must hold at
                // least one item.
                3 -> {
                    `$composer`.a0(-1496362607)
                    val alpha: W0_2 = v.g_2.b(
                        if ((pagerState as f0_2).e() == 0) 1.0f else 0.0f,
                        v.d_2.p(500, 0, null, 6),
                        "alpha",
                        `$composer`,
                        3120,
                        20
                    )
                    // Same alpha rule as the carousel: 1.0 only when pagerState.e() returns 0.
                    val bannerModifier = androidx.compose.ui.draw.f_2.a(
                        androidx.compose.foundation.layout.e_2.m(
                            b0_2.c(b0_2.a, 434.5f),
                            androidx.compose.foundation.layout.e_2.a(0.0f, 52f, 7)
                        ),
                        (alpha.value as Number).toFloat()
                    )
                    `$composer`.a0(-1224400529)
                    // The focus handler depends only on the section and on indexBits being 32.
                    // focusedItem, visibleState and pagerState do not trigger a rebuild.
                    val focusChanged = `$composer`.h(rail) or ((`$changed` and 0x70) == 32)
                    var focusHandler = `$composer`.O()
                    if (focusChanged || focusHandler === empty) {
                        focusHandler = androidx.compose.foundation.layout.u_2(
                            index,
                            1,
                            focusedItem,
                            rail,
                            visibleState,
                            pagerState
                        )
                        `$composer`.l0(focusHandler)
                    }
                    val onFocusChanged = focusHandler as (Any?) -> Unit
                    `$composer`.p(false)
                    val focusModifier = androidx.compose.ui.focus.a.d(bannerModifier, onFocusChanged)
                    val center = s0.c_2.g
                    val alignedModifier = boxScope.a(focusModifier, center)
                    val innerMeasurePolicy: O_2 = androidx.compose.foundation.layout.o_2.d(topStart, false)
                    val innerKeyHash = `$composer`.T.hashCode()
                    val innerLocalMap: m0_2 = `$composer`.l()
                    val innerMaterialized = s0.a.c(`$composer`, alignedModifier)
                    // Inner box layout node
                    `$composer`.e0()
                    if (`$composer`.S) {
                        `$composer`.k(constructor)
                    } else {
                        `$composer`.o0()
                    }
                    f0.b_2.w(`$composer`, innerMeasurePolicy, setMeasurePolicy)
                    f0.b_2.w(`$composer`, innerLocalMap, setLocalMap)
                    if (`$composer`.S || `$composer`.O() != innerKeyHash) {
                        q0.u_2.t(innerKeyHash, `$composer`, innerKeyHash, setKeyHash)
                    }
                    f0.b_2.w(`$composer`, innerMaterialized, setModifier)
                    val itemModifier = b0_2.c(
                        androidx.compose.foundation.layout.e_2.r(boxScope.a(modifier, center), 65f, 0.0f, 0.0f, 0.0f, 14),
                        342f
                    )
                    // Throws IndexOutOfBoundsException when the section has no items.
                    val firstItem: PageItem = rail.items[0]
                    val favorites = carouselState.favorites()
                    `$composer`.a0(-1746271574)
                    // The click handler is rebuilt only when viewModel, the section or navigator
                    // differ.
                    val clickChanged = `$composer`.h(viewModel) or `$composer`.h(rail) or `$composer`.h(navigator)
                    var clickHandler = `$composer`.O()
                    if (clickChanged || clickHandler === empty) {
                        clickHandler = ItemClickHandler(viewModel, rail, navigator, 0)
                        `$composer`.l0(clickHandler)
                    }
                    val onItemClick = clickHandler as (Any?) -> Unit
                    `$composer`.p(false)
                    SingleItemRail.render(
                        itemModifier,
                        firstItem,
                        favorites,
                        focusRequester,
                        null,
                        viewModel.bannerSettings,
                        isHighlighted,
                        hasLoadedFirst,
                        onItemClick,
                        `$composer`,
                        262144,
                        16
                    )
                    `$composer`.p(true)
                    // Set to true every time this branch is composed, after SingleItemRail has
                    // been rendered.
                    loadedState.value = true
                    `$composer`.p(false)
                }
                else -> {
                    `$composer`.a0(-1485210078)
                    `$composer`.p(false)
                }
            }
        }
        `$composer`.p(false)
        `$composer`.p(true)
        `$composer`.p(false)
        return unit
    }
}
