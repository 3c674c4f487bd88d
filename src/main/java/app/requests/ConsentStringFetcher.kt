package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ConsentStringFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        // The nullable cast lets null through, but !! then throws NullPointerException for a null
        // request or a null consent.
        val adHolder = request as AdHolder?
        return runBlocking { repositoryCollection.authRepository.generateConsentString(adHolder?.consent!!) }
    }
}
