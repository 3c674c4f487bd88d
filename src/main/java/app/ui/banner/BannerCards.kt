package app.ui.banner

import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import app.account.DisplayingImage
import app.banner.ClearSelectionEffect
import app.banner.DetachViewAction
import com.velnemex.ethanol.tv.R
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.account.AccountViewModel
import app.account.VideoBannerViewModel
import app.banner.BackgroundSpec
import app.banner.HomeContent
import app.banner.LikeHandler
import app.banner.TvPageContent
import app.carousel2.ConsentAction
import app.content.ContentViewModel
import app.model2.BannerType
import app.model2.PageItemImmersiveData
import app.nav.HostController
import app.util5.LayoutHelper
import buttons.ContentTypeButton
import viewmodel.LocalViewModelBundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carousel2.ItemStyle
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.ListSection
import app.model2.PageItem
import app.theme.appColors
import coil.compose.AsyncImage

/** The banner and rail composables that the pages call by this name. */
object BannerComposables {

    /**
     * A card of a rail: the item's image with its title under it. Without an item (its rail is
     * still loading) it is a placeholder of the same size. Only a loaded card takes focus and
     * clicks; focused, it has the focus border.
     */
    @Composable
    fun ConnectScreen(
        modifier: Modifier,
        isLoaded: Boolean,
        pageItem: PageItem?,
        section: ListSection,
        index: Int,
        onClick: () -> Unit,
    ) {
        ItemCard(modifier, pageItem, 232.dp, 130.5.dp, true, false, onClick, isLoaded)
    }

    /**
     * A card of a page's rail: the card of the rail's type and size (poster, medium, live, top 10:
     * SectionCard) once its item is there, [ConnectScreen]'s placeholder card before.
     */
    @JvmStatic
    @Composable
    fun SectionContent(
        modifier: Modifier,
        isVisible: Boolean,
        item: PageItem?,
        section: ListSection,
        index: Int,
        cardSize: CardSize = section.cardSize,
        continueItem: ContinueWatchingItem?,
        style: ItemStyle?,
        onClick: () -> Unit,
    ) {
        if (item != null && isVisible) {
            SectionCard(modifier, true, item, section, index, cardSize, continueItem, style, onClick)
        } else {
            ConnectScreen(modifier, isVisible, item, section, index, onClick)
        }
    }

    /**
     * The content page's screen: the states its body shares (the focused row, the background of
     * the focused item, the immersive data, the loaded flag) and the body itself, [HomeContent].
     */
    @JvmStatic
    @Composable
    fun BannerContent(
        defaultFocusRequester: FocusRequester,
        actionListener: LikeHandler,
        contentViewModel: ContentViewModel,
        channelList: AccountViewModel,
        bannerVideoViewModel: VideoBannerViewModel,
        usingTouch: Boolean,
        isLoading: Boolean,
        isInitialLoading: Boolean,
        isDrawerOpenFocused: Boolean,
    ) {
        val listState = rememberLazyListState()
        val focusedRowIndex = remember { mutableIntStateOf(0) }
        // Derived from focusedRowIndex, so the logo's visibility recomputes only when the focused
        // row changes.
        val isBannerFocused = remember { derivedStateOf { focusedRowIndex.intValue == 0 } }
        val selectedSection = remember { mutableStateOf<Any?>(null) }
        val selectedItem = remember { mutableStateOf<Any?>(null) }
        val isDialogVisible = remember { mutableStateOf(false) }

        val bannerHeight: Dp = remember(usingTouch) { if (usingTouch) 65.dp else 105.dp }

        val sections = contentViewModel.getPageState()?.sections
        // Recomputed only when the sections list changes. It is null when there is no page or the
        // page has no sections.
        val firstSection: ListSection? = remember(sections) { sections?.getOrNull(0) }
        val immersiveHeight: Dp = remember(firstSection) {
            // Space for the immersive banner is reserved only when the first section asks for it.
            if (firstSection != null && firstSection.bannerType == BannerType.IMMERSIF) 293.5.dp else 0.dp
        }
        HomeContent(
            contentViewModel,
            selectedSection,
            isBannerFocused,
            bannerVideoViewModel,
            selectedItem,
            usingTouch,
            bannerHeight,
            isInitialLoading,
            defaultFocusRequester,
            listState,
            immersiveHeight,
            channelList,
            actionListener,
            isLoading,
            isDrawerOpenFocused,
            LocalDensity.current,
            focusedRowIndex,
            isDialogVisible,
        )
    }

