/*
 * Carries untyped favorite entries together with an integer error code.
 */
package app.model2

data class FavoritesList(
    val favorites: List<Any>,
    val errorCode: Int
)
