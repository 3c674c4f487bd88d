package app.usecase

import android.support.v4.media.session.b_2
import app.auth.SearchResultsLoader
import app.di.AppContainer
import app.model2.SearchPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchDeepLinkPageUseCase(
    private val repositoryCollection: RepositoryCollection,
    private val appContainer: AppContainer
) : b_2<DeepLinkPageRequest?, SearchPage?>() {
    /**
     * The main endpoint comes from the configured uri path, not from the request.
     */
    override fun F(deepLinkPageRequest: DeepLinkPageRequest?): SearchPage? {
        return runBlocking {
            SearchResultsLoader(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = appContainer.getConfig().settings.uri?.path.toString(),
                paramsEndpoint = deepLinkPageRequest?.endpoint
            )
        }
    }
}
