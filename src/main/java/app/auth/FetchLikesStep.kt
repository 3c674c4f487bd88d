/*
 * Invoking the step calls addLike for userId; success yields the body's liked entries with code
 * 200, failure an empty LikeList carrying the HTTP status code.
 */
package app.auth

import app.model2.LikeList

internal class FetchLikesStep(
    private val repository: SsoLoginManager,
    private val userId: String,
) {
    suspend operator fun invoke(): LikeList {
        val response = repository.dependencies.apiService.addLike(userId)
        return if (response.isSuccessful) {
            response.body()!!.liked.let { LikeList(it, 200) }
        } else {
            LikeList(emptyList(), response.code())
        }
    }
}
