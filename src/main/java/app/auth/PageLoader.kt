/*
 * Fetches a page by id and builds a PlayerPage from its player section and first list section, its
 * mapped integrations and its analytics.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.PlayerPage
import com.velnemex.ethanol.repository.rmc.impl.PageListSectionEntity
import com.velnemex.ethanol.repository.rmc.impl.PagePlayerSectionEntity

class PageLoader(
    private val repository: SsoLoginManager,
    private val pageId: String
) {
    suspend fun load(): PlayerPage {
        val pageEntity = repository.dependencies.apiService.getPage(pageId)
        // first throws NoSuchElementException when the page has no player section, so that section
        // is required.
        val videoSection = pageEntity.sections.first { it is PagePlayerSectionEntity }.let { EntityMappers.toPagePlayerSection(it as PagePlayerSectionEntity) }
        // Only the first list section is kept, and this is null when the page has none.
        val recommendedSection = pageEntity.sections.filterIsInstance<PageListSectionEntity>().firstOrNull()?.let(EntityMappers::toPageListSection)
        return PlayerPage(
            pageEntity.id,
            pageEntity.title,
            videoSection,
            recommendedSection,
            pageEntity.integrations?.let(EntityMappers::toIntegration),
            pageEntity.analytics ?: emptyMap<String, Any>()
        )
    }
}
