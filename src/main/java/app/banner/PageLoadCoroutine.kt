package app.banner

import Nh.b0_2
import androidx.lifecycle.d0_2
import pagemodel.SectionType
import pagesections.CoroutineResults
import app.content.ContentViewModel
import sharedviewmodel.SectionReloadJob

/**
 * Coroutine pour charger/rafraîchir les données de page
 */
class PageLoadCoroutine(
    val isRefresh: Boolean,
    val viewModel: ContentViewModel,
    val pageId: String?,
    val clearCache: Boolean,
    completion: lg.c_2
) : ng.j(2, completion), ug.m_2 {
    override fun create(obj: Any?, cont: lg.c_2): lg.c_2 {
        return PageLoadCoroutine(isRefresh, viewModel, pageId, clearCache, cont)
    }

    /**
     * Runs the body once on a fresh instance and returns unit, whatever invokeSuspend returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1 as Nh.y_2, p2 as lg.c_2) as PageLoadCoroutine
        coroutine.invokeSuspend(hg.A_2.a)
        return hg.A_2.a
    }

    /**
     * On refresh, state is cleared before loadPage, so cachedPage is null and loadJobs is empty
     * when the load starts. pageId must be non-null, or a NullPointerException is thrown before
     * loading.
     */
    override fun invokeSuspend(result: Any?): Any? {
        CoroutineResults.throwOnFailure(result)

        // If refreshing, cancel all jobs and reset state
        if (isRefresh) {
            for (job: b0_2? in viewModel.loadJobs.values) {
                job?.a(null)
            }
            viewModel.loadJobs.clear()
            viewModel.sectionStates.clear()
            viewModel.sectionItems.clear()
            viewModel.cachedPage = null
            viewModel.initialLoadDone = false
        }

        // Load the page
        viewModel.loadPage(pageId!!, clearCache)

        // If not refreshing and page is loaded, reload the resume-reading section
        if (!isRefresh && viewModel.currentPage() != null) {
            // Only the first resume-reading section is reloaded, in a separate job. A refresh
            // skips this step.
            viewModel.currentPage()?.sections?.firstOrNull {
                it.type == SectionType.REPRISEDELECTURE
            }?.id?.let { sectionId ->
                Nh.A_2.y(d0_2.h(viewModel), Uh.d_2.c, null, SectionReloadJob(viewModel, sectionId, null), 2)
            }
        }

        return hg.A_2.a
    }
}
