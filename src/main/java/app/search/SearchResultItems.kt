/*
 * Draws one entry of a row of text items in the search results as a 27 dp clickable box with
 * centred text. Its focus state comes from the interaction source it shares with clickable, and
 * that state alone decides whether a border is drawn. A click runs an ItemClickAction built for
 * this entry's index.
 */
package app.search

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.ItemClickAction
import app.theme.appColors
import app.viewmodel.SearchViewModel

class SearchResultItems(
    private val items: List<String?>,
    private val focusRequester: FocusRequester,
    private val viewModel: SearchViewModel,
    private val queryState: TextFieldState,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The same interaction source is handed to clickable below, so collectIsFocusedAsState
        // reflects this box's own focus.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val isLast = index == items.size - 1
        // Only the first entry takes the shared focus requester
        val focusModifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
        // The outer corners of the first and last entries stay square
        val borderModifier =
            if (isFocused) {
                // RoundedCornerShape takes top-start, top-end, bottom-end and bottom-start in that
                // order. With three items, index 0 gets a square top-start, index 2 a square
                // top-end and index 1 all four corners at 3.5 dp. A single item is both first and
                // last, so both top corners are square.
                Modifier.border(
                    2.dp,
                    appColors().focusBorder,
                    RoundedCornerShape(
                        if (index == 0) 0.dp else 3.5.dp,
                        if (isLast) 0.dp else 3.5.dp,
                        3.5.dp,
                        3.5.dp,
                    ),
                )
            } else {
                Modifier
            }
        // Keyed on index, view model and query state, so a slot that receives a new index gets a
        // fresh action.
        val onClick = remember(index, viewModel, queryState) { ItemClickAction(viewModel, index, queryState, 1) }
        // Passing null as the indication removes the default focus and press highlight, leaving
        // the border as the only visual cue.
        Box(
            modifier =
            Modifier
                .height(27.dp)
                .then(focusModifier)
                .then(borderModifier)
                .clickable(interactionSource, null, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // index must lie within items, or the lookup throws. A null entry leaves an empty box
            // that can still be focused and clicked.
            val text = items[index]
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 17.5.dp),
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
