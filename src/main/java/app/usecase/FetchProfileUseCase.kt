/*
 * Blocks on PageLoader, built from the auth repository and the given endpoint, and returns the
 * PlayerPage it loads.
 */
package app.usecase

import app.auth.PageLoader
import app.model2.PlayerPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchProfileUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<ProfileEndpoint?, PlayerPage>() {
    override fun F(profileEndpoint: ProfileEndpoint?): PlayerPage {
        return runBlocking {
            // Throws if the argument is null.
            PageLoader(repositoryCollection.authRepository, profileEndpoint!!.endpoint).load()
        }
    }
}
