package app.auth

import app.model2.ContinueWatchingItem
import app.model2.UserDatas
import app.model2.UserInfos
import com.velnemex.ethanol.repository.rmc.impl.UserDatasEntity

class UserDataLoader(
    private val repository: SsoLoginManager,
    private val userId: String
) {

    suspend fun load(): UserDatas {
        val result = repository.dependencies.apiService.getUserDatas(userId)
        // errorCode is fixed at 200 on this branch, not read from the response.
        return if (result.isSuccessful) {
            val userData = (result.body()!! as UserDatasEntity)
            UserDatas(
                infos = UserInfos(
                    email = userData.infos.email,
                    geolocation = userData.infos.geolocation,
                    dateOfBirth = userData.infos.dateOfBirth,
                    gender = userData.infos.civility,
                    postalCode = userData.infos.postalCode,
                ),
                likedContent = userData.likedContent,
                favoriteContent = userData.favoriteContent,
                continueWatchingContent = userData.continueWatchingContent.map {
                    // Only id, progress and duration are kept for each entry.
                    ContinueWatchingItem(it.id, it.progress, it.duration)
                },
                errorCode = (200)
            )
        } else {
            // Returns a placeholder rather than throwing: an empty email, null profile fields and
            // empty lists. The status code from err.code() lets callers detect the failure.
            val err = result
            UserDatas(
                infos = UserInfos(
                    "",
                    null,
                    null,
                    null,
                    null
                ),
                emptyList(),
                emptyList(),
                emptyList(),
                errorCode = err.code()
            )
        }
    }
}
