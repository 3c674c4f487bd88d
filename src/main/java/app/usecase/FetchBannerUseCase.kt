/*
 * Blocks on SearchPageLoader, built from the auth repository and the given endpoint, and returns
 * its possibly null SearchPage.
 */
package app.usecase

import app.auth.SearchPageLoader
import app.model2.SearchPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchBannerUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<BannerEndpoint?, SearchPage?>() {
    override fun F(bannerEndpoint: BannerEndpoint?): SearchPage? {
        return runBlocking {
            // Throws if the argument is null.
            SearchPageLoader(repositoryCollection.authRepository, bannerEndpoint!!.endpoint).load()
        }
    }
}
