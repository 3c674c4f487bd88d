/*
 * Builds the lazy column of the TV page: an optional title item, then one row per section of the
 * current page. A single CarouselItemContent, built from the constructor state, draws every row
 * and receives the item scope and the row index. The key and content type lambdas re-read the page
 * state each time the list asks for them.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import app.account.AccountViewModel
import app.account.VideoBannerViewModel
import app.content.ContentViewModel

/**
 * Contenu de la LazyColumn de la page TV : titre puis une ligne par section.
 */
class TvPageLazyColumn(
    val startPadding: Float,
    val focusedIndex: MutableIntState,
    val selectedState: MutableState<Any?>,
    val backgroundState: MutableState<Any?>,
    val swimlaneState: MutableState<Boolean>,
    val density: Density,
    val accountViewModel: AccountViewModel,
    val videoBannerViewModel: VideoBannerViewModel,
    val likeHandler: LikeHandler,
    val viewModel: ContentViewModel,
    val focusRequester: FocusRequester,
    val hideTitle: Boolean,
    val isFocusable: Boolean,
    val isFirstPage: Boolean,
    val isLarge: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(input: LazyListScope) {
        val scope = input
        val viewModel = this.viewModel
        // The title appears only when the view model's showTitle is true and hideTitle is false;
        // its key and content type are both TitleContentPage.
        if (viewModel.showTitle && !hideTitle) {
            val titleContent = TvPageContent(viewModel, 1)
            scope.item("TitleContentPage", "TitleContentPage") { titleContent() }
        }

        val pageState = viewModel.getPageState()
        // A null page or null section list gives a count of zero, leaving at most the title item;
        // if a section is gone when a key is asked for, its index serves as key and its content
        // type is null.
        val sectionCount = pageState?.sections?.size ?: 0
        val rowContent = CarouselItemContent(
            startPadding,
            focusedIndex,
            selectedState,
            backgroundState,
            swimlaneState,
            density,
            accountViewModel,
            videoBannerViewModel,
            likeHandler,
            viewModel,
            focusRequester,
            isFocusable,
            hideTitle,
            isFirstPage,
            isLarge,
        )
        // There is one row per section, keyed by the section's id, its type as the content type.
        scope.items(
            sectionCount,
            { index -> viewModel.getPageState()?.sections?.getOrNull(index)?.id ?: index },
            { index -> viewModel.getPageState()?.sections?.getOrNull(index)?.type },
        ) { index -> rowContent(this, index) }
    }
}
