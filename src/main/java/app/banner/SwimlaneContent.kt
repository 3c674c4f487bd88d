/*
 * Fills one lazy row of the TV page with a run of section tiles, then an optional see-more tile.
 * One ItemsContent is built from the constructor state and shared by every tile, each call
 * receiving the item scope and the tile position. The row's FocusRequester arrives as the second
 * invoke argument rather than from the constructor.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.account.AccountViewModel
import app.actions.SectionItemKey
import app.content.ContentViewModel
import app.model2.ListSection
import app.model2.SectionLoadState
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
    val focusRequester: FocusRequester,
    val accountViewModel: AccountViewModel,
    val isFocusable: Boolean,
    val contentViewModel: ContentViewModel,
    val isFirstPage: Boolean,
    val likedState: State<SectionLoadState>,
    val like: LikeHandler,
    val selected: MutableState<Any?>,
    val backgroundState: MutableState<Any?>,
    val focusedIndex: MutableIntState,
    val showAll: MutableState<Boolean>,
) : (LazyListScope, FocusRequester) -> Unit {

    override fun invoke(input: LazyListScope, p: FocusRequester) {
        val scope = input
        val firstFocusRequester = p
        // Une seule tuile quand isFirst est vrai
        val itemCount = if (isFirst) 1 else index

        val itemContent = ItemsContent(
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
        // When isFirst is false the constructor index is the tile count, so index 7 yields seven
        // tiles; all tiles get SectionItemKey(width, 2) as key and SwimlaneContentType(0) as
        // content type.
        scope.items(
            itemCount,
            SectionItemKey(width, 2),
            SwimlaneContentType(0),
        ) { itemContent(this, it) }

        val seeMore = section.seeMore
        if (seeMore != null) {
            val seeMoreContent = SeeMoreItemContent(section, seeMore, like, 4)
            // The key embeds the width, so width 320 gives SeeMore-320; the tile exists only when
            // the section has a seeMore value.
            scope.item("SeeMore-$width", "SeeMore") { seeMoreContent(this) }
        }

        // showAll is forced to true each time this builder runs for a non-large row; for a large
        // row it is left as it was.
        if (!isLarge) {
            showAll.value = true
        }
    }
}
