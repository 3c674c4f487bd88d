package app.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppContainer
import app.model2.ListSection
import app.model2.SearchPage
import app.scheduler.UseCaseScheduler
import app.usecase.BannerEndpoint
import app.usecase.DeepLinkPageRequest
import app.usecase.FetchBannerUseCase
import app.usecase.FetchDeepLinkPageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The search screen (route recherche): the search page with its suggestions and default rails,
 * and the results of the typed or spoken query. The query text is handed in by the screen's
 * FlowForwarder (kind 12), which decides between default content and a search.
 */
class SearchViewModel(
    val appContainer: AppContainer,
    private val useCaseScheduler: UseCaseScheduler,
    private val getSearchPageUseCase: FetchBannerUseCase,
    private val searchUseCase: FetchDeepLinkPageUseCase,
) : ViewModel() {

    /** The search page endpoint, from the route's argument. */
    var endpoint: String = ""

    /** The search page: title, suggestions and the rails shown without a query. */
    val page: MutableState<SearchPage?> = mutableStateOf(null)

    /** The suggestions of the search page; null until it is loaded. */
    val suggestionList: MutableState<List<String>?> = mutableStateOf(null)

    /** The results rail of the last search; null shows the default content. */
    val results = MutableStateFlow<ListSection?>(null)

    /** The query that results belong to; null when none was searched. */
    var lastQuery: String? = null

    /** Shorter queries are not searched. */
    val minQueryLength = 3

    var searchJob: Job? = null

    /** Set once the loaded search page's view is reported; the screen clears it on pause. */
    var initialLoadDone = false

    val pageTitle: String?
        get() = page.value?.title

    fun currentResults(): ListSection? = results.value

    /** Loads the search page behind endpoint: its title, suggestions and default rails. */
    fun loadDefaultContent() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val searchPage = useCaseScheduler.execute(getSearchPageUseCase, BannerEndpoint(endpoint))
                page.value = searchPage
                suggestionList.value = searchPage?.suggests
                trackPageView()
            } catch (e: Exception) {
                Log.e(TAG, "loadDefaultContent: ", e)
            }
        }
    }

    /** Reports the view of the loaded search page to the trackers, once until initialLoadDone is cleared. */
    fun trackPageView() {
        val searchPage = page.value ?: return
        if (!initialLoadDone) {
            initialLoadDone = true
            appContainer.actionHistory.record(searchPage)
        }
    }

    /** Searches query; the first section of the answer is the results rail. */
    suspend fun search(query: String) {
        try {
            val answer = useCaseScheduler.execute(searchUseCase, DeepLinkPageRequest(query))
            results.value = answer?.sections?.firstOrNull()
        } catch (e: Exception) {
            Log.e(TAG, "search: ", e)
        }
    }

    private companion object {
        const val TAG = "SearchViewModel"
    }
}