    /** The page's background: the focused item's image, faded from one item to the next. */
    @Composable
    fun BackgroundSection(
        backgroundSpecState: State<Any?>,
        shouldDisplayLogoState: State<Boolean>,
        bannerVideoViewModel: VideoBannerViewModel,
        contentViewModel: ContentViewModel,
    ) {
        val backgroundSpec = backgroundSpecState.value as BackgroundSpec?
        val shouldDisplayLogo = shouldDisplayLogoState.value
        Box(modifier = Modifier.fillMaxSize()) {
            AnimatedContent(
                targetState = backgroundSpec,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "BackgroundAnimation",
            ) { spec ->
                BannerBackdrop(spec, bannerVideoViewModel)
            }
            AnimatedVisibility(
                visible = shouldDisplayLogo,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 30.dp, end = 40.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                TvPageContent(contentViewModel, 0)()
            }
        }
    }

    /**
     * One item's background (the first commit's `NavGraphLambda`, its last case): a change of item
     * hands the item's trailer to the banner's view model ([ClearSelectionEffect]), whose player
     * view, when the item has a trailer, stands behind the item's image; the image shows while
     * the view model displays it ([DisplayingImage]) and fades out once the video plays. An
     * immersive item takes the compact frame and shade.
     */
    @Composable
    fun BannerBackdrop(spec: BackgroundSpec?, bannerViewModel: VideoBannerViewModel) {
        val specEffect = remember(bannerViewModel, spec) {
            ClearSelectionEffect(bannerViewModel, spec, null) as suspend CoroutineScope.() -> Unit
        }
        LaunchedEffect(spec, specEffect)
        if (spec == null) {
            Box(Modifier.fillMaxSize())
            return
        }
        val imageAlpha = animateFloatAsState(
            if (bannerViewModel.state.value is DisplayingImage) 1.0f else 0.0f, tween(500), label = "imageAlpha",
        )
        val frame = if (spec.immersive) Modifier.size(700.dp, 393.5.dp).offset(x = 260.dp) else Modifier.fillMaxSize()
        Box(Modifier.fillMaxSize()) {
            if (spec.videoUrl != null) {
                val viewFactory = remember(bannerViewModel) { DetachViewAction(bannerViewModel, 0) }
                AndroidView(factory = { context -> viewFactory(context) as View }, modifier = frame.background(Color.Black))
            }
            AsyncImage(
                model = spec.url, contentDescription = "", contentScale = ContentScale.Crop,
                modifier = frame.alpha(imageAlpha.value),
            )
            Image(
                painterResource(if (spec.immersive) R.drawable.banner_shade_compact else R.drawable.banner_shade), "",
                Modifier.fillMaxSize(),
            )
        }
    }

    /** The focused immersive rail's banner: its logo and description, faded between items. */
    @JvmStatic
    @Composable
    fun ImmersiveBanner(
        immersiveDataState: State<Any?>,
        seeMoreAndControlsVisible: Boolean,
        swipeOffsetDp: Float,
    ) {
        AnimatedContent(
            targetState = immersiveDataState.value as PageItemImmersiveData?,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "ImmersiveBannerAnimation",
        ) { data ->
            if (data != null) {
                Column(Modifier.padding(start = swipeOffsetDp.dp, top = 75.dp).width(600.dp)) {
                    val logo = data.logo
                    if (logo != null) {
                        AsyncImage(model = logo.url, contentDescription = logo.alt, modifier = Modifier.height(80.dp))
                    }
                    val description = data.description
                    if (description != null) {
                        Text(description, color = appColors().textPrimary, fontSize = 16.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }

    /** A page's title, centred over its content. */
    @JvmStatic
    @Composable
    fun SectionTitle(label: String) {
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 55.dp),
            color = appColors().textPrimary,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * The prompt of a page that needs a signed-in user: a message and the sign-in button, which
     * opens the pairing page.
     */
    @Composable
    fun LoginBanner(navController: HostController) {
        val globalViewModel = LocalViewModelBundle.current.globalViewModel
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                // The message's string resource is named by its id only.
                text = LocalContext.current.getString(2132017291),
                modifier = Modifier.width(418.dp),
                color = appColors().textPrimary,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            Spacer(modifier = Modifier.size(1.dp, 30.dp))
            ContentTypeButton(action = ConsentAction.se_connecter) {
                LayoutHelper.navigateSafely(navController, globalViewModel.getImageUrl(), null)
            }
        }
    }
}
