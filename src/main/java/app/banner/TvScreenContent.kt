package app.banner

import android.app.Activity
import app.account.AccountViewModel
import app.account.PreviewViewModel
import app.account.VideoBannerViewModel
import app.callbacks.ScreenCallbacks
import app.content.ContentViewModel
import app.model2.ListSection
import app.model2.PageItem
import app.ui.banner.BannerComposables
import app.util5.CommonHelpers

/**
 * Contenu de l'écran TV : bannière de la page et gestion des CTA.
 */
class TvScreenContent(
    val viewModel: ContentViewModel,
    val previewViewModel: PreviewViewModel,
    val accountViewModel: AccountViewModel,
    val videoBannerViewModel: VideoBannerViewModel,
    val isFocusable: Boolean,
    val isFirstPage: Boolean,
    val navHost: v3.w_2,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, focusRequester: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as androidx.compose.foundation.layout.s_2
        val defaultFocusRequester = focusRequester as w0.r_2
        val composer = composerArg as f0.r_2
        var changed = (changedArg as Number).toInt()
        // The caller left the bits for the focus requester unset. Here 32 marks it as changed and
        // 16 as unchanged, depending on whether the composer has seen this instance before.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.f(defaultFocusRequester)) 32 else 16)
        }
        // When the masked bits report no change and the composer allows skipping, the whole body
        // is skipped.
        if ((changed and 0x91) == 144 && composer.D()) {
            composer.U()
            return Unit
        }
        val dialogContext = composer.j(d.e_2.a) as Activity?
        val empty = f0.m_2.a
        // The empty sentinel appears only on the first composition, so the scope is created once
        // and then reused.
        var rememberedScope = composer.O()
        if (rememberedScope === empty) {
            rememberedScope = f0.b_2.m(composer)
            composer.l0(rememberedScope)
        }
        rememberedScope as Nh.y_2

        // Each a0 call opens a keyed group, and the following p(false) closes it. The pairs must
        // stay balanced.
        composer.a0(1849434622)
        var rememberedState = composer.O()
        if (rememberedState === empty) {
            rememberedState = f0.b_2.s(false)
            composer.l0(rememberedState)
        }
        val isLoggedInState = rememberedState as f0.a0_2
        // This starts as false and is recomputed on every composition from the account view model.
        var likedState = false
        composer.p(false)

        val page = viewModel.getPageState()
        val section = page?.sections?.getOrNull(0) as ListSection?
        val item = section?.tags?.getOrNull(0) as PageItem?
        val contentId = item?.id.orEmpty()

        composer.a0(5004770)
        val contentIdChanged = composer.f(contentId)
        var rememberedHandler = composer.O()
        // The handler is rebuilt whenever contentId changes, so it never keeps an old id.
        if (contentIdChanged || rememberedHandler === empty) {
            rememberedHandler = LikeHandler(
                accountViewModel,
                contentId,
                dialogContext,
                navHost,
                isLoggedInState,
            )
            composer.l0(rememberedHandler)
        }
        val handler = rememberedHandler as LikeHandler
        composer.p(false)

        composer.a0(-1633490746)
        // The pause callback is rebuilt if either view model instance is replaced.
        val instancesChanged = composer.h(viewModel) or composer.h(previewViewModel)
        var rememberedOnPause = composer.O()
        if (instancesChanged || rememberedOnPause === empty) {
            rememberedOnPause = ScreenCallbacks(22, viewModel, previewViewModel)
            composer.l0(rememberedOnPause)
        }
        val onPause = rememberedOnPause as Function1<Any?, Any?>
        composer.p(false)
        CommonHelpers.ObserveLifecycle(null, onPause, composer, 6)

        val favoriteState = accountViewModel.isFavorite(contentId)
        val liked = accountViewModel.likedStates[contentId] as Boolean?
        if (liked != null) {
            likedState = liked
        } else {
            val likedIds = accountViewModel.errorState.value as List<*>?
            if (likedIds != null && likedIds.contains(contentId)) {
                likedState = true
            }
        }

        // This moves the focus requester bits into the callee's slot. For example, changed = 0x30
        // gives (0x30 shr 3) and 0xe = 6, or 0x9000 = 0x9006.
        val flags = ((changed shr 3) and 0xe) or 0x9000
        BannerComposables.BannerContent(
            defaultFocusRequester,
            handler,
            viewModel,
            accountViewModel,
            videoBannerViewModel,
            isFocusable,
            favoriteState,
            isFirstPage,
            likedState,
            composer,
            flags,
        )
        return Unit
    }

    companion object {
        @JvmStatic
        fun updateState(state: f0.a0_2, value: Boolean) {
            state.value = value
        }
    }
}
