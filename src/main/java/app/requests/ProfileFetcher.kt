/*
 * Ignores its request and blocks until authRepository returns a requested activation code.
 */
package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ProfileFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        return runBlocking { repositoryCollection.authRepository.requestActivationCode() }
    }
}
