/*
 * Runs a search on a page, sending an empty string when the query is null, and maps the result
 * like a search page.
 */
package app.auth

import app.mapping.EntityMappers

class SearchResultsLoader(
    private val repository: SsoLoginManager,
    private val pageId: String,
    private val query: String?
) {
    suspend fun load() = EntityMappers.toSearchPage(
        repository.dependencies.apiService.search(pageId, "recherche", "recherche", query ?: "")
    )
}
