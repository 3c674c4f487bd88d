package app.auth

import android.content.Context
import app.model2.ActivationCodeResponse
import app.model2.Config
import app.model2.ConsumeCodeResponse
import app.model2.FavoritesList
import app.model2.LikeList
import app.model2.MediaRithmicsKeys
import app.model2.UserDatas
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.ConsumeCodeEntity
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor

class SsoLoginManager(
    authProvider: AutomaticAuthProvider,
    context: Context,
    val token: String,
    appId: String,
    data: ArrayList<Interceptor>
) {
    val dependencies = UserRepository(authProvider, context, token, appId, data)
    val dispatcher = dependencies.backupUserFlow

    val user: User?
        get() = dependencies.user

    val userFlow: Flow<User?>
        get() = dependencies.userFlow

    fun currentUser(): User? = user

    suspend fun loadConfig(): Config = StructureLoad(this).run()

    suspend fun getMediarithmicsKeys(): MediaRithmicsKeys = MediarithmicsKeysLoad(this).run()

    suspend fun requestActivationCode(): ActivationCodeResponse = ActivationCodeRequest(this).run()

    /**
     * Polls the pairing state of [deviceCode]; a validated code stores the SSO user.
     */
    suspend fun checkStatus(deviceCode: String): ConsumeCodeResponse = DeviceCodePoll(this, deviceCode).run()

    suspend fun refreshToken(refreshToken: String): ConsumeCodeResponse = RefreshTokenLoader(this, refreshToken).load()

    suspend fun tryLogin(email: String, password: String): ConsumeCodeResponse = LoginLoader(this, email, password).load()

    /**
     * Sends the forgotten-password request for [email]: an empty string means success, otherwise the
     * error text.
     */
    suspend fun generateConsentString(email: String): String = ForgotPasswordLoader(this, email).load()

    suspend fun saveConsentString(consentString: String) = updateUser(consentString)

    suspend fun loadUserData(endpoint: String): UserDatas = UserDataLoader(this, endpoint).load()

    suspend fun loadFavorites(endpoint: String): FavoritesList = FavoritesLoad(this, endpoint).run()

    suspend fun loadLikesList(endpoint: String): LikeList = LikesLoad(this, endpoint).run()

    /**
     * Adds a favourite through its interaction URL and returns the updated list with the HTTP code.
     */
    suspend fun loadInteractions(endpoint: String): FavoritesList = FetchFavoritesStep(this, endpoint)()

    /**
     * Adds a like through its interaction URL and returns the updated list with the HTTP code.
     */
    suspend fun loadLikes(endpoint: String): LikeList = FetchLikesStep(this, endpoint)()

    /**
     * Removes a like through its interaction URL; returns the HTTP code (204 on success).
     */
    suspend fun loadContentCount(endpoint: String): Int = RequestStatusCode(this, endpoint).run()

    /**
     * Removes [contentId] from the list behind [endpoint]; returns the HTTP code (204 on success).
     */
    suspend fun requestStatusCode(endpoint: String, contentId: String): Int =
        DeleteInteraction(this, endpoint, contentId).run()

    /**
     * An error code falls back to ensureSsoUser. Success needs all three tokens; if any is null,
     * nothing is stored.
     */
    internal suspend fun completeSsoLogin(entity: ConsumeCodeEntity) {
        if (entity.errorCode != null) {
            ensureSsoUser()
        } else if (entity.accessToken != null && entity.refreshToken != null && entity.idToken != null) {
            // Reads the current stored user so partnerUserId and adsId carry over to the new SSO
            // user. Both stay null when no user is stored.
            val existingUser = dependencies.userFlow.first()
            storeUser(
                User(
                    accessToken = entity.accessToken,
                    refreshToken = entity.refreshToken,
                    idToken = entity.idToken,
                    authMethod = AuthMethod.SSO,
                    partnerUserId = existingUser?.partnerUserId,
                    adsId = existingUser?.adsId
                )
            )
        }
    }

    // Keeps the stored user only when the backup user signed in through SSO.
    suspend fun ensureSsoUser() {
        val backupUser = dependencies.backupUserFlow.first()
        // A missing backup user also counts as non-SSO, so the stored user is cleared.
        if (backupUser?.authMethod != AuthMethod.SSO) {
            storeUser(null)
        } else {
            storeUser(dependencies.userFlow.first())
        }
    }

    suspend fun storeUser(newUser: User?) {
        dependencies.saveUser(newUser)
    }
}
