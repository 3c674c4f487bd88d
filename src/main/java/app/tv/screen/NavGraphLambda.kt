/*
 * Renders one of four composable pieces, chosen by id: 0 draws the player screen content, 1 builds
 * the whole player destination, 2 caches a ShowDialogCoroutine for the main activity and hands it
 * to f0.b_2.f, and any other id draws a video banner from a BackgroundSpec. The target field holds
 * a different object type for each id and is cast where it is used. Branch 1 resolves a
 * PlayerViewModel, reads and URL-decodes the endpoint argument, and registers several effects. It
 * caches their lambdas in slots and rebuilds them only when a checked input reports a change or
 * the slot is empty. It then reuses this class: the container's content is a new NavGraphLambda
 * with id 0, and its error content is a ScreenContentLambda with id 0.
 */
package app.tv.screen

import android.app.Activity
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelCreationExtras
import androidx.lifecycle.LifecycleOwner
import app.account.AppDependencies
import app.account.AppDependencyLocals
import app.account.BannerPlaying
import app.account.VideoBannerViewModel
import app.banner.BackgroundSpec
import app.banner.BannerViewFactory
import app.banner.DetachViewAction
import app.dispatch.LambdaDispatcher
import app.navigation.NavigationLocals
import app.playback.time.PlayerViewModel
import app.session.SessionEffects
import app.startup.ShowDialogCoroutine
import app.utils.AppUtils
import app.util5.TvScreenUtils
import app.util5.UiUtils
import com.velnemex.ethanol.tv.ui.MainActivity
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope

/**
 * Composable lambdas for the player destination, the start destination and the
 * animated video banner, selected by [id].
 */
