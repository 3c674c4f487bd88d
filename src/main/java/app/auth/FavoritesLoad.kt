package app.auth

import app.model2.FavoritesList

class FavoritesLoad(
  private val repository: SsoLoginManager,
  private val profileId: String,
) {
  suspend fun run(): FavoritesList {
    val api = repository.deps.api()
    val ws = api.getFavorites(profileId)
    // statusCode is fixed at 200, not read from the response.
    return FavoritesList(statusCode = 200, favorites = ws.favorites)
  }
}
