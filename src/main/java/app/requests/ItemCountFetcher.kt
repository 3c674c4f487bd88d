package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ItemCountFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // Input that is not an ItemCountRequest throws ClassCastException before any repository
        // call.
        val itemCountRequest = request as ItemCountRequest
        return runBlocking { repositoryCollection.authRepository.loadContentCount(itemCountRequest.contentId) }
    }
}
