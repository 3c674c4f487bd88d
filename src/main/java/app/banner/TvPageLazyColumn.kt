package app.banner

import app.account.AccountViewModel
import app.account.VideoBannerViewModel
import app.content.ContentViewModel

/**
 * Contenu de la LazyColumn de la page TV : titre puis une ligne par section.
 */
class TvPageLazyColumn(
    val startPadding: Float,
    val focusedIndex: f0.Z_2,
    val selectedState: f0.a0_2,
    val backgroundState: f0.a0_2,
    val swimlaneState: f0.a0_2,
    val density: l1.c_2,
    val accountViewModel: AccountViewModel,
    val videoBannerViewModel: VideoBannerViewModel,
    val likeHandler: LikeHandler,
    val viewModel: ContentViewModel,
    val focusRequester: w0.r_2,
    val hideTitle: Boolean,
    val isFocusable: Boolean,
    val isFirstPage: Boolean,
    val isLarge: Boolean,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val scope = input as F.i_2
        val viewModel = this.viewModel
        // The title row is added only when the page asks for it and the caller does not hide it.
        if (viewModel.showTitle && !hideTitle) {
            val titleContent = TvPageContent(viewModel, 1)
            scope.n("TitleContentPage", "TitleContentPage", n0.b_2(titleContent, true, 252808905))
        }

        val pageState = viewModel.getPageState()
        // With no page or no sections, the count is 0 and no section rows are emitted.
        val sectionCount = pageState?.sections?.size ?: 0
        val rowContent = SectionRowContent(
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
        // There is one row per section. SectionKeys mode 0 supplies the item keys and mode 1 the
        // content types.
        scope.o(
            sectionCount,
            SectionKeys(viewModel, 0),
            SectionKeys(viewModel, 1),
            n0.b_2(rowContent, true, -1711127013),
        )
        return Unit
    }
}
