package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ProfileFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // The request argument is ignored. Each call runs requestActivationCode and blocks the
        // caller.
        return runBlocking { repositoryCollection.authRepository.requestActivationCode() }
    }
}
