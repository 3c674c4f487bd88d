package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ItemCountFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // Input that is not a DeleteLikedContentRequest throws ClassCastException before any repository
        // call.
        val itemCountRequest = request as DeleteLikedContentRequest
        return runBlocking { repositoryCollection.authRepository.loadContentCount(itemCountRequest.contentId) }
    }
}
