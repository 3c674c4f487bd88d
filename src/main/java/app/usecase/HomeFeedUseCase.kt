/*
 * Loads continue-watching items by blocking on ContinueWatchingLoad with the auth repository and
 * the configured continue-watching endpoint.
 */
package app.usecase

import app.auth.ContinueWatchingLoad
import app.di.AppContainer
import app.model2.ContinueWatchingItem
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class HomeFeedUseCase(
    private val repositoryCollection: RepositoryCollection,
    private val appContainer: AppContainer
) : UseCase<Unit?, List<ContinueWatchingItem>?>() {
    /**
     * The argument is ignored, so callers can pass either null or Unit.
     */
    override fun F(params: Unit?): List<ContinueWatchingItem>? {
        return runBlocking {
            ContinueWatchingLoad(
                repositoryCollection.authRepository,
                appContainer.config.endpoints.interaction.continueWatching
            ).run()
        }
    }
}
