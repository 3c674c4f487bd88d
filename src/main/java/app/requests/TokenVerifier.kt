package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class TokenVerifier(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // Input must be a ConsumeCodeRequest, and the calling thread blocks until checkStatus completes.
        val tokenHolder = request as ConsumeCodeRequest
        return runBlocking { repositoryCollection.authRepository.checkStatus(tokenHolder.token) }
    }
}
