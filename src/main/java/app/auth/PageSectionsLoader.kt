/*
 * Fetches the list section for a page id and maps it with EntityMappers.
 */
package app.auth

import app.mapping.EntityMappers

class PageSectionsLoader(
    private val repository: SsoLoginManager,
    private val pageId: String
) {
    suspend fun load() = EntityMappers.toPageListSection(
        repository.dependencies.apiService.getListSection(pageId)
    )
}
