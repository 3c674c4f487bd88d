/*
 * Draws the top entry of the search list as a centred column holding a top gap, the page title and
 * the search bar. The title comes from the view model when it has one, and from a string resource
 * otherwise. The bar itself is drawn by renderSearchScreen. It receives the query state, the
 * suggestion items, the four focus requesters and a callback that writes the selected index.
 */
package app.search

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.StateCallback
import app.theme.appColors
import app.ui.search.renderSearchScreen
import app.viewmodel.SearchViewModel

/**
 * Holds everything the header needs, so SearchResultsContent can build it when filling the list
 * and call it from inside a lazy item.
 */
class SearchHeader(
    private val viewModel: SearchViewModel,
    private val context: Context,
    private val queryState: TextFieldState,
    private val items: List<String?>,
    private val focusRequester: FocusRequester,
    private val selectedFocusRequester: FocusRequester,
    private val expandedFocusRequester: FocusRequester,
    private val listFocusRequester: FocusRequester,
    private val selectedIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fixed sizes are 55 dp above, 30 dp under the title, an 80 dp bar box and 3.5 dp
            // below. That adds up to 168.5 dp plus the title's own height.
            Spacer(Modifier.height(55.dp))

            // Add search title, falling back to the bundled string
            val searchTitle = viewModel.pageTitle ?: context.getString(2132017870)
            Text(
                text = searchTitle,
                modifier = Modifier.padding(bottom = 30.dp),
                style =
                TextStyle(
                    color = appColors().titleText,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 30.sp,
                ),
            )

            // Add search bar
            Box(modifier = Modifier.height(80.dp)) {
                // remember keeps one StateCallback across recompositions. Because it has no keys,
                // a different selectedIndex passed later is not picked up.
                val onSelectedChange = remember { StateCallback(21, selectedIndex) }
                renderSearchScreen(
                    queryState,
                    viewModel,
                    items,
                    onSelectedChange,
                    focusRequester,
                    selectedFocusRequester,
                    expandedFocusRequester,
                    listFocusRequester,
                )
            }
            Spacer(Modifier.height(3.5.dp))
        }
    }
}
