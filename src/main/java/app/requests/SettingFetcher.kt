package app.requests

import app.di.AppContainer
import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class SettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        return runBlocking {
            // The favourites endpoint is read from the config on every call.
            repositoryCollection.authRepository.loadFavorites(appContainer.config.endpoints.interaction.favorite)
        }
    }
}
