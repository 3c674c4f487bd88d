package app.auth

import app.model2.LikeList

class LikesLoad(
  private val repository: SsoLoginManager,
  private val profileId: String,
) {
  suspend fun run(): LikeList {
    val api = repository.deps.api()
    // statusCode is fixed at 200, not taken from the response.
    return LikeList(statusCode = 200, liked = api.getLikes(profileId).liked)
  }
}
