/*
 * Draws a section header: a centred, single-line page title and, when showSection is set and there
 * are options, a horizontally scrolling row of filter chips. Each chip is a TV Surface tied by
 * position to an entry of focusRequesters. Focusing a chip stores its requester in selectedState,
 * and clicking it calls viewModel.selectFilter. Key events go to a KeyEventFilter before the
 * chip's own handling. The chip equal to selectedItem is drawn filled with the accent colour, and
 * the others are transparent.
 */
package app.ui.items

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import app.model2.FilterOption
import app.paging.SearchViewModel
import app.theme.appColors

@Composable
fun SectionItem(
    showHeader: Boolean,
    showSection: Boolean,
    subItems: List<FilterOption>?,
    viewModel: SearchViewModel,
    selectedState: MutableState<Any?>,
    focusRequesters: List<FocusRequester>,
    selectedItem: FilterOption?,
) {
    // An empty Modifier that serves as the base for the spacers, the title and each chip.
    val modifier = Modifier
    // The 38 dp bottom padding applies only when the header is shown without the section row.
    // Every other combination gets none.
    val columnModifier = Modifier.fillMaxSize().padding(bottom = if (showHeader && !showSection) 38.dp else 0.dp)
    Column(columnModifier, Arrangement.Top, Alignment.CenterHorizontally) {
        // Header row
        Row(Modifier.fillMaxWidth()) {
            // A weighted spacer on each side centres the title.
            Spacer(modifier.weight(1f))
            // currentPage may return null, and the title is then an empty string.
            val page = viewModel.currentPage()
            val title = page?.title ?: ""
            Text(
                title,
                modifier.padding(start = if (showHeader && showSection) 50.dp else 0.dp),
                color = appColors().titleText,
                fontSize = 28.5.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            Spacer(modifier.weight(1f))
        }
        // When showSection is false, only the title row is drawn.
        if (showSection) {
            val options = subItems
            // A null or empty option list draws nothing further, not even the 28 dp gap above the
            // chips.
            if (options != null && !options.isEmpty()) {
                val scrollState = rememberScrollState()
                Spacer(modifier.height(28.dp))
                // Alignment.Start overrides the column's centring for this row. Because the end
                // padding comes after horizontalScroll, it pads the scrolled content, so the last
                // chip can scroll 40 dp clear of the edge.
                val chipsModifier = Modifier.align(Alignment.Start).height(35.dp)
                    .horizontalScroll(scrollState)
                    .padding(end = 40.dp)
                // Scrollable row of option chips
                Row(chipsModifier, Arrangement.spacedBy(10.dp), Alignment.CenterVertically) {
                    options.forEachIndexed { i, option ->
                        val interactionSource = remember { MutableInteractionSource() }
                        // This focus flag drives the label colour inside the chip.
                        val focused by interactionSource.collectIsFocusedAsState()
                        // The requester is picked by the option's position, so focusRequesters
                        // must have at least as many entries as there are options. Otherwise
                        // indexing throws.
                        val requesterModifier = modifier.focusRequester(focusRequesters[i])
                        val sizedModifier = requesterModifier.height(30.dp)
                        // The focused chip's requester is kept as the selection.
                        val focusModifier = sizedModifier.onFocusChanged {
                            // The FocusRequester object itself is stored, not the index or the
                            // option.
                            if (it.isFocused) selectedState.value = focusRequesters[i]
                        }
                        // Keyed on the index and the option list, the filter is rebuilt only when
                        // either changes. As a preview handler, it sees each key event before the
                        // Surface does.
                        val onKeyEvent = remember(i, options) { KeyEventFilter(i, options) }
                        val keyModifier = focusModifier.onPreviewKeyEvent(onKeyEvent)
                        val cornerShape = RoundedCornerShape(2.5.dp)
                        // The same 2.5 dp corner shape fills all five shape arguments.
                        val shape = ClickableSurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
                        // Equality is checked with equals, so at most the options equal to
                        // selectedItem get the accent fill.
                        val containerColor = if (option == selectedItem) appColors().accent else Color.Transparent
                        val contentColor = if (option == selectedItem) appColors().panelBackground else appColors().textSecondary
                        // The third and fourth colours apply while the chip is focused.
                        val colors = ClickableSurfaceDefaults.colors(containerColor, contentColor, appColors().focusBorder, appColors().panelBackground)
                        val scale = ClickableSurfaceDefaults.scale(1.1f)
                        // Border.None is passed for all five border states, so no chip ever draws
                        // an outline.
                        val noBorder = ClickableSurfaceDefaults.border(Border.None, Border.None, Border.None, Border.None, Border.None)
                        // Remembered per view model and option, so each chip keeps the same click
                        // lambda across recompositions.
                        val onClick = remember(viewModel, option) { { viewModel.selectFilter(option) } }
                        Surface(onClick, keyModifier, shape, colors, scale, noBorder, interactionSource) {
                            // While the chip is focused, the label switches to panelBackground,
                            // the same colour given above as the focused content colour.
                            Text(
                                option.title,
                                Modifier.align(Alignment.Center).padding(horizontal = 15.dp),
                                color = if (focused) appColors().panelBackground else contentColor,
                                fontSize = 15.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
