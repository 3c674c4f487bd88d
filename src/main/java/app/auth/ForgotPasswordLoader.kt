/*
 * Sends a forgot-password request with the email and the manager's token, returning an empty
 * string on success or the error text otherwise.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.impl.ForgotPasswordEntity

class ForgotPasswordLoader(
    private val repository: SsoLoginManager,
    private val email: String
) {
    suspend fun load(): String {
        val result = repository.dependencies.cacheDao.forgotPassword(ForgotPasswordEntity(email, repository.token))
        if (result.isSuccessful) {
            return ""
        } else {
            // Falls back to "Error" when there is no error body.
            return result.errorBody()?.string() ?: "Error"
        }
    }
}
