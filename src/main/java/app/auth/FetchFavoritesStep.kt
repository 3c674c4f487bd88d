/*
 * Invoking the step calls addFavorite for userId and returns a FavoritesList: the body's favorites
 * with code 200 on success, otherwise an empty list with the response's HTTP code.
 */
package app.auth

import app.model2.FavoritesList

internal class FetchFavoritesStep(
    private val repository: SsoLoginManager,
    private val userId: String,
) {
    suspend operator fun invoke(): FavoritesList {
        val response = repository.dependencies.apiService.addFavorite(userId)
        return if (response.isSuccessful) {
            response
                .body()!!
                .favorites
                .let { FavoritesList(it, 200) }
        } else {
            FavoritesList(emptyList(), response.code())
        }
    }
}
