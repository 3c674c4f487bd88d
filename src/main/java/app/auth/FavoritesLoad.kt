package app.auth

import app.model2.FavoritesList

class FavoritesLoad(
  private val repository: SsoLoginManager,
  private val profileId: String,
) {
  suspend fun run(): FavoritesList {
    val api = repository.dependencies.apiService
    val ws = api.getFavorites(profileId)
    // errorCode is fixed at 200, not read from the response.
    return FavoritesList(favorites = ws.favorites, errorCode = 200)
  }
}
