package app.banner

import androidx.lifecycle.viewModelScope
import app.account.LoadSectionByIdCoroutine
import app.content.ContentViewModel
import app.model2.SectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coroutine pour charger/rafraîchir les données de page
 */
class PageLoadCoroutine(
    val isRefresh: Boolean,
    val viewModel: ContentViewModel,
    val pageId: String?,
    val clearCache: Boolean,
) {

    /**
     * On refresh, state is cleared before loadPage, so cachedPage is null and loadJobs is empty
     * when the load starts. pageId must be non-null, or a NullPointerException is thrown before
     * loading.
     */
    suspend fun run(scope: CoroutineScope) {
        // If refreshing, cancel all jobs and reset state
        if (isRefresh) {
            for (job in viewModel.loadJobs.values) {
                job.cancel(null)
            }
            viewModel.loadJobs.clear()
            viewModel.sectionStates.clear()
            viewModel.sectionCounts.clear()
            viewModel.pageState.value = null
            viewModel.initialLoadDone = false
        }

        // Load the page
        viewModel.loadPage(pageId!!, clearCache)

        // If not refreshing and page is loaded, reload the resume-reading section
        if (!isRefresh && viewModel.getPageState() != null) {
            // Only the first resume-reading section is reloaded, in a separate job. A refresh
            // skips this step.
            viewModel.getPageState()?.sections?.firstOrNull {
                it.type == SectionType.REPRISEDELECTURE
            }?.id?.let { sectionId ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    LoadSectionByIdCoroutine(viewModel, sectionId).run(this)
                }
            }
        }
    }
}
