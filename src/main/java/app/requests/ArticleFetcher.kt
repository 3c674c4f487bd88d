package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ArticleFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // Any input that is not an ErrorEvent throws ClassCastException. runBlocking holds the
        // calling thread until loadInteractions returns.
        val errorEvent = request as ErrorEvent
        return runBlocking { repositoryCollection.authRepository.loadInteractions(errorEvent.message) }
    }
}
