package app.requests

import app.di.AppContainer
import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class OtherSettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        return runBlocking {
            // The likes endpoint is looked up in the config on every call.
            repositoryCollection.authRepository.loadLikesList(appContainer.config.endpoints.interaction.like)
        }
    }
}
