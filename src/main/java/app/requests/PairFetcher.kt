/*
 * Blocks the calling thread while authRepository tries a login with a PairRequest's email and
 * password.
 */
package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class PairFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        val pairInput = request as PairRequest?
        return runBlocking {
            // A null request fails at email!!, so password needs no null check.
            repositoryCollection.authRepository.tryLogin(
                pairInput?.email!!,
                pairInput.password
            )
        }
    }
}
