package app.auth

import app.mapping.EntityMappers

class PagePlayerSectionLoad(
  private val repository: SsoLoginManager,
  private val playerId: String,
) {
  suspend fun run(): PagePlayerSection {
    // Fetches by playerId and leaves all mapping to EntityMappers.
    return EntityMappers.toPagePlayerSection(
      repository.deps.api().getPlayerSection(playerId),
    )
  }
}
