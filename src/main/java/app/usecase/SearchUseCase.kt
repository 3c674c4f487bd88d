package app.usecase

import android.support.v4.media.session.b_2
import app.auth.SettingsLoader
import app.model2.SettingsPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class SearchUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<SearchEndpoint?, SettingsPage?>() {
    /**
     * Loads a SettingsPage through SettingsLoader; a null SearchEndpoint throws
     * NullPointerException, and the caller's thread blocks meanwhile.
     */
    override fun F(searchEndpoint: SearchEndpoint?): SettingsPage? {
        return runBlocking {
            SettingsLoader(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = searchEndpoint!!.endpoint
            )
        }
    }
}
