package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ProgramFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // Only a LikesRequest is accepted, and the calling thread blocks until loadLikes returns.
        val likesRequest = request as LikesRequest
        return runBlocking { repositoryCollection.authRepository.loadLikes(likesRequest.contentId) }
    }
}
