/*
 * Casts its input to ConsentRequest and blocks the calling thread while authRepository saves the
 * consent string, then returns Unit.
 */
package app.requests

import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ConsentSaver(val repositoryCollection: RepositoryCollection) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        val consentRequest = request as ConsentRequest
        runBlocking { repositoryCollection.authRepository.saveConsentString(consentRequest.consentString) }
        return Unit
    }
}
