package app.requests

import app.di.AppContainer
import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class ContentProgressFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        val contentId = request as ContentId
        return runBlocking {
            // The delete endpoint comes from the config; the content id comes from the request.
            repositoryCollection.authRepository.requestStatusCode(
                appContainer.config.endpoints.interaction.deleteMyList,
                contentId.contentId
            )
        }
    }
}
