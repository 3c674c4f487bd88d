package app.requests

import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class PairFetcher(val repositoryCollection: RepositoryCollection) : b_2() {

    override fun F(request: Any?): Any? {
        val pairInput = request as PairInput?
        return runBlocking {
            // A null request or a null email throws NullPointerException here. After that check,
            // password is read without a safe call.
            repositoryCollection.authRepository.tryLogin(
                pairInput?.email!!,
                pairInput.password
            )
        }
    }
}
