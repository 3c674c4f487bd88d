package app.auth

import app.model2.LikeList

class LikesLoad(
  private val repository: SsoLoginManager,
  private val profileId: String,
) {
  suspend fun run(): LikeList {
    val api = repository.dependencies.apiService
    // errorCode is fixed at 200, not taken from the response.
    return LikeList(liked = api.getLikes(profileId).liked, errorCode = 200)
  }
}
