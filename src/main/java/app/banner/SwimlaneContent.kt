package app.banner

import app.account.AccountViewModel
import app.actions.SectionItemKey
import app.content.ContentViewModel
import app.model2.ListSection
import app.seemore.SeeMoreItemContent

/**
 * Contenu d'une ligne (swimlane) de la page TV : tuiles de la section puis tuile "Voir plus".
 */
class SwimlaneContent(
    val isFirst: Boolean,
    val index: Int,
    val section: ListSection,
    val isLarge: Boolean,
    val width: Int,
    val focusRequester: w0.r_2,
    val accountViewModel: AccountViewModel,
    val isFocusable: Boolean,
    val contentViewModel: ContentViewModel,
    val isFirstPage: Boolean,
    val likedState: f0.a0_2,
    val like: LikeHandler,
    val selected: f0.a0_2,
    val backgroundState: f0.a0_2,
    val focusedIndex: f0.Z_2,
    val showAll: f0.a0_2,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(input: Any?, p: Any?): Any? {
        val scope = input as F.i_2
        val firstFocusRequester = p as w0.r_2
        // Une seule tuile quand isFirst est vrai
        val itemCount = if (isFirst) 1 else index

        val itemContent = SwimlaneItemContent(
            isFirst,
            section,
            width,
            focusRequester,
            firstFocusRequester,
            accountViewModel,
            isFocusable,
            contentViewModel,
            isFirstPage,
            likedState,
            like,
            selected,
            backgroundState,
            focusedIndex,
            showAll,
        )
        scope.o(
            itemCount,
            SectionItemKey(width, 2),
            SwimlaneContentType(0),
            n0.b_2(itemContent, true, 1219753119),
        )

        val seeMore = section.seeMore
        // The See more tile is added only when the section defines one. Its key includes width, so
        // it stays unique across widths.
        if (seeMore != null) {
            val seeMoreContent = SeeMoreItemContent(section, seeMore, like, 4)
            scope.n("SeeMore-$width", "SeeMore", n0.b_2(seeMoreContent, true, 746520441))
        }

        // For rows that are not large, showAll is forced to true. It is never set back to false
        // here.
        if (!isLarge) {
            showAll.value = true
        }

        return Unit
    }
}
