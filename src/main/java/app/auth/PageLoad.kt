/*
 * Loads a page and converts it to the app model, keeping only list sections in their original
 * order and dropping every other section type; absent analytics become an empty map.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.Page
import com.velnemex.ethanol.repository.rmc.impl.PageListSectionEntity

class PageLoad(
  private val repository: SsoLoginManager,
  private val pageId: String,
) {
  suspend fun run(): Page {
    val pageRmc = repository.dependencies.apiService.getPage(pageId)
    return Page(
      pageRmc.id,
      pageRmc.title,
      pageRmc.sections.mapNotNull { dto ->
        if (dto is PageListSectionEntity) EntityMappers.toPageListSection(dto) else null
      },
      pageRmc.analytics ?: emptyMap(),
      pageRmc.integrations?.let(EntityMappers::toIntegration),
    )
  }
}
