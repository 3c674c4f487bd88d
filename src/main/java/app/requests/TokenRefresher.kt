/*
 * Blocks the calling thread while authRepository refreshes using the token from a
 * RefreshTokenHolder; any other input throws ClassCastException.
 */
package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class TokenRefresher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        val refreshTokenHolder = request as RefreshTokenHolder
        return runBlocking { repositoryCollection.authRepository.refreshToken(refreshTokenHolder.refreshToken) }
    }
}
