package pagesections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors

/** The sections of a content page. */
object PageSections {

    /**
     * A rail: its [title] over a row of cards that [content] adds to the row, with [contentPadding]
     * around them and, when given, the row clipped to [clip]. [content] gets the focus requester of
     * the rail's first card; the row gives focus back to the card that had it.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Composable
    fun rail(
        modifier: Modifier,
        title: String,
        contentPadding: PaddingValues,
        clip: Shape?,
        content: (LazyListScope, FocusRequester) -> Unit,
    ) {
        val firstFocusRequester = remember { FocusRequester() }
        val startPadding = contentPadding.calculateStartPadding(LocalLayoutDirection.current)
        Column(modifier.fillMaxWidth()) {
            Text(
                text = title,
                modifier = Modifier.padding(start = startPadding, bottom = 12.dp),
                style = TextStyle(color = appColors().textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            LazyRow(
                modifier = Modifier
                    .then(if (clip != null) Modifier.clip(clip) else Modifier)
                    .focusRestorer { firstFocusRequester },
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                content(this, firstFocusRequester)
            }
        }
    }
}
