package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class TokenVerifier(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // Input must be a TokenHolder, and the calling thread blocks until checkStatus completes.
        val tokenHolder = request as TokenHolder
        return runBlocking { repositoryCollection.authRepository.checkStatus(tokenHolder.token) }
    }
}
