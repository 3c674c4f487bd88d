package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ArticleFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // Any input that is not an AddFavoriteRequest throws ClassCastException. runBlocking holds the
        // calling thread until loadInteractions returns.
        val errorEvent = request as AddFavoriteRequest
        return runBlocking { repositoryCollection.authRepository.loadInteractions(errorEvent.id) }
    }
}
