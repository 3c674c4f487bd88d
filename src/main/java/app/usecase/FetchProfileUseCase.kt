package app.usecase

import android.support.v4.media.session.b_2
import app.auth.PageLoader
import app.model2.PlayerPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchProfileUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<ProfileEndpoint?, PlayerPage>() {
    /**
     * Returns a non-null PlayerPage; a null argument throws NullPointerException, and the caller's
     * thread blocks meanwhile.
     */
    override fun F(profileEndpoint: ProfileEndpoint?): PlayerPage {
        return runBlocking {
            PageLoader(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = profileEndpoint!!.endpoint
            )
        }
    }
}
