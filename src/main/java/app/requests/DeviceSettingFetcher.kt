/*
 * Ignores its request and blocks the calling thread until authRepository returns the user data.
 */
package app.requests

import app.di.AppContainer
import app.state.RepositoryCollection
import app.usecase.UseCase
import kotlinx.coroutines.runBlocking

class DeviceSettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : UseCase<Any?, Any?>() {

    override fun F(request: Any?): Any? {
        // A null userEndpoint is passed on as an empty string instead of failing here.
        return runBlocking {
            // loadUserData takes the user endpoint from the config.
            repositoryCollection.authRepository.loadUserData(appContainer.config.endpoints.userEndpoint ?: "")
        }
    }
}
