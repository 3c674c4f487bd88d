package app.banner

import androidx.compose.runtime.currentComposer
import app.login.TextLambda
import androidx.compose.runtime.Composable
import app.content.ContentViewModel
import app.ui.banner.BannerComposables

/**
 * Mode 0 : image de la bannière (contenu d'AnimatedVisibility).
 * Autre mode : titre de la page (élément de la LazyColumn).
 */
class TvPageContent(
    val viewModel: ContentViewModel,
    val mode: Int,
) {

    @Composable
    operator fun invoke() {
        when (mode) {
            // The banner's image (mode 0) waits on BannerImageCallbacks, which loads it once the
            // image is positioned; nothing holds that class yet.
            0 -> {}
            else -> {
                val page = viewModel.getPageState()
                // When there is no page or no title, an empty title is drawn.
                val title = page?.title ?: ""
                TextLambda(title, 0, 1).invoke(currentComposer, 0)
            }
        }
    }
}
