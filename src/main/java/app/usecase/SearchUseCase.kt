/*
 * Blocks on SettingsLoader, built from the auth repository and the given endpoint, and returns its
 * possibly null SettingsPage.
 */
package app.usecase

import app.auth.SettingsLoader
import app.model2.SettingsPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class SearchUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<SearchEndpoint?, SettingsPage?>() {
    override fun F(searchEndpoint: SearchEndpoint?): SettingsPage? {
        return runBlocking {
            // Throws if the argument is null.
            SettingsLoader(repositoryCollection.authRepository, searchEndpoint!!.endpoint).load()
        }
    }
}
