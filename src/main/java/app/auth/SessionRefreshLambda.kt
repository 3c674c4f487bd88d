/*
 * Invoking it returns the manager's id token from ensureAccessToken, or null.
 */
package app.auth

class SessionRefreshLambda(private val manager: AuthManager) {

    suspend operator fun invoke() = manager.ensureAccessToken()
}
