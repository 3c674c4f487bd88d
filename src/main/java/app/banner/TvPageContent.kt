package app.banner

import android.content.Context
import androidx.compose.foundation.layout.b0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.content.ContentViewModel
import app.imagecallbacks.BannerImageCallbacks
import app.ui.banner.BannerComposables

/**
 * Mode 0 : image de la bannière (contenu d'AnimatedVisibility).
 * Autre mode : titre de la page (élément de la LazyColumn).
 */
class TvPageContent(
    val viewModel: ContentViewModel,
    val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                scope as u.v_2
                val composer = composerArg as f0.r_2
                (changedArg as Number).toInt()
                composer.a0(1849434622)
                val empty = f0.m_2.a
                var rememberedState = composer.O()
                // The image state starts as null. It is filled later by the positioning callback,
                // so the first frames draw with no image.
                if (rememberedState === empty) {
                    rememberedState = f0.b_2.s(null)
                    composer.l0(rememberedState)
                }
                val imageState = rememberedState as f0.a0_2
                composer.p(false)
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                val image = imageState.value as B4.i_2?
                val contentScale = M0.j.b
                val modifier = b0_2.i(s0.n_2.a, 123, 30)
                composer.a0(-1746271574)
                val instancesChanged = composer.h(context) or composer.h(viewModel)
                var rememberedCallback = composer.O()
                // The callback is rebuilt only when the context or the view model instance
                // changes. Otherwise it keeps writing into the same imageState.
                if (instancesChanged || rememberedCallback === empty) {
                    rememberedCallback = BannerImageCallbacks(context, viewModel, imageState, 29)
                    composer.l0(rememberedCallback)
                }
                val onPositioned = rememberedCallback as Function1<Any?, Any?>
                composer.p(false)
                // The callback is attached as a layout modifier, so loading starts only once the
                // image is positioned.
                val imageModifier = androidx.compose.ui.layout.a.e(modifier, onPositioned)
                r4.n_2.c(image, viewModel.imageLoader, imageModifier, contentScale, 0.0f, composer, 1572864, 4024)
                return Unit
            }
            else -> {
                scope as F.c_2
                val composer = composerArg as f0.r_2
                val changed = (changedArg as Number).toInt()
                // The title is skipped when the masked bits report no change and the composer
                // allows skipping.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    val page = viewModel.getPageState()
                    // When there is no page or no title, an empty title is drawn.
                    val title = page?.title ?: ""
                    BannerComposables.TitleContent(title, composer, 0)
                }
                return Unit
            }
        }
    }
}
