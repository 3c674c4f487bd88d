/*
 * Logs in with a username and password through the cache DAO. On success, it stores a new SSO user
 * built from the returned tokens and returns those tokens as a ConsumeCodeResponse. On failure, it
 * calls ensureSsoUser and returns the error body text as errorCode.
 */
package app.auth

import kotlinx.coroutines.flow.first
import app.model2.ConsumeCodeResponse
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.AuthenticationResultEntity
import com.velnemex.ethanol.repository.rmc.impl.LoginCredsEntity

class LoginLoader(
    private val repository: SsoLoginManager,
    private val username: String,
    private val password: String
) {

    suspend fun load(): ConsumeCodeResponse {
        val result = repository.dependencies.cacheDao
            .login(LoginCredsEntity(username, password, repository.token))
        if (result.isSuccessful) {
            val authenticationData = result.body() as AuthenticationResultEntity?
            authenticationData?.authResult?.let {
                // Only the first value emitted by userFlow is read. Its partnerUserId and adsId
                // carry over into the stored user, and both are null when no user exists yet.
                val user = repository.dependencies.userFlow.first() as User?
                repository.storeUser(
                    User(
                        accessToken = it.accessToken,
                        refreshToken = it.refreshToken,
                        idToken = it.idToken,
                        authMethod = AuthMethod.SSO,
                        partnerUserId = user?.partnerUserId,
                        adsId = user?.adsId
                    )
                )
            }
            return ConsumeCodeResponse(
                accessToken = authenticationData!!.authResult.accessToken,
                refreshToken = authenticationData.authResult.refreshToken,
                idToken = authenticationData.authResult.idToken,
            )
        } else {
            val errorType = result.errorBody()?.string()
            // Runs only on failure, before the error response is built, so the manager keeps an
            // SSO user even when login fails.
            repository.ensureSsoUser()
            return ConsumeCodeResponse(errorCode = errorType)
        }
    }
}
