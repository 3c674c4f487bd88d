/*
 * Serves PageItems to Paging in pages keyed by page number, starting at 1. Page 1 is the list
 * given at construction, which is dropped after its first load. Later pages are fetched on the IO
 * dispatcher through fetchItemsBlock, with page_number and page_size added to the URL. Paging
 * stops once the counted items reach totalItems or a page comes back empty.
 */
package app.paging

import android.net.Uri
import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model2.PageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MosaicPagingSource(
    private val viewModel: SearchViewModel,
    private val url: String,
    initialItems: List<PageItem>, // <-- ACCEPTS INITIAL ITEMS
    private val totalItems: Int
) : PagingSource<Int, PageItem>() {

    private var initialDataSource: List<PageItem>? = initialItems // <-- STORES INITIAL ITEMS
    private val initialCount: Int = initialItems.size

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageItem> {
        // A null key, as on an initial load or a refresh, means page 1.
        val pageNumber = params.key ?: 1
        return try {
            // The first page is served from the initial items, which are then released.
            if (pageNumber == 1) {
                val initialItems = initialDataSource ?: emptyList()
                initialDataSource = null // <-- Clear the source after the first load
                // For example, 20 initial items with totalItems 20 give no next page, while
                // totalItems 50 gives key 2.
                val nextKey = if (initialItems.size >= totalItems) null else 2
                Log.d("MosaicViewModel", "[PagingSource] Loaded initial items: ${initialItems.size}. Next key: $nextKey", null)
                return LoadResult.Page(data = initialItems, prevKey = null, nextKey = nextKey)
            }

            // Subsequent pages are requested from the section URL
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("page_number", pageNumber.toString())
            uriBuilder.appendQueryParameter("page_size", params.loadSize.toString())
            val finalUrl = uriBuilder.build().toString()

            Log.d("MosaicViewModel", "[PagingSource] Loading page $pageNumber from: $finalUrl", null)

            val items = withContext(Dispatchers.IO, fetchItemsBlock(viewModel, finalUrl)).items

            // This count takes every page between 2 and the current one as holding loadSize items.
            // For example, initialCount 20, loadSize 30 and page 3 returning 30 items give 30 + 20
            // + 30 = 80.
            val loadedCountSoFar = (pageNumber - 2) * params.loadSize + initialCount + items.size
            // An empty page ends paging even when the count is still below totalItems.
            val nextKey = if (items.isNotEmpty() && loadedCountSoFar < totalItems) pageNumber + 1 else null

            LoadResult.Page(
                data = items,
                prevKey = pageNumber - 1,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            Log.e("MosaicViewModel", "[PagingSource] Error loading page $pageNumber", e)
            LoadResult.Error(e)
        }
    }

    /**
     * With a null refresh key, every refresh loads as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PageItem>): Int? = null

}
