package app.paging

import android.app.Application
import androidx.paging.PagingSource
import app.login2.LoadingState
import app.scheduler.UseCaseScheduler
import app.usecase.FetchChannelUseCase
import app.usecase.FetchThreadUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 11: the mosaic page "direct" loaded through its view model from the stub backend, and the
 * paging of its section beyond the first page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MosaicPageTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun mosaicPageLoadsAndItsSectionPagesFromTheSectionUrl() {
        val container = backend.container()
        val viewModel = SearchViewModel(
            container, UseCaseScheduler(),
            FetchChannelUseCase(container.repositoryCollection), FetchThreadUseCase(container.repositoryCollection)
        )

        viewModel.removeItem("/v1/page?page_type=mosaique&page_id=direct")
        backend.waitFor("mosaic page") { viewModel.pagingItems.value != null }
        assertEquals(LoadingState, viewModel.uiState.value)
        val section = viewModel.displayedPage.value!!.section
        assertEquals(listOf("video-5", "video-1", "video-2"), section.items.map { it.id })
        assertTrue(viewModel.isLoaded)
        val view = container.actionHistory.events.replayCache.single() as SearchViewModel.PageView
        assertEquals(section.items.map { it.id }, view.itemIds)

        // The first page is the section's own items; with 3 of 5 known, page 2 is fetched.
        val source = MosaicPagingSource(viewModel, section.endpoint.toString(), section.items, 5)
        val first = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 3, false)) } as PagingSource.LoadResult.Page
        assertEquals(2, first.nextKey)
        val second = runBlocking { source.load(PagingSource.LoadParams.Append(2, 3, false)) } as PagingSource.LoadResult.Page
        assertEquals(3, second.data.size)
        // 3 initial + 3 fetched reach the total, so paging ends.
        assertNull(second.nextKey)
    }
}
