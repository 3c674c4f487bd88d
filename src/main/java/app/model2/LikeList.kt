/*
 * Carries untyped liked entries together with an integer error code, shaped like FavoritesList.
 */
package app.model2

data class LikeList(
    val liked: List<Any>,
    val errorCode: Int
)
