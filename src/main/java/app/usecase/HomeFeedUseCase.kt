package app.usecase

import android.support.v4.media.session.b_2
import app.auth.ContinueWatchingLoad
import app.di.AppContainer
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread while loading through the auth repository; the result list may be
 * null.
 */
class HomeFeedUseCase(
    private val repositoryCollection: RepositoryCollection,
    private val appContainer: AppContainer
) : b_2<Unit?, List<Item>?>() {
    override fun F(params: Unit?): List<Item>? {
        return runBlocking {
            ContinueWatchingLoad(
                authRepository = repositoryCollection.getAuthRepository(),
                token = appContainer.getConfig().settings.session.token ?: ""
            )
        }
    }
}
