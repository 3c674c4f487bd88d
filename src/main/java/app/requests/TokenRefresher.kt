package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class TokenRefresher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        val refreshTokenHolder = request as RefreshTokenHolder
        // Blocks the caller until refreshToken returns, then hands its result back unchanged.
        return runBlocking { repositoryCollection.authRepository.refreshToken(refreshTokenHolder.refreshToken) }
    }
}
