/*
 * Runs SearchResultsLoader on the auth repository, the configured search endpoint as text and the
 * request's endpoint, blocking the caller until the SearchPage arrives.
 */
package app.usecase

import app.auth.SearchResultsLoader
import app.di.AppContainer
import app.model2.SearchPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchDeepLinkPageUseCase(
    private val repositoryCollection: RepositoryCollection,
    private val appContainer: AppContainer
) : UseCase<DeepLinkPageRequest?, SearchPage?>() {
    /**
     * The main endpoint comes from the configured search endpoint; the request carries the search text.
     */
    override fun F(deepLinkPageRequest: DeepLinkPageRequest?): SearchPage? {
        return runBlocking {
            SearchResultsLoader(
                repositoryCollection.authRepository,
                appContainer.config.endpoints.searchEndpoint.toString(),
                deepLinkPageRequest?.endpoint
            ).load()
        }
    }
}
