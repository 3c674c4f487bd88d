/*
 * Loads a mosaic page and builds its model around one list section, the first found, ignoring any
 * other sections.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.MosaicPage
import com.velnemex.ethanol.repository.rmc.impl.PageListSectionEntity

class MosaicPageLoad(
  private val repository: SsoLoginManager,
  private val pageId: String,
) {
  suspend fun run(): MosaicPage {
    val pageRmc = repository.dependencies.apiService.getMosaicPage(pageId)
    // first throws when the page has no list section, so such a page fails instead of producing a
    // model.
    val data = pageRmc.sections.first { it is PageListSectionEntity } as PageListSectionEntity
    return MosaicPage(
      id = pageRmc.id,
      title = pageRmc.title,
      section = EntityMappers.toPageListSection(data),
      analytics = pageRmc.analytics ?: emptyMap(),
      integrations = pageRmc.integrations?.let(EntityMappers::toIntegration),
    )
  }
}
