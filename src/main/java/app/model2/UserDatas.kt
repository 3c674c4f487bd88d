/*
 * Bundles user infos, three lists of untyped items and an integer error code into one value.
 */
package app.model2

data class UserDatas(
    val infos: UserInfos,
    val likedContent: List<Any>,
    val favoriteContent: List<Any>,
    val continueWatchingContent: List<Any>,
    val errorCode: Int
)