class NavGraphLambda(val id: Int, val target: Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * p1 is unused in every branch. p2 carries the input for the branch, p3 the composer and p4 an
     * Int flag word, and the result is always Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // target must match the id: a PlayerViewModel for 0, a Context for 1, a MainActivity for 2
        // and a VideoBannerViewModel otherwise. A mismatch throws ClassCastException.
        when (this.id) {
            0 -> {
                val focusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                var intValue = (p4 as Number).toInt()
                // When both 0x30 bits are clear, one of them is filled in from f(focusRequester):
                // 32 when it returns true, 16 otherwise. For example, intValue 0 becomes 32 or 16.
                if ((intValue and 0x30) == 0) {
                    intValue = intValue or if (composer.f(focusRequester)) 32 else 16
                }
                // The skip path needs bits 0x91 to equal exactly 144 (0x80 and 0x10 set, 0x01
                // clear) and D() to return true. With intValue 0x90 and D() true, U() runs and
                // nothing is drawn.
                if ((intValue and 0x91) == 144 && composer.D()) {
                    composer.U()
                } else {
                    // Only the 0x70 bits are forwarded; for example, 0x93 passes 0x10.
                    AppUtils.PlayerScreenContent(intValue and 0x70, target as PlayerViewModel, composer, focusRequester)
                }
            }
            1 -> {
                val backStackEntry = p2 as v3.i_2
                val composer = p3 as f0.r_2
                val appDependencies = composer.j(AppDependencyLocals.LocalAppDependencies) as AppDependencies
                // A null result stops composition with IllegalStateException carrying this
                // message.
                val owner = k2.a.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val koinScope = K6.a.l(owner, composer)
                // Owners that expose default creation extras supply them; any other owner falls
                // back to j2.a.b.
                val creationExtras = if (owner is HasDefaultViewModelCreationExtras) owner.defaultViewModelCreationExtras else j2.a.b
                val playerViewModel = UiUtils.createViewModel(PlayerViewModel::class, owner, null, koinScope, creationExtras, composer) as PlayerViewModel
                val navController = composer.j(NavigationLocals.LocalNavController) as v3.w_2
                composer.a0(1849434622)
                // A holder with false is created only when the slot equals the empty marker.
                // Otherwise the stored holder is reused, and it is later handed to
                // DelayedHideAction.
                var nextSlot = composer.O()
                val empty = f0.m_2.a
                if (nextSlot == empty) {
                    nextSlot = f0.b_2.s(false)
                    composer.l0(nextSlot)
                }
                val isStarted = nextSlot as f0.a0_2
                composer.p(false)
                val bundle = backStackEntry.h.a()
                val endpointArgument = if (bundle != null) bundle.getString("endpoint") else null
                // The !! throws NullPointerException when the entry has no bundle or no endpoint
                // string. Decoding is UTF-8 URL decoding, so %2F becomes / and + becomes a space.
                val endpoint = URLDecoder.decode(endpointArgument!!, "utf-8")
                val message = i4.f_2.V(2132017815, composer)
                val localActivity = d.e_2.a
                val currentActivity = composer.j(localActivity) as Activity
                // eventHandler is reassigned on every pass through this branch rather than being
                // cached like the lambdas below.
                playerViewModel.eventHandler = i4.c_2(3, playerViewModel, appDependencies)
                // This reads the same local as currentActivity, cast to LifecycleOwner, so the
                // provided object must be both an Activity and a LifecycleOwner.
                val lifecycleOwner = composer.j(localActivity) as LifecycleOwner
                val favorites = appDependencies.viewModel.getFavorites()
                composer.a0(-1633490746)
                // The non-short-circuit or means both h calls run on every pass.
                val changed = composer.h(playerViewModel) or composer.h(appDependencies)
                var nextSlot2 = composer.O()
                if (changed || nextSlot2 == empty) {
                    nextSlot2 = FavoritesEffect(playerViewModel, appDependencies, null)
                    composer.l0(nextSlot2)
                }
                val favoritesEffect = nextSlot2 as suspend CoroutineScope.() -> Unit
                composer.p(false)
                // favorites is the key here, while the cached FavoritesEffect is rebuilt only for
                // the view model or the dependencies, not for a change in favorites.
                f0.b_2.f(composer, favorites, favoritesEffect)
                val accountViewModel = appDependencies.viewModel
                // target must be a Context in this branch.
                SessionEffects.ObserveAccount(target as Context, accountViewModel, appDependencies.reduxStateStore, composer, 576)
                composer.a0(-1633490746)
                val changed2 = composer.h(playerViewModel) or composer.h(navController)
                var nextSlot3 = composer.O()
                if (changed2 || nextSlot3 == empty) {
                    nextSlot3 = ActionDispatcher(0, playerViewModel, navController)
                    composer.l0(nextSlot3)
                }
                val onBack = nextSlot3 as () -> Unit
                composer.p(false)
                G0.c_2.a(false, onBack, composer, 0, 1)
                composer.a0(-1746271574)
                val changed3 = composer.h(playerViewModel) or composer.h(navController) or composer.h(lifecycleOwner)
                var nextSlot4 = composer.O()
                if (changed3 || nextSlot4 == empty) {
                    // LambdaDispatcher with selector 2 captures the lifecycle owner, view model
                    // and nav controller, and becomes the callback given to f0.b_2.d keyed on
                    // lifecycleOwner.
                    nextSlot4 = LambdaDispatcher(lifecycleOwner, playerViewModel, navController, 2)
                    composer.l0(nextSlot4)
                }
                val lifecycleEffect = nextSlot4 as (Any?) -> Unit
                composer.p(false)
                f0.b_2.d(lifecycleOwner, lifecycleEffect, composer)
                composer.a0(-1224400529)
                // The startup block depends on six inputs: the strings endpoint and message are
                // checked with f and the objects with h. A change in any one of them rebuilds
                // DelayedHideAction.
                val changed4 = composer.h(playerViewModel) or composer.f(endpoint) or composer.h(appDependencies) or
                    composer.f(message) or composer.h(currentActivity) or composer.h(navController)
                var nextSlot5 = composer.O()
                if (changed4 || nextSlot5 == empty) {
                    // isStarted is the holder cached earlier rather than a fresh one, so a rebuilt
                    // block receives the same holder.
                    val startEffect = DelayedHideAction(playerViewModel, endpoint, appDependencies, message, currentActivity, navController, isStarted, null)
                    composer.l0(startEffect)
                    nextSlot5 = startEffect
                }
                val startPlayback = nextSlot5 as suspend CoroutineScope.() -> Unit
                composer.p(false)
                // Keyed on Unit, so the key never changes; a new block can only come from the
                // cache check above.
                f0.b_2.f(composer, Unit, startPlayback)
                val background = ScreenComposables.background
                // The error content is ScreenContentLambda id 0, which uses navController for its
                // back action and playerViewModel for retry.
                val errorContent = n0.g_2.d(-97296624, ScreenContentLambda(0, navController, playerViewModel), composer)
                // The content is this class again with id 0, so branch 0 above is what renders
                // inside the container.
                val content = n0.g_2.d(1896770490, NavGraphLambda(0, playerViewModel), composer)
                TvScreenUtils.ContentContainer(false, "player", playerViewModel.screenState, background, 0L, errorContent, -1L, content, composer, 14355510, 16)
            }
            2 -> {
                val composer = p3 as f0.r_2
                composer.a0(5004770)
                // target must be a MainActivity. The ShowDialogCoroutine block is rebuilt only
                // when h(activity) reports a change or the slot is empty, and it is keyed on Unit.
                val activity = target as MainActivity
                val changed = composer.h(activity)
                var nextSlot = composer.O()
                if (changed || nextSlot == f0.m_2.a) {
                    nextSlot = ShowDialogCoroutine(activity, null)
                    composer.l0(nextSlot)
                }
                val startEffect = nextSlot as suspend CoroutineScope.() -> Unit
                composer.p(false)
                f0.b_2.f(composer, Unit, startEffect)
            }
            else -> {
                // Default branch: p2 is a nullable BackgroundSpec and p4 the flag word.
                val spec = p2 as BackgroundSpec?
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                composer.a0(-1633490746)
                val bannerViewModel = target as VideoBannerViewModel
                val changed = composer.h(bannerViewModel)
                // Keeps bits 0x70, then flips 0x30. For example, intValue 0x20 gives 0x20 xor 0x30
                // = 16, 0x10 gives 32, and 0 gives 48.
                val specFlags = (intValue and 0x70) xor 0x30
                // The spec counts as changed when specFlags exceeds 32 and f(spec) returns true,
                // or when bits 0x30 equal exactly 32. With intValue 0, f(spec) decides; with 0x20
                // the result is true without calling f.
                val changed2 = changed or ((specFlags > 32 && composer.f(spec)) || (intValue and 0x30) == 32)
                var nextSlot = composer.O()
                val empty = f0.m_2.a
                if (changed2 || nextSlot == empty) {
                    nextSlot = DetachViewAction(bannerViewModel, spec, null)
                    composer.l0(nextSlot)
                }
                val specEffect = nextSlot as suspend CoroutineScope.() -> Unit
                composer.p(false)
                // spec is also the key, so a different spec is passed to f0.b_2.f together with
                // the freshly built DetachViewAction.
                f0.b_2.f(composer, spec, specEffect)
                composer.a0(1849434622)
                var nextSlot2 = composer.O()
                // The holder starts at null and is created only when the slot is empty. In this
                // code, only LambdaDispatcher 28 below receives it.
                if (nextSlot2 == empty) {
                    nextSlot2 = f0.b_2.s(null)
                    composer.l0(nextSlot2)
                }
                val imageRequestState = nextSlot2 as f0.a0_2
                composer.p(false)
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                // A null spec takes the else branch, which passes b0_2.c to o_2.a and draws
                // neither video nor image.
                if (spec != null) {
                    composer.a0(1625414593)
                    val modifierCompanion = s0.n_2.a
                    val fillMaxSize = androidx.compose.foundation.layout.b0_2.c
                    val measurePolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val boxModifier = s0.a.c(composer, fillMaxSize)
                    val nodeFactory = O0.g_2.b
                    // The steps from e0() to the three w calls must stay in this order. S selects
                    // k(nodeFactory) or o0(), and measurePolicy, localMap and boxModifier are then
                    // applied in turn.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    f0.b_2.w(composer, measurePolicy, O0.g_2.e)
                    f0.b_2.w(composer, localMap, O0.g_2.d)
                    val setCompoundKeyHash = O0.g_2.f
                    // The hash is written when S is true or when the slot differs from
                    // compoundKeyHash.
                    if (composer.S || composer.O() != compoundKeyHash) {
                        q0.u_2.t(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                    }
                    f0.b_2.w(composer, boxModifier, O0.g_2.c)
                    // The still image fades in only while the banner video is playing.
                    val imageAlpha = v.g_2.b(if (bannerViewModel.bannerState.value is BannerPlaying) 1.0f else 0.0f,
                        v.d_2.p(500, 0, null, 6), "imageAlpha", composer, 3120, 20)
                    composer.a0(520429250)
                    val shape = androidx.compose.ui.graphics.w_2.a
                    val videoUrl = spec.videoUrl
                    val compact = spec.compact
                    // Without a videoUrl, no view is embedded, but the image and the overlay below
                    // are still drawn.
                    if (videoUrl != null) {
                        composer.a0(5004770)
                        val changed3 = composer.h(bannerViewModel)
                        var nextSlot3 = composer.O()
                        if (changed3 || nextSlot3 == empty) {
                            nextSlot3 = BannerViewFactory(bannerViewModel, 0)
                            composer.l0(nextSlot3)
                        }
                        val viewFactory = nextSlot3 as (Any?) -> Unit
                        composer.p(false)
                        // Compact specs size the view to 700 by 393.5 and pass 260 to e_2.l; other
                        // specs use fillMaxSize. The image modifier below repeats the same choice.
                        androidx.compose.ui.viewinterop.a.a(viewFactory,
                            androidx.compose.foundation.x_2.f(if (compact)
                                androidx.compose.foundation.layout.e_2.l(androidx.compose.foundation.layout.b0_2.i(modifierCompanion, 700f, 393.5f), 260f, 0.0f, 2)
                            else fillMaxSize, androidx.compose.ui.graphics.p_2.b, shape), null, composer, 0, 4)
                    }
                    // Closes group 520429250 whether or not a video view was added.
                    composer.p(false)
                    // null until something writes to imageRequestState.
                    val imageRequest = imageRequestState.value as B4.i_2?
                    val contentScale = M0.j.a
                    val imageModifier = androidx.compose.foundation.x_2.f(modifierCompanion, androidx.compose.ui.graphics.p_2.g, shape)
                        .p0(if (compact)
                            androidx.compose.foundation.layout.e_2.l(androidx.compose.foundation.layout.b0_2.i(modifierCompanion, 700f, 393.5f), 260f, 0.0f, 2)
                        else fillMaxSize)
                    composer.a0(-1746271574)
                    // Same spec-change rule as changed2, here combined with h(context).
                    val changed4 = composer.h(context) or ((specFlags > 32 && composer.f(spec)) || (intValue and 0x30) == 32)
                    var nextSlot4 = composer.O()
                    if (changed4 || nextSlot4 == empty) {
                        nextSlot4 = LambdaDispatcher(context, spec, imageRequestState, 28)
                        composer.l0(nextSlot4)
                    }
                    val onPositioned = nextSlot4 as (Any?) -> Unit
                    composer.p(false)
                    r4.n_2.c(imageRequest, "",
                        androidx.compose.ui.draw.f_2.c(androidx.compose.ui.draw.f_2.a(androidx.compose.ui.layout.a.e(imageModifier, onPositioned),
                            (imageAlpha.value as Number).toFloat())), contentScale, 0.0f, composer, 1572912, 4024)
                    // The drawable differs between compact and other specs, and it is drawn last,
                    // at fill size.
                    androidx.compose.foundation.x_2.c(h5.h_2.L(if (compact) 2131230862 else 2131230861, composer), "", fillMaxSize,
                        null, null, 0.0f, null, composer, 432, 120)
                    // These two calls close what e0() and a0(1625414593) opened, in reverse order.
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.a0(1628663207)
                    androidx.compose.foundation.layout.o_2.a(androidx.compose.foundation.layout.b0_2.c, composer, 6)
                    composer.p(false)
                }
            }
        }
        return Unit
    }
}
