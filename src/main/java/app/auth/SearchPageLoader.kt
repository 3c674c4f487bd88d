/*
 * Fetches the search page for a page id and maps it with EntityMappers.
 */
package app.auth

import app.mapping.EntityMappers

class SearchPageLoader(
    private val repository: SsoLoginManager,
    private val pageId: String
) {
    suspend fun load() = EntityMappers.toSearchPage(
        repository.dependencies.apiService.getSearchPage(pageId)
    )
}
