package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ConsentSaver(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        val consentRequest = request as Request
        runBlocking { repositoryCollection.authRepository.saveConsentString(consentRequest.consentString) }
        // Whatever saveConsentString returns is dropped, so callers always get Unit.
        return Unit
    }
}
