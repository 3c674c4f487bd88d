@file:JvmName("SearchUiKt")
@file:JvmMultifileClass

package app.ui.search

import android.app.Activity
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import app.carousel2.loadIconPainter
import app.search.VoiceSearchAction
import com.velnemex.ethanol.tv.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search.FlowCollectingTask
import app.search.ScreenContent
import app.search.ScreenDependencies
import app.search.SearchResultItems
import app.theme.appColors
import app.viewmodel.SearchViewModel

/**
 * The search field of the search page's header, with the page's suggestions in a row under it.
 * [focusRequester] is the field's, [selectedFocusRequester] the first suggestion's.
 */
@Composable
fun renderSearchScreen(
    queryState: TextFieldState,
    viewModel: SearchViewModel,
    items: List<String?>,
    onSelectedChange: (Int) -> Unit,
    focusRequester: FocusRequester,
    selectedFocusRequester: FocusRequester,
    expandedFocusRequester: FocusRequester,
    listFocusRequester: FocusRequester,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(
            state = queryState,
            modifier = Modifier
                .width(418.dp)
                .height(40.dp)
                .focusRequester(focusRequester)
                .border(2.dp, appColors().outline, RoundedCornerShape(3.5.dp))
                .padding(horizontal = 17.5.dp, vertical = 8.dp),
            textStyle = TextStyle(color = appColors().textPrimary, fontSize = 17.sp),
            cursorBrush = SolidColor(appColors().accent),
        )
            VoiceSearchButton(queryState)
        }
        if (items.isNotEmpty()) {
            val chip = remember(items, viewModel, queryState) {
                SearchResultItems(items, selectedFocusRequester, viewModel, queryState)
            }
            LazyRow(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                items(items.size) { index -> chip(this, index) }
            }
        }
    }
}

/**
 * The microphone beside the search field (job 12, voice): a click asks the device's speech
 * recognizer (VoiceSearchAction), and the first text it hears becomes the query, which the page
 * searches as it would a typed one. Its icon is the config's "recherche-androidtv-vocale-*" one:
 * "actif" while listening, else "focus" or "nonfocus".
 */
@Composable
fun VoiceSearchButton(queryState: TextFieldState) {
    val context = LocalContext.current
    val listening = remember { mutableStateOf(false) }
    val voiceUsed = remember { mutableStateOf(false) }
    var focused by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        listening.value = false
        val heard = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == Activity.RESULT_OK && heard != null) {
            queryState.setTextAndPlaceCursorAtEnd(heard)
        }
    }
    val state = if (listening.value) "actif" else if (focused) "focus" else "nonfocus"
    Image(
        painter = loadIconPainter("recherche-androidtv-vocale-$state"),
        contentDescription = stringResource(R.string.voice_search_prompt),
        modifier = Modifier
            .padding(start = 12.dp)
            .size(40.dp)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = VoiceSearchAction(launcher, listening, voiceUsed, context)),
    )
}

/**
 * The search page's list: a column of 24 dp spaced items over the page's background, that can
 * scroll its last rows up to the middle of the screen.
 */
@Composable
fun renderTextField(modifier: Modifier, content: (LazyListScope) -> Unit) {
    LazyColumn(
        modifier = modifier.fillMaxSize().background(appColors().surface),
        contentPadding = PaddingValues(bottom = 540.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        content(this)
    }
}

/**
 * The search page once its state is ready: the query typed in the field is searched as it
 * changes, and the list shows the page's rails, or the results rail once a search has answered.
 */
@Composable
fun renderSearchScreen(focusRequester: FocusRequester, dependencies: ScreenDependencies, viewModel: SearchViewModel) {
    val context = LocalContext.current
    val queryState = rememberTextFieldState()
    val selectedIndex = remember { mutableIntStateOf(-1) }
    val selectedFocusRequester = remember { FocusRequester() }
    val expandedFocusRequester = remember { FocusRequester() }
    val listFocusRequester = remember { FocusRequester() }
    LaunchedEffect(queryState, viewModel) { FlowCollectingTask(queryState, viewModel) }

    val page = viewModel.page.value
    val results = viewModel.results.collectAsState().value
    // The default rails give way to the results rail of the last search.
    val shownPage = if (results != null && page != null) page.copy(sections = listOf(results)) else page
    val suggestions = viewModel.suggestionList.value
    val showSuggestions: Boolean? = if (results == null) true else null
    val content = ScreenContent(
        shownPage, dependencies, viewModel, queryState, context, selectedIndex, showSuggestions,
        suggestions ?: emptyList(), focusRequester, selectedFocusRequester, expandedFocusRequester,
        listFocusRequester,
    )
    Box(Modifier.fillMaxSize()) { content() }
}
