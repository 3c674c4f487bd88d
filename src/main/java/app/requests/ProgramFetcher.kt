package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ProgramFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // Only an AddLikedContentRequest is accepted, and the calling thread blocks until loadLikes returns.
        val likesRequest = request as AddLikedContentRequest
        return runBlocking { repositoryCollection.authRepository.loadLikes(likesRequest.contentId) }
    }
}
