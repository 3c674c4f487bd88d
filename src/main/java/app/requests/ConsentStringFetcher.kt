/*
 * Blocks the calling thread while authRepository generates a consent string from a
 * PasswordResetRequest's email.
 */
package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ConsentStringFetcher(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // A null request reaches the !! and throws NullPointerException.
        val adHolder = request as PasswordResetRequest?
        return runBlocking { repositoryCollection.authRepository.generateConsentString(adHolder?.email!!) }
    }
}
