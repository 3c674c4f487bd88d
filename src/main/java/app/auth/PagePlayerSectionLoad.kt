/*
 * Fetches a player section by id and returns it converted to the app model by the shared mappers.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.PlayerSection

class PagePlayerSectionLoad(
  private val repository: SsoLoginManager,
  private val playerId: String,
) {
  suspend fun run(): PlayerSection {
    return EntityMappers.toPagePlayerSection(
      repository.dependencies.apiService.getPlayerSection(playerId),
    )
  }
}
